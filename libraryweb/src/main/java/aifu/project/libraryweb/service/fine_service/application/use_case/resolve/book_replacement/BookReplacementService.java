/*
 * Resolves an unresolved LOST or IRREPARABLE_DAMAGE fine when the borrower hands over a
 * replacement book. It loads the fine, closes it with the BOOK_REPLACEMENT payment method and
 * saves it. It then marks the fine's booking as returned through ReturnBookingUseCase, and all of
 * this runs in one transaction.
 */
package aifu.project.libraryweb.service.fine_service.application.use_case.resolve.book_replacement;

import aifu.project.common_domain.dto.fine_dto.FineResolveDescriptionDTO;
import aifu.project.common_domain.dto.fine_dto.ResolvedFineDTO;
import aifu.project.common_domain.entity.Booking;
import aifu.project.common_domain.entity.Fine;
import aifu.project.common_domain.entity.Librarian;
import aifu.project.common_domain.entity.enums.PaymentMethod;
import aifu.project.common_domain.entity.enums.PenaltyType;
import aifu.project.common_domain.exceptions.FineNotFoundException;
import aifu.project.libraryweb.repository.FineRepository;
import aifu.project.libraryweb.service.booking_serivce.application.return_.ReturnBookingUseCase;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Service
@RequiredArgsConstructor
class BookReplacementService implements BookReplacementUseCase {

    private final FineRepository fineRepository;
    private final ReturnBookingUseCase returnBookingUseCase;

    /**
     * Because the method is transactional, a runtime exception from the booking return also rolls
     * back the fine closing that was saved before it.
     */
    @Transactional
    @Override
    public ResolvedFineDTO bookReplacement(Long id, FineResolveDescriptionDTO resolveDescriptionDTO, Librarian librarian) {
        log.info("O'ringa orin kitob berish jarayoni...");

        // * 1. topcha jarayon
        PenaltyType[] types = new PenaltyType[]{PenaltyType.LOST, PenaltyType.IRREPARABLE_DAMAGE};
        // Only unresolved fines of the two listed types match, so an OVERDUE fine or an already
        // resolved one with this id throws FineNotFoundException before anything changes.
        Fine fine = fineRepository.findByIdAndTypeAndResolvedFalse(id, types).orElseThrow(() -> new FineNotFoundException(id));

        // * 2. bookingni jarimadan olindi
        Booking booking = fine.getBooking();

        // * 3. jarmilama jarayoni yakunlandi.
        fine.closeFine(PaymentMethod.BOOK_REPLACEMENT, resolveDescriptionDTO);
        fineRepository.save(fine);

        // * 4. booking returned bo'ladi.
        returnBookingUseCase.returnBook(booking, librarian);

        log.info("O'ringa orin kitob berish tugadi.");

        return ResolvedFineDTO.toDTO(fine);
    }
}
