/*
 * Immutable event keyed by booking id, not by notification id.
 */
package aifu.project.common_domain.event.notification;

public record NotificationDeleteEvent(Long bookingId) {
}
