/*
 * Converts exceptions thrown from controllers into JSON ResponseMessage bodies with a failure flag
 * and an HTTP status chosen by exception type. Lookup failures become 404, rule and input errors
 * become 400, bad logins 401 and access denials 403. Every handler goes through one private
 * builder, so all error bodies share the same shape.
 */
package aifu.project.libraryweb.config;

import aifu.project.common_domain.dto.ResponseMessage;
import aifu.project.common_domain.exceptions.BaseBookCategoryNotFoundException;
import aifu.project.common_domain.exceptions.BaseBookNotFoundException;
import aifu.project.common_domain.exceptions.BookCopyIsTakenException;
import aifu.project.common_domain.exceptions.BookCopyNotFoundException;
import aifu.project.common_domain.exceptions.BookImportNonValidHeaderException;
import aifu.project.common_domain.exceptions.BookingNotFoundException;
import aifu.project.common_domain.exceptions.BusinessRuleViolationException;
import aifu.project.common_domain.exceptions.CategoryDeletionException;
import aifu.project.common_domain.exceptions.FineNotFoundException;
import aifu.project.common_domain.exceptions.HistoryNotFoundException;
import aifu.project.common_domain.exceptions.LoginBadCredentialsException;
import aifu.project.common_domain.exceptions.NotificationNotFoundException;
import aifu.project.common_domain.exceptions.UserNotFoundException;
import aifu.project.common_domain.exceptions.category.base_book.CategoryAlreadyExistsException;

import java.util.stream.Collectors;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

@RestControllerAdvice
public class GlobalExceptionHandler {

    /**
     * Each listed not-found type maps to 404 and passes its own message through unchanged.
     */
    @ExceptionHandler({
            BaseBookCategoryNotFoundException.class, BaseBookNotFoundException.class, BookCopyNotFoundException.class,
            BookingNotFoundException.class, FineNotFoundException.class, HistoryNotFoundException.class,
            NotificationNotFoundException.class, UserNotFoundException.class
    })
    public ResponseEntity<ResponseMessage> handleNotFound(RuntimeException ex) {
        return body(HttpStatus.NOT_FOUND, ex.getMessage());
    }

    /**
     * Rule violations, duplicates, blocked deletions, bad import headers and any
     * IllegalArgumentException, including ones raised inside libraries, all become 400 with the
     * raw message.
     */
    @ExceptionHandler({
            BusinessRuleViolationException.class, BookCopyIsTakenException.class, CategoryAlreadyExistsException.class,
            CategoryDeletionException.class, BookImportNonValidHeaderException.class, IllegalArgumentException.class
    })
    public ResponseEntity<ResponseMessage> handleBadRequest(RuntimeException ex) {
        return body(HttpStatus.BAD_REQUEST, ex.getMessage());
    }

    /**
     * Joins each field error as "field: message" separated by "; ", so two errors give "title: X;
     * isbn: Y". Object-level errors that belong to no field are not included.
     */
    @ExceptionHandler(MethodArgumentNotValidException.class)
    public ResponseEntity<ResponseMessage> handleValidation(MethodArgumentNotValidException ex) {
        String message = ex.getBindingResult().getFieldErrors().stream()
                .map(e -> e.getField() + ": " + e.getDefaultMessage())
                .collect(Collectors.joining("; "));
        return body(HttpStatus.BAD_REQUEST, message);
    }

    /**
     * A failed login answers 401 with the exception's message.
     */
    @ExceptionHandler(LoginBadCredentialsException.class)
    public ResponseEntity<ResponseMessage> handleUnauthorized(LoginBadCredentialsException ex) {
        return body(HttpStatus.UNAUTHORIZED, ex.getMessage());
    }

    /**
     * Catches denials thrown while a controller call is being handled. Denials raised by the
     * filter chain never reach this method; SecurityConfig writes those responses.
     */
    @ExceptionHandler(AccessDeniedException.class)
    public ResponseEntity<ResponseMessage> handleForbidden(AccessDeniedException ex) {
        return body(HttpStatus.FORBIDDEN, ex.getMessage());
    }

    /**
     * Success is always false and data always null, so a client only needs the status and the
     * message.
     */
    private ResponseEntity<ResponseMessage> body(HttpStatus status, String message) {
        return ResponseEntity.status(status).body(new ResponseMessage(false, message, null));
    }
}
