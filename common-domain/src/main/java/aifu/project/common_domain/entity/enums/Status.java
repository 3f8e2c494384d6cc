/*
 * Lists booking states, each with a display label read through getValue(), and looks up a state by
 * its constant name.
 */
package aifu.project.common_domain.entity.enums;

import lombok.Getter;

@Getter
public enum Status {

    APPROVED("Faol"),
    OVERDUE("Kechiktirilgan"),
    LOST("Yo'qolgan"),
    IRREPARABLE_DAMAGE("Yaroqsiz");

    private final String value;

    Status(String value) {
        this.value = value;
    }

    /**
     * Matches against the constant name ignoring case, not the label, so "overdue" yields OVERDUE.
     * A null input or no match returns null.
     */
    public static Status getStatus(String status) {
        for (Status value : values()) {
            if (value.name().equalsIgnoreCase(status)) {
                return value;
            }
        }

        return null;
    }
}
