package org.cocos2dx.javascript.utils;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;

public class IdentityUtils {
    /**
     * Weight i is 2^(17-i) mod 11, for i = 0 to 16.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by sum % 11. The check value makes sum + check ≡ 1 (mod 11), with X standing for 10.
     */
    private static final String CHECK_CODES = "10X98765432";
    private static final DateTimeFormatter BIRTH_DATE =
            DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT);

    /**
     * Two or more Chinese characters; "·" may stand between two of them, as in transcribed names.
     */
    public static boolean validateName(String name) {
        // The whole string must match; one character is too short, and the range leaves out CJK
        // characters outside U+4E00 to U+9FA5.
        return name.matches("[\\u4e00-\\u9fa5](·?[\\u4e00-\\u9fa5])+");
    }

    /**
     * An 18-character resident ID: 17 digits, a real birth date in characters 7 to 14, and the
     * ISO 7064 MOD 11-2 check character (a digit or X) last.
     */
    public static boolean validateIDCard(String card) {
        // Only an uppercase X passes; a lowercase x fails.
        if (!card.matches("\\d{17}[\\dX]")) {
            return false;
        }
        try {
            // Characters 7 to 14 (indices 6 to 13). A birth date in the future fails, and today
            // passes.
            if (LocalDate.parse(card.substring(6, 14), BIRTH_DATE).isAfter(LocalDate.now())) {
                return false;
            }
        } catch (DateTimeParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Only indices 0 to 16 are summed, and the pattern guarantees those are digits.
            sum += (card.charAt(i) - '0') * WEIGHTS[i];
        }
        // Example: a sum of 167 gives 167 % 11 = 2, so the last character must be X.
        return card.charAt(17) == CHECK_CODES.charAt(sum % 11);
    }
}
