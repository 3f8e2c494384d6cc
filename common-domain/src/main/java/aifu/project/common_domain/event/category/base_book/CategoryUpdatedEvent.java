/*
 * Immutable event carrying an updated category's id and the acting librarian's id.
 */
package aifu.project.common_domain.event.category.base_book;

public record CategoryUpdatedEvent(Integer categoryId, Long librarianId) {
}
