/*
 * Lists the states a book copy can be in, each paired with a display label that Lombok exposes
 * through getValue().
 */
package aifu.project.common_domain.entity.enums;

import lombok.Getter;

@Getter
public enum BookCopyStatus {

    AVAILABLE("Mavjud"),
    TAKEN("Berilgan"),
    LOST("Yo'qolgan"),
    IRREPARABLE_DAMAGE("Yaroqsiz");

    private final String value;

    BookCopyStatus(String value) {
        this.value = value;
    }
}
