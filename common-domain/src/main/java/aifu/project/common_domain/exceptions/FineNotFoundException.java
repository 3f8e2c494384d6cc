/*
 * Unchecked fine lookup failure whose message includes the missing id.
 */
package aifu.project.common_domain.exceptions;

public class FineNotFoundException extends RuntimeException {

    public FineNotFoundException(Long id) {
        super("Jarima topilmadi. ID: " + id);
    }
}
