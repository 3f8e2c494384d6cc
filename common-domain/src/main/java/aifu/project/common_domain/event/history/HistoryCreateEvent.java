/*
 * Immutable event carrying a booking id and the acting librarian's id.
 */
package aifu.project.common_domain.event.history;

public record HistoryCreateEvent(Long bookingId, Long librarianId) {
}
