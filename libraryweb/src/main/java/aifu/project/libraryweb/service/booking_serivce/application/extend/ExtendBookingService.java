/*
 * Extends the due date of one existing booking inside a transaction. It loads the booking by id,
 * lets the booking domain manager apply the extra days with the acting librarian, publishes a
 * BookingExtendedEvent tagged EXTEND_BOOK, and returns a summary built from the same updated
 * entity.
 */
package aifu.project.libraryweb.service.booking_serivce.application.extend;

import aifu.project.common_domain.dto.booking_dto.BookingSummaryDTO;
import aifu.project.common_domain.dto.booking_dto.ExtendBookingDTO;
import aifu.project.common_domain.entity.Booking;
import aifu.project.common_domain.entity.Librarian;
import aifu.project.common_domain.entity.enums.ActionType;
import aifu.project.common_domain.event.booking.BookingExtendedEvent;
import aifu.project.common_domain.exceptions.BookingNotFoundException;
import aifu.project.libraryweb.repository.BookingRepository;
import aifu.project.libraryweb.service.booking_serivce.domain.BookingDomainManager;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@RequiredArgsConstructor
@Service
class ExtendBookingService implements ExtendBookingUseCase {

    private final BookingRepository bookingRepository;
    private final BookingDomainManager bookingDomainManager;
    private final ApplicationEventPublisher eventPublisher;

    @Override
    @Transactional
    public BookingSummaryDTO extend(ExtendBookingDTO request, Librarian librarian) {
        log.info("Kitob qaytarish vaqtni uzaytirish jarayoni...");
        Long id = request.bookingId();
        Integer extendDays = request.extendDays();

        // A missing id throws BookingNotFoundException before any change is made or any event is
        // published.
        Booking booking = bookingRepository.findById(id)
                .orElseThrow(() -> new BookingNotFoundException("Ijara topilmadi. ID: " + id));

        // The domain manager changes the loaded entity in place; the returned summary reads that
        // same object, so it shows the updated due date.
        bookingDomainManager.extendBookingDueDate(booking, extendDays, librarian);

        log.info("Kitob qaytarish vaqtini uzaytirish jarayoni yakunlandi.");
        // The event is published only after the extension call returns normally.
        eventPublisher.publishEvent(new BookingExtendedEvent(booking.getId(), ActionType.EXTEND_BOOK, librarian.getId()));

        return BookingSummaryDTO.toDTO(booking);
    }

}
