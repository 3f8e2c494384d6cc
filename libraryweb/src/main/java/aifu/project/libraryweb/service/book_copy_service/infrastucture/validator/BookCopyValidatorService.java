package aifu.project.libraryweb.service.book_copy_service.infrastucture.validator;

import aifu.project.common_domain.dto.live_dto.BookCopyCreateDTO;
import aifu.project.common_domain.entity.BookCopy;

import java.util.List;

/**
 * Kitob nusxasi uchun validatsiyaga oid funksiyalarga ega bolgan service
 */
public interface BookCopyValidatorService {

    /**
     * Kitob nusxasini statusini tekshiradi.
     * Agarda TAKEN holatida bo'lsa,  exception tashlanadi.
     */
    void checkIsNotTaken(BookCopy bookCopy);

    /**
     * BookCopy yo'qolganligini tekshiradi
     * Agarda LOST holatida bo'lsa exception tashlanadi
     * @param bookCopy tekshirilayotgan kitob nusxasi
     */
    void checkIsNotLost(BookCopy bookCopy);

    /**
     * BookCopyni inventoryNumber va epcsini tekshiradi.
     * Agarda inventoryNumber yoki epcs oldindan mavjud bo'lsa exception tashlanadi.
     * @param dto tekshirilayotgan dto
     */
    void checkInventoryNumberAndEpc(BookCopyCreateDTO dto);

    /**
     * BookCopylar band emasligini tekshiradi.
     * Agarda birortasi topilmasa yoki band bo'lsa, ularning inventar raqamlari bilan exception tashlanadi.
     * Aks holda topilgan BookCopylarni qaytaradi.
     *
     * @param bookCopyIds BookCopy ID lari ro‘yxati.
     * @throws BookCopyIsTakenException BookCopylardan birortasi band bo'lsa
     * */
    List<BookCopy> checkNotTakenAndGet(List<Integer> bookCopyIds);
}
