/*
 * Finds the bookings the repository reports as expired as of today's date, sets each one's status
 * to OVERDUE and saves them all in one transaction. Either every status change in the batch is
 * committed or none is.
 */
package aifu.project.libraryweb.service.booking_serivce.application.mark_overdue;

import aifu.project.common_domain.entity.Booking;
import aifu.project.common_domain.entity.enums.Status;
import aifu.project.libraryweb.repository.BookingRepository;

import java.time.LocalDate;
import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@RequiredArgsConstructor
class MarkOverdueBookingsService implements MarkOverdueBookingsUseCase {

    private final BookingRepository bookingRepository;

    @Transactional
    @Override
    public void markOverdue() {
        List<Booking> expiredBookings =
                bookingRepository.findExpiredBookings(LocalDate.now());

        expiredBookings.forEach(
                booking -> booking.changeStatus(Status.OVERDUE)
        );

        // The changed entities are saved explicitly as one batch; an empty list makes this step do
        // nothing.
        bookingRepository.saveAll(expiredBookings);
    }
}
