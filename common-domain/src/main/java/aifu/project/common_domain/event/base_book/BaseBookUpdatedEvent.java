/*
 * Immutable event carrying an updated book's id and the acting librarian's id.
 */
package aifu.project.common_domain.event.base_book;

public record BaseBookUpdatedEvent(Integer baseBookId, Long librarianId) {
}
