/*
 * Thin wrappers over android.util.Log. Untagged messages use the fixed Logger tag, and throwables
 * are written as full stack traces at error level.
 */
package app.log;

import android.util.Log;

public class Logger {
    public static final String TAG = "Logger";

    public static void log(String message) {
        // String.valueOf turns a null message into the text null.
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(Throwable t) {
        Log.e(TAG, Log.getStackTraceString(t));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void print(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void print(Throwable t) {
        log(t);
    }

    public static void logException(Throwable t) {
        log(t);
    }
}
