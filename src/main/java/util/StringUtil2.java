/*
 * Computes the same polynomial hash as String.hashCode (h = 31h + c, wrapping on overflow) and
 * tests for null or empty text. The pattern matches runs of tab, CR or LF but not spaces.
 */
package util;

import java.util.regex.Pattern;

public class StringUtil2 {
    public static final Pattern WHITESPACE_PATTERN = Pattern.compile("([\t\r\n])+");

    public static int javaStyleHash(String text) {
        int h = 0;
        if (text.length() > 0) {
            for (char c : text.toCharArray()) {
                h = (h * 31) + c;
            }
        }
        return h;
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.length() <= 0;
    }
}
