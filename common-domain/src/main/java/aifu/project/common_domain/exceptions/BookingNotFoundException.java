/*
 * Unchecked booking lookup failure carrying a caller-supplied message.
 */
package aifu.project.common_domain.exceptions;

public class BookingNotFoundException extends RuntimeException {

    public BookingNotFoundException(String message) {
        super(message);
    }
}
