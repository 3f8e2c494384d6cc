/*
 * Unchecked error for unavailable copies. The static getMessage builds its text by joining
 * inventory numbers, so [A1, B2] ends with "A1, B2".
 */
package aifu.project.common_domain.exceptions;

import java.util.List;

public class BookCopyIsTakenException extends RuntimeException {

    public BookCopyIsTakenException(String message) {
        super(message);
    }

    public static String getMessage(List<String> inventoryNumbers) {
        return "Kitob nusxalari band yoki topilmadi. Inventar raqamlari: " + String.join(", ", inventoryNumbers);
    }
}
