/*
 * Unlinks a booking from its fine: it looks up the fine by booking id and, if one exists, detaches
 * the booking and saves the fine.
 */
package aifu.project.libraryweb.service.fine_service.domain;

import aifu.project.libraryweb.repository.FineRepository;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;

@Slf4j
@Service
@RequiredArgsConstructor
public class FineDomainServiceImpl implements FineDomainService {

    private final FineRepository fineRepository;

    @Override
    public void detachBookingFromFine(Long bookingId) {
        log.info("Jarima dan Bookingni ajratish jarayoni... Booking ID: {}", bookingId);

        // A booking with no fine does nothing here, so callers need not first check whether a fine
        // exists.
        fineRepository.findFineByBookingId(bookingId).ifPresent(fine -> {
            fine.detachBooking();
            fineRepository.save(fine);
        });

        log.info("Jarima dan Bookingni ajratish jarayoni tugadi.");
    }
}
