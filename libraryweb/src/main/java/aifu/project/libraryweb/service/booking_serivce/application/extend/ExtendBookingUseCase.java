/*
 * Entry point for extending a booking's due date by a requested number of days; it returns the
 * updated booking summary.
 */
package aifu.project.libraryweb.service.booking_serivce.application.extend;

import aifu.project.common_domain.dto.booking_dto.BookingSummaryDTO;
import aifu.project.common_domain.dto.booking_dto.ExtendBookingDTO;
import aifu.project.common_domain.entity.Librarian;

public interface ExtendBookingUseCase {

    BookingSummaryDTO extend(ExtendBookingDTO extendBookingDTO, Librarian librarian);
}
