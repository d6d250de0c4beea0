/*
 * Writes debug messages and error stack traces to Logcat under one tag.
 */
package util;

import android.util.Log;

public class LogUtil {
    public static final String TAG = "LogUtil";

    public static void log(String message) {
        // String.valueOf turns a null message into "null".
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(Throwable t) {
        Log.e(TAG, Log.getStackTraceString(t));
    }
}
