/*
 * Unchecked history lookup failure carrying a caller-supplied message.
 */
package aifu.project.common_domain.exceptions;

public class HistoryNotFoundException extends RuntimeException {

    public HistoryNotFoundException(String message) {
        super(message);
    }
}
