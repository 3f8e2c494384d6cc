package aifu.project.libraryweb.service.base_book_service.application.management;

import aifu.project.common_domain.dto.live_dto.BaseBookCreateDTO;
import aifu.project.common_domain.dto.live_dto.BaseBookResponseDTO;
import aifu.project.common_domain.dto.live_dto.BaseBookUpdateDTO;
import aifu.project.common_domain.entity.Librarian;

/**
 * Contract for creating, updating and deleting BaseBook records. Every method takes the acting
 * Librarian, whose id goes into the created, updated or deleted event together with the book id.
 * Update and delete look up only records not marked deleted, so an id that is deleted or absent
 * raises BaseBookNotFoundException before any change or event. Create resolves the category from
 * categoryId before the entity is built.
 */
public interface BaseBookManagementUseCase {

    /**
     * Yangi {@code BaseBook} (asosiy kitob) yozuvini yaratadi.<br/>
     *
     * <ul>
     * <li>Kelgan {@link BaseBookCreateDTO} dan {@code BaseBook} entity yaratiladi,</li>
     * <li>Ma'lumotlar bazasiga saqlanadi,</li>
     * <li>Yaratilgan kitob haqida {@code BaseBookCreatedEvent} ichki hodisasi yuboriladi,</li>
     * <li>Shuningdek, {@code CreateLuceneIndex} orqali kitob matnlarini indekslashga buyruq beriladi.</li>
     * </ul>
     *
     * @param dto       Yaratilayotgan kitob ma'lumotlari.
     * @param librarian Amalni bajaryotgan foydalanuvchi (hodimiy).
     * @return Yaratilgan kitob haqidagi {@link BaseBookResponseDTO}.
     */
    BaseBookResponseDTO create(BaseBookCreateDTO dto, Librarian librarian);

    /**
     * Mavjud {@code BaseBook} yozuvini yangilaydi.<br/>
     *
     * <ul>
     * <li>Berilgan ID bo‘yicha mavjud kitob izlanadi,</li>
     * <li>Kirish DTO'sidagi ma'lumotlar asosida yozuv yangilanadi,</li>
     * <li>O‘zgarishlar saqlanadi,</li>
     * <li>Kitobning yangilanganligi haqida {@code BaseBookUpdatedEvent} hodisasi uzatiladi,</li>
     * <li>Lucene indeksini yangilash uchun {@code CreateLuceneIndex} hodisasi yuboriladi.</li>
     * </ul>
     *
     * @param id        Yangilanayotgan kitobning ID raqami.
     * @param updates   Yangi ma'lumotlar to‘plami.
     * @param librarian Amalni bajaryotgan foydalanuvchi (hodimiy).
     * @return Yangilangan kitob haqidagi {@link BaseBookResponseDTO}.
     * @throws BaseBookNotFoundException Agar kitob topilmasa.
     */
    BaseBookResponseDTO update(Integer id, BaseBookUpdateDTO updates, Librarian librarian);

    /**
     * Berilgan ID bo‘yicha {@code BaseBook} yozuvini o‘chirish jarayonini bajaradi.<br/>
     *
     * <ul>
     * <li>Kitob entity topiladi,</li>
     * <li>Tegishli {@code bookCopy} larni tekshirib ko‘radi,</li>
     * <li>Entity saqlanadi,</li>
     * <li>{@code BaseBookDeletedEvent} chiqarilib, kitob haqidagi boshqa modullar ogohlantiriladi,</li>
     * <li>Lucene indeksidan o‘chirish uchun {@code DeleteLuceneIndex} yuboriladi.</li>
     * </ul>
     *
     * @param id        O‘chirilishi kerak bo‘lgan kitob ID si.
     * @param librarian O‘chirishni amalga oshirayotgan hodimiy foydalanuvchi.
     * @throws BaseBookNotFoundException Agar entity mavjud bo‘lmasa.
     */
    void delete(Integer id, Librarian librarian);
}
