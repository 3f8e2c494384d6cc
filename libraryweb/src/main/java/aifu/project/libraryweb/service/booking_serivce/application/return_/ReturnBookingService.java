/*
 * Ends a booking when a book comes back. The booking is loaded or passed in, checked against fine
 * rules by the domain service, announced through history, notification-removal and returned
 * events, then deleted. Both overloads run in one transaction, so a validation exception rolls
 * back anything already changed in it. Only the request-based overload also sets the booking's
 * book copy back to AVAILABLE.
 */
package aifu.project.libraryweb.service.booking_serivce.application.return_;

import aifu.project.common_domain.dto.booking_dto.BookingSummaryDTO;
import aifu.project.common_domain.dto.booking_dto.ReturnBookDTO;
import aifu.project.common_domain.entity.BookCopy;
import aifu.project.common_domain.entity.Booking;
import aifu.project.common_domain.entity.Librarian;
import aifu.project.common_domain.entity.enums.ActionType;
import aifu.project.common_domain.entity.enums.BookCopyStatus;
import aifu.project.common_domain.event.booking.BookingReturnedEvent;
import aifu.project.common_domain.event.history.HistoryCreateEvent;
import aifu.project.common_domain.event.notification.NotificationDeleteEvent;
import aifu.project.common_domain.exceptions.BookingNotFoundException;
import aifu.project.libraryweb.repository.BookingRepository;
import aifu.project.libraryweb.service.book_copy_service.domain.manager.BookCopyDomainManager;
import aifu.project.libraryweb.service.booking_serivce.domain.BookingDomainService;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Service
@RequiredArgsConstructor
class ReturnBookingService implements ReturnBookingUseCase {

    private final BookingRepository bookingRepository;
    private final BookCopyDomainManager bookCopyDomainManager;
    private final BookingDomainService bookingDomainService;
    private final ApplicationEventPublisher eventPublisher;

    @Override
    @Transactional
    public void returnBook(ReturnBookDTO request, Librarian librarian) {
        log.info("Kitobni qaytarish jarayoni...");
        log.info("Kitobni qaytib olayotgan kutubxonachi: {}", librarian);

        // An unknown booking ID ends the call with BookingNotFoundException before anything is
        // validated or changed.
        Booking booking = bookingRepository.findById(request.bookingId())
                .orElseThrow(() -> new BookingNotFoundException(
                        "Booking topilmadi. ID: " + request.bookingId()
                ));

        // This may throw BusinessRuleViolationException or detach the booking from a fine. It runs
        // before the copy status change, so a rejected return never reaches that step.
        bookingDomainService.validateReturn(booking);

        BookCopy bookCopy = booking.getBook();
        bookCopyDomainManager.updateStatus(bookCopy, BookCopyStatus.AVAILABLE);

        // History yozish va Notificationlarni o'chirish uchun eventlarni chiqarish
        eventPublisher.publishEvent(new HistoryCreateEvent(booking.getId(), librarian.getId()));
        // The events carry only the booking and librarian IDs. They are published before the
        // delete, while the booking is still present in this transaction.
        eventPublisher.publishEvent(new NotificationDeleteEvent(booking.getId()));

        eventPublisher.publishEvent(new BookingReturnedEvent(
                booking.getId(),
                librarian.getId(),
                ActionType.RETURN_BOOK
        ));

        // The booking row is removed rather than given a returned status, so later queries on
        // bookings no longer find it.
        bookingRepository.delete(booking);


        // The summary is built from the in-memory entity, which can still be read after the delete
        // call.
        log.info("Kitob muvaffaqiyatli qaytarildi. Booking: {}", BookingSummaryDTO.toDTO(booking));
        log.info("Kitob ochirildi va tarixga qo'shildi");
        log.info("Kitob qayatarish jarayoni yakunlandi.");
    }

    /**
     * Overload for callers that already hold the Booking entity. It skips the ID lookup and leaves
     * the book copy's status unchanged.
     */
    @Override
    @Transactional
    public void returnBook(Booking booking, Librarian librarian) {
        log.info("Kitobni qaytarish jarayoni...");
        log.info("Kitobni qaytib olayotgan kutubxonachi: {}", librarian);

        bookingDomainService.validateReturn(booking);

        // History yozish va Notificationlarni o'chirish uchun eventlarni chiqarish
        eventPublisher.publishEvent(new HistoryCreateEvent(booking.getId(), librarian.getId()));
        eventPublisher.publishEvent(new NotificationDeleteEvent(booking.getId()));

        eventPublisher.publishEvent(new BookingReturnedEvent(
                booking.getId(),
                librarian.getId(),
                ActionType.RETURN_BOOK
        ));

        bookingRepository.delete(booking);

        log.info("Kitob muvaffaqiyatli qaytarildi. Booking: {}", BookingSummaryDTO.toDTO(booking));
        log.info("Kitob ochirildi va tarixga qo'shildi");
        log.info("Kitob qayatarish jarayoni yakunlandi.");
    }
}
