/*
 * Immutable event carrying a created book's id and the acting librarian's id.
 */
package aifu.project.common_domain.event.base_book;

public record BaseBookCreatedEvent(Integer baseBookId, Long librarianId) {
}
