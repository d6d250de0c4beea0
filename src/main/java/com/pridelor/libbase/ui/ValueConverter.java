/*
 * Converts arbitrary objects to numbers, booleans and strings without throwing. Each typed parser
 * trims the value's toString() text. On null input or a parse failure it returns the caller's
 * default. The one-argument overloads pass zero or false as that default.
 */
package com.pridelor.libbase.ui;

public class ValueConverter {

    /**
     * Text without a dot is parsed whole. Text with a dot keeps only what is before the last dot,
     * so "12.9" gives 12 and "-3.5" gives -3 (truncation, not rounding). "1.2.3" leaves "1.2",
     * which fails, and ".5" leaves an empty string, which also fails; both return defaultValue.
     */
    public static long parseLong(Object o, long defaultValue) {
        if (o == null) {
            return defaultValue;
        }
        try {

            String text = o.toString();
            text = text.trim();
            if (text.contains(".")) {
                //如果是小数 先去掉小数部分
                defaultValue = Long.valueOf(text.substring(0, text.lastIndexOf(".")));
            } else {
                defaultValue = Long.valueOf(text);
            }
        } catch (Exception e) {

        }
        return defaultValue;
    }

    /**
     * Float.valueOf also accepts forms such as "1e3" or "NaN". On failure the long default is
     * widened to float.
     */
    public static float parseFloat(Object o, long defaultValue) {
        if (o == null) {
            return defaultValue;
        }
        float result;
        try {

            String text = o.toString();
            text = text.trim();
            result = Float.valueOf(text);

        } catch (Exception e) {
            result = defaultValue;
        }
        return result;
    }

    /**
     * Any non-null value whose trimmed text is not exactly "false" counts as true, so "0", "no"
     * and "FALSE" all return true. defaultValue is used only for null input or when toString()
     * throws.
     */
    public static boolean parseBoolean(Object o, boolean defaultValue) {

        if (o == null) {
            return defaultValue;
        }
        try {
            String text = o.toString();
            text = text.trim();
            text = text.trim();
            return !"false".equals(text);

        } catch (Exception e) {

        }
        return defaultValue;
    }

    /**
     * Uses the same dot handling as parseLong. Text beyond int range, such as "3000000000", fails
     * Integer.valueOf and returns defaultValue.
     */
    public static int parseInt(Object o, int defaultValue) {
        if (o == null) {
            return defaultValue;
        }
        try {

            String text = o.toString();
            text = text.trim();
            if (text.contains(".")) {
                //如果是小数 先去掉小数部分
                defaultValue = Integer.valueOf(text.substring(0, text.lastIndexOf(".")));
            } else {
                defaultValue = Integer.valueOf(text);
            }
        } catch (Exception e) {

        }
        return defaultValue;
    }

    /**
     * The cast is unchecked, so a value of another type is returned as is and fails with
     * ClassCastException only where the caller assigns it.
     */
    public static <T> T objectOrDefault(Object object,T defaultValue){
        if(object == null){
            return defaultValue;
        }
        return (T) object;
    }

    public static float parseFloat(Object o) {
        return parseFloat(o, 0);
    }

    /**
     * A null argument makes o.toString() throw NullPointerException, which is caught, so null
     * yields the empty string.
     */
    public static String toSafeString(Object o) {
        String safe_string = "";
        try {
            safe_string = o.toString();
        } catch (Exception e) {

        }
        return safe_string;
    }

    public static long parseLong(Object o) {
        return parseLong(o, 0);
    }

    public static boolean parseBoolean(Object o) {
        return parseBoolean(o, false);
    }

    public static double parseDouble(Object o) {
        return parseDouble(o,0);
    }
    /**
     * A parse failure returns the int default widened to double.
     */
    public static double parseDouble(Object o, int defaultValue) {

        if (o == null) {
            return defaultValue;
        }
        double result;
        try {
            String text = o.toString();
            text = text.trim();
            result =  Double.valueOf(text);

        } catch (Exception e) {
            result = defaultValue;
        }
        return result;
    }

    public static int parseInt(Object value){
        return parseInt(value,0);
    }

}
