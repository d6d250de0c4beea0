/*
 * Wraps android.util.Log behind one static on/off switch: each v, d, i, w and e overload forwards
 * to the matching Log method only while enabled is true, and otherwise returns 0 without logging
 * anything. Overloads that take no tag argument use the shared TAG field, while vFormatted uses
 * its own fixed tag. The flag starts false, so nothing is written until setEnabled(true) is
 * called. TAG and enabled are public static fields shared by every caller in the process.
 */
package app.log3;

import android.util.Log;

public final class ThinLogger {
    /**
     * Used by every tagless overload except vFormatted; because it is public and mutable,
     * reassigning it changes the tag of all later tagless calls.
     */
    public static String TAG = "ThinDownloadManager";
    /**
     * Starts false as a static boolean default, so every logging method is a no-op until
     * setEnabled(true) or a direct assignment.
     */
    public static boolean enabled;

    /**
     * Returns the same flag as isEnabled.
     */
    public static boolean isLoggingEnabled() {
        return enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        ThinLogger.enabled = enabled;
    }

    /**
     * Returns Log's result when enabled and 0 when disabled, so a 0 alone does not show whether
     * the line was written.
     */
    public static int v(String msg) {
        if (enabled) {
            return Log.v(TAG, msg);
        }
        return 0;
    }

    /**
     * Logs under the literal tag "test", not TAG; String.format runs only when enabled, so a
     * format and argument mismatch throws only then.
     */
    public static int vFormatted(String format, Object... args) {
        if (enabled) {
            return Log.v("test", String.format(format, args));
        }
        return 0;
    }

    public static int v(String tag, String msg) {
        if (enabled) {
            return Log.v(tag, msg);
        }
        return 0;
    }

    public static int v(String msg, Throwable tr) {
        if (enabled) {
            return Log.v(TAG, msg, tr);
        }
        return 0;
    }

    public static int v(String tag, String msg, Throwable tr) {
        if (enabled) {
            return Log.v(tag, msg, tr);
        }
        return 0;
    }


    public static int d(String msg) {
        if (enabled) {
            return Log.d(TAG, msg);
        }
        return 0;
    }

    public static int d(String tag, String msg) {
        if (enabled) {
            return Log.d(tag, msg);
        }
        return 0;
    }

    public static int d(String msg, Throwable tr) {
        if (enabled) {
            return Log.d(TAG, msg, tr);
        }
        return 0;
    }

    public static int d(String tag, String msg, Throwable tr) {
        if (enabled) {
            return Log.d(tag, msg, tr);
        }
        return 0;
    }

    public static int i(String msg) {
        if (enabled) {
            return Log.i(TAG, msg);
        }
        return 0;
    }

    public static int i(String tag, String msg) {
        if (enabled) {
            return Log.i(tag, msg);
        }
        return 0;
    }

    public static int i(String msg, Throwable tr) {
        if (enabled) {
            return Log.i(TAG, msg, tr);
        }
        return 0;
    }

    public static int i(String tag, String msg, Throwable tr) {
        if (enabled) {
            return Log.i(tag, msg, tr);
        }
        return 0;
    }

    public static int w(String msg) {
        if (enabled) {
            return Log.w(TAG, msg);
        }
        return 0;
    }

    public static int w(String tag, String msg) {
        if (enabled) {
            return Log.w(tag, msg);
        }
        return 0;
    }

    public static int w(String msg, Throwable tr) {
        if (enabled) {
            return Log.w(TAG, msg, tr);
        }
        return 0;
    }

    public static int w(String tag, String msg, Throwable tr) {
        if (enabled) {
            return Log.w(tag, msg, tr);
        }
        return 0;
    }

    public static int e(String msg) {
        if (enabled) {
            return Log.e(TAG, msg);
        }
        return 0;
    }

    public static int e(String tag, String msg) {
        if (enabled) {
            return Log.e(tag, msg);
        }
        return 0;
    }

    public static int e(String msg, Throwable tr) {
        if (enabled) {
            return Log.e(TAG, msg, tr);
        }
        return 0;
    }

    public static int e(String tag, String msg, Throwable tr) {
        if (enabled) {
            return Log.e(tag, msg, tr);
        }
        return 0;
    }
}
