package util;

public class AppLogUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** The log text as it is sent: line breaks as \n and no trailing blanks. */
    public static String formatLog(String log) {
        return log == null ? null : log.replace("\r\n", "\n").replaceAll("\\s+$", "");
    }
}
