/*
 * Unchecked copy lookup failure carrying a caller-supplied message.
 */
package aifu.project.common_domain.exceptions;

public class BookCopyNotFoundException extends RuntimeException {

    public BookCopyNotFoundException(String message) {
        super(message);
    }
}
