/*
 * Applies business changes to BookCopy objects that callers have already loaded, and persists them
 * through BookCopyRepository. It can soft-delete a base book once none of its copies is active,
 * and it can set status on one copy or on many. It creates copies from imported inventory numbers
 * and merges update DTO fields into a copy. Status changes are saved here, while updateFields only
 * changes the entity in memory and never calls save.
 */
package aifu.project.libraryweb.service.book_copy_service.domain.manager;

import aifu.project.common_domain.dto.live_dto.BookCopyUpdateDTO;
import aifu.project.common_domain.entity.BaseBook;
import aifu.project.common_domain.entity.BookCopy;
import aifu.project.common_domain.entity.enums.BookCopyStatus;
import aifu.project.common_domain.exceptions.BusinessRuleViolationException;
import aifu.project.libraryweb.repository.BookCopyRepository;
import aifu.project.libraryweb.service.base_book_service.query.BaseBookQueryService;
import aifu.project.libraryweb.utils.EpcNormalizeUtil;
import aifu.project.libraryweb.utils.UpdateUtils;

import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Service
@RequiredArgsConstructor
class BookCopyDomainManagerImpl implements BookCopyDomainManager {

    private final BookCopyRepository bookCopyRepository;
    private final BaseBookQueryService baseBookQueryService;

    @Override
    public void ensureNoActiveBookCopy(BaseBook entity) {
        // allMatch returns true on an empty stream, so a book with no copies is marked deleted.
        // Only the isDeleted flag is checked, not the copies' status.
        boolean canDelete = entity.getCopies().stream().allMatch(BookCopy::isDeleted);
        if (!canDelete) {
            log.warn("Base bookni o'chirishga urinish: {}, lekin book copy lar mavjud", entity.getId());
            throw new BusinessRuleViolationException("Kitobni o'chirib bo'lmayidi. Kitob nusxalari mavjud");
        }
        entity.markAsDeleted();
    }

    /**
     * Calls BookCopy.take on every copy without looking at its current status, then writes them
     * all with one saveAll call. Any status check has to happen before this method is called.
     */
    @Override
    @Transactional
    public void updateStatus(List<BookCopy> bookCopies) {
        // ID larini olamiz
        List<Integer> list = bookCopies.stream().map(BookCopy::getId).toList();
        log.info("BookCopy statusini yangilash jarayoni boshlandi... ID: {}", list);

        // Bookcopyni status metodi orqali statusini TAKEN ga o'zgartiramiz
        bookCopies.forEach(BookCopy::take);

        // Status o'zgartirilgan entitylarni saqlaymiz
        bookCopyRepository.saveAll(bookCopies);

        // Tekshirish oralig'i uchun loggaga yozamiz
        log.info("BookCopy status yangilandi. ID: {}", list);
        log.info("BookCopy statusini yangilash jarayoni tugadi");
    }

    /**
     * Logs the old status, then sets the new one. No transition rule is enforced here, which is
     * why MarkLostService runs its validators before calling this.
     */
    @Override
    @Transactional
    public void updateStatus(BookCopy bookCopy, BookCopyStatus status) {
        // Status o'zgartirilgandan oldingi bookcopy holatini loggaga yozamiz
        log.info("BookCopy statusini yangilash jarayoni boshlandi... ID: {}, Status: {}"
                , bookCopy.getId(), bookCopy.getStatus());

        // Statusni yangilaymiz
        bookCopy.updateStatus(status);

        // Saqlaymiz
        bookCopyRepository.save(bookCopy);

        // Tekshirish oralig'i uchun loggaga yozamiz
        log.info("BookCopy status yangilandi. ID: {}, Status: {}", bookCopy.getId(), status);
        log.info("BookCopy statusini yangilash jarayoni tugadi");
    }

    @Override
    @Transactional
    public void createCopiesFromImport(BaseBook baseBook, List<String> inventoryNumbers) {
        // Saves each inventory number as its own copy, in list order, with no duplicate or
        // existence check here. An empty list creates nothing.
        for (String inv : inventoryNumbers) {
            bookCopyRepository.save(BookCopy.create(inv, baseBook));
        }
    }

    @Override
    public void updateFields(BookCopyUpdateDTO updates, BookCopy entity) {
        // Changes the given entity in memory only and never calls save. A null inventoryNumber in
        // the DTO means "leave unchanged".
        String inventoryNumber = updates.inventoryNumber() != null ? updates.inventoryNumber().trim() : null;
        String epc = EpcNormalizeUtil.normalizeEpc(updates.epc());

        // Base bookni yangilash
        Integer baseBookId = updates.baseBookId();
        // The book is reassigned only when a different, non-null ID is given. An unknown ID is
        // left to baseBookQueryService.findById to handle.
        if (baseBookId != null && !baseBookId.equals(entity.getBook().getId())) {
            BaseBook baseBook = baseBookQueryService.findById(baseBookId);
            entity.setBook(baseBook);
        }

        // Inventory bo'yicha unikal tekshirish va update
        if (inventoryNumber != null && !inventoryNumber.equals(entity.getInventoryNumber())) {
            // The uniqueness query runs only when the value differs from the copy's own number, so
            // the copy never conflicts with itself. For example, sending "A-1" to a copy that
            // already has "A-1" skips the check and the write. Soft-deleted copies do not count.
            if(bookCopyRepository.existsByInventoryNumberAndIsDeletedFalse(inventoryNumber)) {
                throw new IllegalArgumentException("Bu inventoryNumber bilan nusxa mavjud: " + inventoryNumber);
            }
            entity.setInventoryNumber(inventoryNumber);
        }

        // EPC bo'yicha unikal tekshirish va update
        if (epc == null || !epc.equals(entity.getEpc())) {
            // Unlike the inventory number, a null EPC is not skipped. It enters this block and
            // sets the copy's EPC to null, clearing it. A changed non-null EPC must not be held by
            // any non-deleted copy.
            if (epc != null && bookCopyRepository.existsByEpcAndIsDeletedFalse(epc)) {
                throw new IllegalArgumentException("Bu EPC bilan nusxa mavjud: " + epc);
            }
            entity.setEpc(epc);
        }

        // Qolgan fieldlar yangilash
        UpdateUtils.updateIfChanged(updates.shelfLocation(), entity::getShelfLocation, entity::setShelfLocation);
        UpdateUtils.updateIfChanged(updates.notes(), entity::getNotes, entity::setNotes);
        UpdateUtils.updateIfChanged(updates.price(), entity::getPrice, entity::setPrice);
    }
}
