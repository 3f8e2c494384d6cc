package aifu.project.libraryweb.service.history_service.validator;

/**
 * HistoryValidatorService interfeysi foydalanuvchining tarix ma'lumotlarini tekshirish uchun ishlatiladi.
 * Foydalanuvchining tarix ma'lumotlari mavjudligini tekshirish amalga oshiriladi.
 */
public interface HistoryValidatorService {

    /**
     * Foydalanuvchining tarix ma'lumotlari mavjudligini tekshiradi.
     *
     * @param id Foydalanuvchining ID'si.
     * @return 'true' agar foydalanuvchining tarix ma'lumotlari mavjud bo'lsa, 'false' aks holda.
     */
    Boolean hasHistoryForUser(Long id);
}
