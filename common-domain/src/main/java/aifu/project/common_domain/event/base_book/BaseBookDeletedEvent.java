/*
 * Immutable event carrying a deleted book's id and the acting librarian's id.
 */
package aifu.project.common_domain.event.base_book;

public record BaseBookDeletedEvent(Integer baseBookId, Long librarianId) {
}
