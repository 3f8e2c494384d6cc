/*
 * Immutable event carrying a deleted category's id and the acting librarian's id.
 */
package aifu.project.common_domain.event.category.base_book;

public record CategoryDeletedEvent(Integer categoryId, Long librarianId) {
}
