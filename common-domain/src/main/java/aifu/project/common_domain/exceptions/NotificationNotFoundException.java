/*
 * Unchecked notification lookup failure carrying a caller-supplied message.
 */
package aifu.project.common_domain.exceptions;

public class NotificationNotFoundException extends RuntimeException {

    public NotificationNotFoundException(String message) {
        super(message);
    }
}
