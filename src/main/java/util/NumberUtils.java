package util;

public class NumberUtils {

    /** The whole number value is written as, or 0 when it is not one. */
    public static int parseInt(Object value) {
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
