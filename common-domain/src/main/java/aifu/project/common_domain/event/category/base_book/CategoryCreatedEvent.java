/*
 * Immutable event carrying a created category's id and the acting librarian's id.
 */
package aifu.project.common_domain.event.category.base_book;

public record CategoryCreatedEvent(Integer categoryId, Long librarianId) {
}
