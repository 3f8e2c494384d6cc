/*
 * Immutable event carrying a booking id and the number of extension days.
 */
package aifu.project.common_domain.event.massage;

public record BookingExtendAcceptActionEvent(Long bookingId, Integer extendDays) {
}
