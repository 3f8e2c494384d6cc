/*
 * Resolves an unresolved LOST fine when the missing copy turns up. It closes the fine with
 * RETURNED_FOUND_BOOK and saves it. It then returns the booking through ReturnBookingUseCase and
 * sets the copy back to AVAILABLE through BookCopyDomainManager, all in one transaction. Unlike
 * the replacement path, it restores the original copy and does not accept IRREPARABLE_DAMAGE
 * fines.
 */
package aifu.project.libraryweb.service.fine_service.application.use_case.resolve.revert;

import aifu.project.common_domain.dto.fine_dto.FineResolveDescriptionDTO;
import aifu.project.common_domain.dto.fine_dto.ResolvedFineDTO;
import aifu.project.common_domain.entity.BookCopy;
import aifu.project.common_domain.entity.Booking;
import aifu.project.common_domain.entity.Fine;
import aifu.project.common_domain.entity.Librarian;
import aifu.project.common_domain.entity.enums.BookCopyStatus;
import aifu.project.common_domain.entity.enums.PaymentMethod;
import aifu.project.common_domain.entity.enums.PenaltyType;
import aifu.project.common_domain.exceptions.FineNotFoundException;
import aifu.project.libraryweb.repository.FineRepository;
import aifu.project.libraryweb.service.book_copy_service.domain.manager.BookCopyDomainManager;
import aifu.project.libraryweb.service.booking_serivce.application.return_.ReturnBookingUseCase;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Service
@RequiredArgsConstructor
class RevertService implements RevertUseCase {

    private final FineRepository fineRepository;
    private final ReturnBookingUseCase returnBookingUseCase;
    private final BookCopyDomainManager bookCopyDomainManager;

    @Transactional
    @Override
    public ResolvedFineDTO revert(Long id, FineResolveDescriptionDTO resolveDescriptionDTO, Librarian librarian) {
        log.info("Yo'qolgan kitobni qaytarish orqali Jarmini tugatish jarayoni...");

        PenaltyType[] types = new PenaltyType[]{PenaltyType.LOST};
        // Only LOST fines qualify; a fine of any other type, or one already resolved, throws
        // FineNotFoundException before any state changes.
        Fine fine = fineRepository.findByIdAndTypeAndResolvedFalse(id, types).orElseThrow(() -> new FineNotFoundException(id));
        Booking booking = fine.getBooking();
        BookCopy bookCopy = fine.getBookCopy();

        fine.closeFine(PaymentMethod.RETURNED_FOUND_BOOK, resolveDescriptionDTO);
        fineRepository.save(fine);

        returnBookingUseCase.returnBook(booking, librarian);
        // This runs after the booking return, so the copy ends up AVAILABLE whatever status the
        // return step may give it.
        bookCopyDomainManager.updateStatus(bookCopy, BookCopyStatus.AVAILABLE);

        log.info("Yo'qolgan kitob qaytarish  orqali Jarmini tugatish tugadi.");

        return ResolvedFineDTO.toDTO(fine);
    }
}
