/*
 * Contract for detaching a booking from the fine that references it, by booking id.
 */
package aifu.project.libraryweb.service.fine_service.domain;

import org.springframework.transaction.annotation.Transactional;

public interface FineDomainService {
    @Transactional
    void detachBookingFromFine(Long bookingId);
}
