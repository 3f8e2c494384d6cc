/*
 * A book can be returned in two ways: by a request carrying the booking ID, or by passing an
 * already loaded booking.
 */
package aifu.project.libraryweb.service.booking_serivce.application.return_;

import aifu.project.common_domain.dto.booking_dto.ReturnBookDTO;
import aifu.project.common_domain.entity.Booking;
import aifu.project.common_domain.entity.Librarian;

public interface ReturnBookingUseCase {
    void returnBook(ReturnBookDTO request, Librarian librarian);
    void returnBook(Booking booking, Librarian librarian);
}
