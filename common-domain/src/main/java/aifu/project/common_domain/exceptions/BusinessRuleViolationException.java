/*
 * Unchecked rule failure; the global handler maps it to 400.
 */
package aifu.project.common_domain.exceptions;

public class BusinessRuleViolationException extends RuntimeException {

    public BusinessRuleViolationException(String message) {
        super(message);
    }
}
