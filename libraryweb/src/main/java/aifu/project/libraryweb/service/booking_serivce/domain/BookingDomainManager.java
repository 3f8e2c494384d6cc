/*
 * Entity-level booking changes: setting a status directly, and extending a due date by a number of
 * days on behalf of a librarian.
 */
package aifu.project.libraryweb.service.booking_serivce.domain;

import aifu.project.common_domain.entity.Booking;
import aifu.project.common_domain.entity.Librarian;
import aifu.project.common_domain.entity.enums.Status;

public interface BookingDomainManager {
    void changeBookingStatus(Booking booking, Status status);

    void extendBookingDueDate(Booking booking, Integer extendDays, Librarian librarian);
}
