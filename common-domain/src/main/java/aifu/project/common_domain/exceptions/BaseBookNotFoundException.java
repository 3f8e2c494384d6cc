/*
 * Unchecked book lookup failure whose message includes the missing id.
 */
package aifu.project.common_domain.exceptions;

public class BaseBookNotFoundException extends RuntimeException {

    public BaseBookNotFoundException(Integer id) {
        super("Kitob topilmadi. ID: " + id);
    }
}
