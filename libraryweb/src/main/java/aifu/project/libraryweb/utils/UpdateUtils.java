/*
 * Passes a new value to a setter only when it is non-null and differs from the current value, so
 * null means leave unchanged and equal values cause no write.
 */
package aifu.project.libraryweb.utils;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class UpdateUtils {

    public static <T> void updateIfChanged(T newValue, Supplier<T> getter, Consumer<T> setter) {
        if (newValue != null && !Objects.equals(newValue, getter.get())) {
            setter.accept(newValue);
        }
    }

    private UpdateUtils() {}
}
