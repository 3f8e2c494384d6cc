/*
 * Generic reply wrapper: a success flag, a message text and any payload object.
 */
package aifu.project.common_domain.dto;

public record ResponseMessage(
        boolean success,
        String message,
        Object data
) {
}
