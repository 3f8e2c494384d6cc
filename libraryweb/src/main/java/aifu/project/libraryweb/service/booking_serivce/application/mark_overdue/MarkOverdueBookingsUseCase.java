/*
 * Single-operation contract for flagging expired bookings as overdue.
 */
package aifu.project.libraryweb.service.booking_serivce.application.mark_overdue;

public interface MarkOverdueBookingsUseCase {
    void markOverdue();
}
