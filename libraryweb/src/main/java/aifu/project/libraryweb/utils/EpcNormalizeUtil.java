/*
 * Reduces a raw EPC string to uppercase hexadecimal digits by mapping six Cyrillic letters onto
 * A–F and dropping every other character; null, blank or hex-free input yields null.
 */
package aifu.project.libraryweb.utils;

import java.util.Locale;

public class EpcNormalizeUtil {
    public static String normalizeEpc(String rawInput) {
        if (rawInput == null || rawInput.isBlank()) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        // Trimming and uppercasing with Locale.ROOT lets lowercase hex letters, and lowercase
        // Cyrillic ones, match the checks below under any default locale.
        String input = rawInput.trim().toUpperCase(Locale.ROOT);

        for (char c : input.toCharArray()) {
            switch (c) {
                case 'А' -> c = 'F'; // кириллическая А
                case 'В' -> c = 'D'; // кириллическая В
                case 'И' -> c = 'B'; // кириллическая И
                case 'С' -> c = 'C'; // кириллическая С
                case 'У' -> c = 'E'; // кириллическая У
                case 'Ф' -> c = 'A'; // кириллическая Ф
            }
            // Example: " 3a-ф0 " becomes "3A-Ф0"; Ф maps to A and the dash is dropped, giving
            // "3AA0".
            if ((c >= '0' && c <= '9') || (c >= 'A' && c <= 'F')) {
                sb.append(c);
            }
        }

        return sb.isEmpty() ? null : sb.toString();
    }

    private EpcNormalizeUtil() {}
}
