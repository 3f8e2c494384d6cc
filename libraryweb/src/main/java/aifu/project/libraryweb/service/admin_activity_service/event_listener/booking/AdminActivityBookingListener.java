/*
 * Turns booking events into admin activity records, with one handler per event type. Each handler
 * loads the acting librarian and the affected bookings by id before calling the activity domain
 * manager. Borrow events carry a list of booking ids and are logged together under a fixed borrow
 * action. Extend and return events carry a single booking and supply their own action type.
 */
package aifu.project.libraryweb.service.admin_activity_service.event_listener.booking;

import aifu.project.common_domain.entity.Booking;
import aifu.project.common_domain.entity.Librarian;
import aifu.project.common_domain.entity.enums.ActionType;
import aifu.project.common_domain.event.booking.BookingBorrowedEvent;
import aifu.project.common_domain.event.booking.BookingExtendedEvent;
import aifu.project.common_domain.event.booking.BookingReturnedEvent;
import aifu.project.libraryweb.service.admin_activity_service.domain.AdminActivityDomainManager;
import aifu.project.libraryweb.service.booking_serivce.query.BookingQueryService;
import aifu.project.libraryweb.service.librarian_service.query.LibrarianQueryService;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Service;
import org.springframework.transaction.event.TransactionPhase;
import org.springframework.transaction.event.TransactionalEventListener;

@Service
@RequiredArgsConstructor
public class AdminActivityBookingListener {

    private final BookingQueryService bookingQueryService;
    private final AdminActivityDomainManager adminActivityDomainManager;
    private final LibrarianQueryService librarianQueryService;

    /**
     * Fires after commit, so bookings saved by the borrow transaction are visible here; a
     * rolled-back borrow leaves no activity.
     */
    @TransactionalEventListener(phase = TransactionPhase.AFTER_COMMIT)
    public void on(BookingBorrowedEvent event) {

        Librarian librarian = librarianQueryService.findById(event.librarianId());
        // All bookings in the event go to the manager as one list, so a borrow of several copies
        // is recorded in a single call.
        List<Booking> bookings = bookingQueryService.findAllByIds(event.bookingIds());

        adminActivityDomainManager.createActivity(
                bookings,
                ActionType.BORROW_BOOK,
                librarian);
    }

    @TransactionalEventListener(phase = TransactionPhase.AFTER_COMMIT)
    public void on(BookingExtendedEvent event) {

        Librarian librarian = librarianQueryService.findById(event.librarianId());
        Booking booking = bookingQueryService.findBooking(event.bookingId());

        adminActivityDomainManager.createActivity(
                booking,
                event.actionType(),
                librarian);
    }

    /**
     * Plain listener: it runs synchronously when the event is published rather than waiting for
     * commit, so it sees the publisher's state at that moment.
     */
    @EventListener
    public void on(BookingReturnedEvent event) {

        Librarian librarian = librarianQueryService.findById(event.librarianId());
        Booking booking = bookingQueryService.findBooking(event.bookingId());

        adminActivityDomainManager.createActivity(
                booking,
                event.actionType(),
                librarian);
    }
}
