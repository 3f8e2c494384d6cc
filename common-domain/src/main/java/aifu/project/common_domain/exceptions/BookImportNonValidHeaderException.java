/*
 * Import header error that keeps the error list and appends it to the message. For example, ["a",
 * "b"] turns "msg" into "msg: a; b", while a null list leaves the message unchanged.
 */
package aifu.project.common_domain.exceptions;

import java.util.List;

import lombok.Getter;

@Getter
public class BookImportNonValidHeaderException extends RuntimeException {

    private final List<String> errors;

    public BookImportNonValidHeaderException(String message, List<String> errors) {
        super(errors == null ? message : message + ": " + String.join("; ", errors));
        this.errors = errors;
    }
}
