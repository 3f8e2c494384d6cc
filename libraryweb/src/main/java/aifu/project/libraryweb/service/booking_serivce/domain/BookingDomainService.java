/*
 * Fine-based checks that must pass before a booking is extended or returned.
 */
package aifu.project.libraryweb.service.booking_serivce.domain;

import aifu.project.common_domain.entity.Booking;

public interface BookingDomainService {
    void validateExtend(Booking booking);

    void validateReturn(Booking booking);
}
