package aifu.project.libraryweb.service.base_book_service.domain;

import aifu.project.common_domain.dto.live_dto.BaseBookUpdateDTO;
import aifu.project.common_domain.entity.BaseBook;
import aifu.project.libraryweb.service.base_book_service.domain.import_model.BookImportData;

import org.springframework.transaction.annotation.Transactional;

/**
 * <b>BaseBookDomainManager</b> — {@link BaseBook} obyektlarining biznes qoidalarini boshqaruvchi domen manager.<br/>
 * Qayta foydalaniladigan jarayonlar va validatsiyalarni o‘z ichiga oladi.<br/>
 */
public interface BaseBookDomainManager {

    /**
     * Berilgan kategoriyaga tegishli {@code BaseBook} lar faolligini tekshiradi.<br/>
     *
     * <ul>
     * <li>Barcha aktiv (soft-delete qilinmagan) {@link BaseBook} lar topiladi,</li>
     * <li>Agar ularning biri ham mavjud bo‘lsa — exception tashlanadi.</li>
     * </ul>
     *
     * @param categoryId Kategoriya ID
     * @throws CategoryDeletionException agar kategoriyaga aktiv BaseBooks mavjud bo‘lsa
     */
    void ensureNoActiveBaseBooks(Integer categoryId);

    /**
     * {@link BaseBook} entitysining maydonlarini {@link BaseBookUpdateDTO} asosida yangilaydi.<br/>
     * <ul>
     *     <li>DTO maydonlari entityga oid maydonlarga {@code UpdateUtils} orqali yoziladi.</li>
     *     <li>Kategoriya ID o‘zgargan bo‘lsa, yangi kategoriya o‘rnatiladi.</li>
     * </ul>
     *
     * @param updates Yangilashlar kiritilgan DTO
     * @param entity  Yangilanishi kerak bo‘lgan {@link BaseBook} entityi
     */
    void updateEntityFields(BaseBookUpdateDTO updates, BaseBook entity);

    /**
     * Turns one validated import row into a BaseBook. The import loop passes the returned book
     * straight to copy creation for that row's inventory numbers, inside the same transaction as
     * the rest of the file.
     */
    @Transactional
    BaseBook createFromImport(BookImportData data);
}
