/*
 * One event covering several booking ids handled by one librarian.
 */
package aifu.project.common_domain.event.booking;

import java.util.List;

public record BookingBorrowedEvent(List<Long> bookingIds, Long librarianId) {
}
