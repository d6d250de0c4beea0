package com.pridelor.libbase.ui;

public class ValueConverter {

    public static long parseLong(Object o, long defaultValue) {
        if (o == null) {
            return defaultValue;
        }
        try {

            String o2 = o.toString();
            o2 = o2.trim();
            if (o2.contains(".")) {
                //如果是小数 先去掉小数部分
                defaultValue = Long.valueOf(o2.substring(0, o2.lastIndexOf(".")));
            } else {
                defaultValue = Long.valueOf(o2);
            }
        } catch (Exception e) {

        }
        return defaultValue;
    }

    public static float parseFloat(Object o, long defaultValue) {
        if (o == null) {
            return defaultValue;
        }
        float result;
        try {

            String o2 = o.toString();
            o2 = o2.trim();
            result = Float.valueOf(o2);

        } catch (Exception e) {
            result = defaultValue;
        }
        return result;
    }

    public static boolean parseBoolean(Object o, boolean defaultValue) {

        if (o == null) {
            return defaultValue;
        }
        try {
            String o2 = o.toString();
            o2 = o2.trim();
            o2 = o2.trim();
            return !"false".equals(o2);

        } catch (Exception e) {

        }
        return defaultValue;
    }

    public static int parseInt(Object o, int defaultValue) {
        if (o == null) {
            return defaultValue;
        }
        try {

            String o2 = o.toString();
            o2 = o2.trim();
            if (o2.contains(".")) {
                //如果是小数 先去掉小数部分
                defaultValue = Integer.valueOf(o2.substring(0, o2.lastIndexOf(".")));
            } else {
                defaultValue = Integer.valueOf(o2);
            }
        } catch (Exception e) {

        }
        return defaultValue;
    }

    public static <T> T objectOrDefault(Object object,T defaultValue){
        if(object == null){
            return defaultValue;
        }
        return (T) object;
    }

    public static float parseFloat(Object o) {
        return parseFloat(o, 0);
    }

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
    public static double parseDouble(Object o, int defaultValue) {

        if (o == null) {
            return defaultValue;
        }
        double result;
        try {
            String o2 = o.toString();
            o2 = o2.trim();
            result =  Double.valueOf(o2);

        } catch (Exception e) {
            result = defaultValue;
        }
        return result;
    }

    public static int parseInt(Object value){
        return parseInt(value,0);
    }

}
