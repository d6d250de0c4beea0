/*
 * Static logging helpers over android.util.Log. The one-argument forms write under TAG and the
 * two-argument forms under the caller's tag. d, debug and logDebug all end at debug level, info
 * and logInfo at info level, and error at error level.
 */
package app.market;

import android.util.Log;

/**
 * Log lines of the ad, pay and web modules, under one tag unless a tag is given.
 */
public class AdLogger {
    public static final String TAG = "AdLogger";

    public static void log(String msg) {
        // String.valueOf turns a null message into the text null instead of passing null on.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        log(msg);
    }

    public static void debug(String msg) {
        log(msg);
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void logDebug(String msg) {
        log(msg);
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logInfo(String msg) {
        info(msg);
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
