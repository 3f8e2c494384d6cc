/*
 * Delegates each statistic to one BookingRepository query, supplying today's date, yesterday's
 * date or the OVERDUE status where a method needs them. Results are returned exactly as the query
 * produces them.
 */
package aifu.project.libraryweb.service.booking_serivce.query;

import aifu.project.common_domain.dto.booking_dto.BookingResponse;
import aifu.project.common_domain.dto.booking_dto.OverdueBookingDTO;
import aifu.project.common_domain.dto.statistic_dto.BookingDiagramDTO;
import aifu.project.common_domain.entity.enums.Status;
import aifu.project.libraryweb.repository.BookingRepository;

import java.time.LocalDate;
import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;

@Slf4j
@Service
@RequiredArgsConstructor
public class BookingStatisticServiceImpl implements BookingStatisticService {
    private final BookingRepository bookingRepository;

    @Override
    public long countOverdueBookings() {
        return bookingRepository.countBookingByStatus(Status.OVERDUE);
    }

    @Override
    public long countAllBookings() {
        // Counts every booking row, whatever its status.
        return bookingRepository.count();
    }

    @Override
    public BookingDiagramDTO getBookingDiagram() {
        return bookingRepository.getDiagramData();
    }

    @Override
    public List<BookingResponse> getListBookingsToday(Status status) {
        // Matches bookings whose given date is today and whose status is the one the caller
        // passes.
        return bookingRepository.findAllBookingByGivenAtAndStatus(LocalDate.now(), status);
    }

    @Override
    public List<BookingResponse> getListTodayOverdueBookings(Status status) {
        // Uses yesterday as the due date. For example, run on the 10th it lists bookings due on
        // the 9th with the given status, which is their first day past due.
        return bookingRepository.findAllBookingByDueDateAndStatus(LocalDate.now().minusDays(1), status);
    }

    @Override
    public List<OverdueBookingDTO> getAllOverdueBookings() {
        return bookingRepository.findAllBookingByStatus(Status.OVERDUE);
    }
}
