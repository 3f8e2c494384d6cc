/*
 * Unchecked duplicate-category failure; the global handler maps it to 400.
 */
package aifu.project.common_domain.exceptions.category.base_book;

public class CategoryAlreadyExistsException extends RuntimeException {

    public CategoryAlreadyExistsException(String message) {
        super(message);
    }
}
