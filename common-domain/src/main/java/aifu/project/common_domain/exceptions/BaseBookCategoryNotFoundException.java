/*
 * Unchecked category lookup failure with three message forms: a default, one built from an id, or
 * one the caller supplies. The global handler maps it to 404.
 */
package aifu.project.common_domain.exceptions;

public class BaseBookCategoryNotFoundException extends RuntimeException {

    public BaseBookCategoryNotFoundException() {
        super("Kategoriya topilmadi");
    }

    public BaseBookCategoryNotFoundException(Integer id) {
        super("Kategoriya topilmadi. ID: " + id);
    }

    public BaseBookCategoryNotFoundException(String message) {
        super(message);
    }
}
