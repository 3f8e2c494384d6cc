/*
 * Unchecked user lookup failure carrying a caller-supplied message.
 */
package aifu.project.common_domain.exceptions;

public class UserNotFoundException extends RuntimeException {

    public UserNotFoundException(String message) {
        super(message);
    }
}
