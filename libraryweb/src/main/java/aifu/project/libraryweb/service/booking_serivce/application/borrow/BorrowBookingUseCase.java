/*
 * Entry point for lending copies to a student, with the librarian who hands them out.
 */
package aifu.project.libraryweb.service.booking_serivce.application.borrow;

import aifu.project.common_domain.dto.booking_dto.BorrowBookDTO;
import aifu.project.common_domain.entity.Librarian;

public interface BorrowBookingUseCase {

    void borrow(BorrowBookDTO bookingDTO, Librarian librarian);
}
