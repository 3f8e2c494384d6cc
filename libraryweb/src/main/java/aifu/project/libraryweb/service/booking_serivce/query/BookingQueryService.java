/*
 * Read operations on bookings: single lookups that throw when missing, a paged and filtered search
 * that returns a response map, per-student lists, overdue lists for fine creation, and raw status
 * codes.
 */
package aifu.project.libraryweb.service.booking_serivce.query;

import aifu.project.common_domain.dto.booking_dto.BookingShortResponseDTO;
import aifu.project.common_domain.dto.booking_dto.BookingSummaryResponseDTO;
import aifu.project.common_domain.entity.Booking;

import java.util.List;
import java.util.Map;
import java.util.Optional;

public interface BookingQueryService {
    BookingSummaryResponseDTO getBookingById(Long id);

    /**
     * Returns page metadata plus a "data" list. pageNum is one-based, and field chooses how the
     * query is matched.
     */
    Map<String, Object> getAll(
            String field, String query, String filter, int pageNum, int pageSize, String sortDirection);

    List<BookingShortResponseDTO> getBookingByStudentId(Long id);

    List<Booking> getAllBookings();

    List<Booking> getAllBookingsByStudent(Long studentId);

    Booking findBooking(long bookingId);

    boolean hasBookingForUser(Long userId);

    List<Booking> getAllOverdueBookingsForCreateOverdueFine();

    List<Booking> findAllByIds(List<Long> ids);

    Integer getBookingStatusCode(Long bookingId);

    Optional<Booking> findByStudentIdAndBookId(Long studentId, Integer bookCopyId);
}
