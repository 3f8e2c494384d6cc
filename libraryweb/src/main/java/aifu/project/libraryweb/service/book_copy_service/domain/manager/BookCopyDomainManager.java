package aifu.project.libraryweb.service.book_copy_service.domain.manager;

import aifu.project.common_domain.dto.live_dto.BookCopyUpdateDTO;
import aifu.project.common_domain.entity.BaseBook;
import aifu.project.common_domain.entity.BookCopy;
import aifu.project.common_domain.entity.enums.BookCopyStatus;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * BookCopy holatini boshqarish uchun domain service.
 *
 * Bu servis BookCopy entitylarini qidirmaydi.
 * Faqat mavjud BookCopy ob’ektlari ustida biznes amallarni bajaradi.
 *
 * Vazifasi:
 * - BookCopy holatini o‘zgartirish (TAKEN, LOST va boshqalar)
 * - Importlangan BookCopy obyektlarini yaratib bera olish
 * - Fieldlarini yangilash
 */
public interface BookCopyDomainManager {

    /**
     * Berilgan base book entitysi nusxalarini tekshiradi. Agarda barcha nusxalari o'chirilgan bo'lsa,
     * base bookni o'chirilgan deb belgilaydi. Aks holda exception tashlanadi.
     *
     * @param entity O'chirilayotgan kitob
     */
    void ensureNoActiveBookCopy(BaseBook entity);


    /**
     * Berilgan BookCopy obyektlarining holatini yangilaydi.
     *
     * Har bir BookCopy uchun {@code take} metodi chaqiriladi.
     *
     * Yangilangan BookCopy lar bazaga saqlanadi.
     *
     * @param bookCopies Ijara yaratilayotgan BookCopy ro‘yxati
     */
    @Transactional
    void updateStatus(List<BookCopy> bookCopies);

    /**
     * Bitta BookCopy obyekti holatini berilgan statusga o‘zgartiradi.
     *
     * Faqat mavjud BookCopyni statusini o‘zgartiradi.
     *
     * @param bookCopy BookCopy obyekti
     * @param status BookCopy yangi statusi
     */
    @Transactional
    void updateStatus(BookCopy bookCopy, BookCopyStatus status);

    /**
     * Importlangan inventar raqamlari asosida BaseBook uchun BookCopy obyektlarini yaratadi.
     *
     * Har bir inventar raqami uchun yangi BookCopy entity yaratiladi va BaseBook bilan bog‘lanadi.
     *
     * @param baseBook        Kitob asosiy obyekti.
     * @param inventoryNumbers  BookCopy larga o‘rnatilishi kerak bo‘lgan inventar raqamlar ro‘yxati.
     */
    @Transactional
    void createCopiesFromImport(BaseBook baseBook, List<String> inventoryNumbers);

    void updateFields(BookCopyUpdateDTO updates, BookCopy entity);
}
