/*
 * Immutable event carrying only a book id, with no librarian attached.
 */
package aifu.project.common_domain.event.base_book;

public record CreateLuceneIndex(Integer baseBookId) {
}
