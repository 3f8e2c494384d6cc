/*
 * Return event; librarianId comes before actionType here, the reverse of the extension event's
 * order.
 */
package aifu.project.common_domain.event.booking;

import aifu.project.common_domain.entity.enums.ActionType;

public record BookingReturnedEvent(Long bookingId, Long librarianId, ActionType actionType) {
}
