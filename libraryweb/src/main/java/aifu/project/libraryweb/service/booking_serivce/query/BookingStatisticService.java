/*
 * Booking statistics: total and overdue counts, diagram data, today's booking lists filtered by a
 * given status, and every overdue booking as a DTO.
 */
package aifu.project.libraryweb.service.booking_serivce.query;

import aifu.project.common_domain.dto.booking_dto.BookingResponse;
import aifu.project.common_domain.dto.booking_dto.OverdueBookingDTO;
import aifu.project.common_domain.dto.statistic_dto.BookingDiagramDTO;
import aifu.project.common_domain.entity.enums.Status;

import java.util.List;

public interface BookingStatisticService {
    long countAllBookings();

    long countOverdueBookings();

    BookingDiagramDTO getBookingDiagram();

    List<BookingResponse> getListBookingsToday(Status status);

    List<BookingResponse> getListTodayOverdueBookings(Status status);

    List<OverdueBookingDTO> getAllOverdueBookings();
}
