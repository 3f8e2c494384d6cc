/*
 * Unchecked category-deletion failure; the global handler maps it to 400.
 */
package aifu.project.common_domain.exceptions;

public class CategoryDeletionException extends RuntimeException {

    public CategoryDeletionException(String message) {
        super(message);
    }
}
