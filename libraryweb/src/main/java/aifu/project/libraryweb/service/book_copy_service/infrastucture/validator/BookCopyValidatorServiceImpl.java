/*
 * Validation rules for book copies, split into two kinds. Some checks look at a loaded copy's
 * status and throw BookCopyIsTakenException for TAKEN or LOST. Others query BookCopyRepository,
 * either to reject inventory numbers or EPCs already used by non-deleted copies, or to load a
 * batch of copies that are not taken. None of these methods changes or saves an entity. Callers
 * such as MarkLostService run them before any state change, so a failure leaves the data as it
 * was.
 */
package aifu.project.libraryweb.service.book_copy_service.infrastucture.validator;

import aifu.project.common_domain.dto.live_dto.BookCopyCreateDTO;
import aifu.project.common_domain.entity.BookCopy;
import aifu.project.common_domain.entity.enums.BookCopyStatus;
import aifu.project.common_domain.exceptions.BookCopyIsTakenException;
import aifu.project.libraryweb.repository.BookCopyRepository;
import aifu.project.libraryweb.utils.EpcNormalizeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
@Slf4j
class BookCopyValidatorServiceImpl implements BookCopyValidatorService {

    private final BookCopyRepository bookCopyRepository;

    @Override
    public void checkIsNotTaken(BookCopy bookCopy) {
        if(bookCopy.getStatus() == BookCopyStatus.TAKEN) {
            log.error("");
            throw new BookCopyIsTakenException("Xatolik yuz berdi.Ushbu kitob nusxasiga tegishli aktiv ijara mavjud!");
        }
    }

    @Override
    public void checkIsNotLost(BookCopy bookCopy) {
        // Uses the same exception type as the TAKEN check, so the two cases can be told apart only
        // by their message.
        if(bookCopy.getStatus() == BookCopyStatus.LOST) {
            log.error("Xatolik. BookCopy yo'qolgan");
            throw new BookCopyIsTakenException("Xatolik yuz berdi. Ushbu kitob nusxasi YO'QOLGAN deb belgilangan");
        }
    }

    @Override
    public void checkInventoryNumberAndEpc(BookCopyCreateDTO dto) {

        // The inventory number is trimmed before the lookup, so " A-1 " and "A-1" count as the
        // same value. A null inventoryNumber throws NullPointerException at the trim call.
        String inventoryNumber = dto.inventoryNumber().trim();
        String epc = EpcNormalizeUtil.normalizeEpc(dto.epc());

        // Unikal tekshiruvlar
        if (bookCopyRepository.existsByInventoryNumberAndIsDeletedFalse(inventoryNumber)) {
            throw new IllegalArgumentException(
                    "'%s' inventar raqamiga ega bo'lgan kitob nusxasi mavjud".formatted(inventoryNumber)
            );
        }

        // When the normalized EPC is null the check is skipped, so copies without an EPC never
        // conflict with each other.
        if (epc != null && bookCopyRepository.existsByEpcAndIsDeletedFalse(epc)) {
            throw new IllegalArgumentException(
                    "'%s' EPC ega bo'lgan kitob nusxasi mavjud".formatted(epc)
            );
        }
    }

    @Override
    public List<BookCopy> checkNotTakenAndGet(List<Integer> bookCopyIds) {
        // The size comparison assumes one returned row per requested ID. For example, with IDs [5,
        // 7, 9], if the query returns copies 5 and 9, then takenBooksId becomes [7] and that
        // copy's inventory number goes into the exception message. IDs that have no row at all end
        // up in the same list.
        List<BookCopy> bookCopies = bookCopyRepository.findByIsDeletedFalseAndIsNotTaken(bookCopyIds);

        // Band bookcopylar borligini tekshiramiz
        if(bookCopies.size() != bookCopyIds.size()) {

            // Topilgan bookcopylar idsini oladi
            Set<Integer> foundBookCopyIds = bookCopies.stream()
                    .map(BookCopy::getId)
                    .collect(Collectors.toSet());

            // Topilmagan bookcopylar idsini yig'amiz
            List<Integer> takenBooksId = new ArrayList<>();
            for(Integer id : bookCopyIds) {
                if (!foundBookCopyIds.contains(id)) {
                    takenBooksId.add(id);
                }
            }

            // Band bookcopylarning inventory numberlarini olamiz
            List<String> alreadyTakenBooksInventoryNumber = bookCopyRepository.findInventoryNumberByIds(takenBooksId);

            // Xatolik tashlaymiz
            throw new BookCopyIsTakenException(BookCopyIsTakenException.getMessage(alreadyTakenBooksInventoryNumber));
        }

        return bookCopies;
    }
}
