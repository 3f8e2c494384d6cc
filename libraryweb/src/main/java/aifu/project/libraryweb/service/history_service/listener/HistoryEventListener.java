/*
 * Turns each HistoryCreateEvent published in the Spring context into a stored history entry. It
 * resolves the event's booking and librarian IDs to entities through the two query services, then
 * passes both to HistoryDomainService.add. As a plain @EventListener with no async setup it runs
 * on the publishing thread, so a failed lookup or save propagates back to the publisher.
 */
package aifu.project.libraryweb.service.history_service.listener;

import aifu.project.common_domain.entity.Booking;
import aifu.project.common_domain.entity.Librarian;
import aifu.project.common_domain.event.history.HistoryCreateEvent;
import aifu.project.libraryweb.service.booking_serivce.query.BookingQueryService;
import aifu.project.libraryweb.service.history_service.domain.HistoryDomainService;
import aifu.project.libraryweb.service.librarian_service.query.LibrarianQueryService;

import lombok.AccessLevel;
import lombok.RequiredArgsConstructor;
import lombok.experimental.FieldDefaults;

import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE, makeFinal = true)
public class HistoryEventListener {

    BookingQueryService bookingQueryService;
    LibrarianQueryService librarianQueryService;
    HistoryDomainService historyDomainService;

    @EventListener
    public void on(HistoryCreateEvent event) {
        // The booking is looked up before the librarian, so a failing booking lookup stops the
        // call before the librarian lookup and before any save.
        Booking booking = bookingQueryService.findBooking(event.bookingId());
        Librarian librarian = librarianQueryService.findById(event.librarianId());
        historyDomainService.add(booking, librarian);
    }

}
