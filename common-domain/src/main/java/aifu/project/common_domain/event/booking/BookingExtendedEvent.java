/*
 * Extension event whose action type comes from the sender rather than being fixed.
 */
package aifu.project.common_domain.event.booking;

import aifu.project.common_domain.entity.enums.ActionType;

public record BookingExtendedEvent(Long bookingId, ActionType actionType, Long librarianId) {
}
