package util;

import java.util.regex.Pattern;

public class StringUtil2 {
    public static final Pattern WHITESPACE_PATTERN = Pattern.compile("([\t\r\n])+");

    public static int javaStyleHash(String str) {
        int h = 0;
        if (str.length() > 0) {
            for (char c : str.toCharArray()) {
                h = (h * 31) + c;
            }
        }
        return h;
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() <= 0;
    }
}
