/*
 * Writes a throwable's full stack trace to the Android error log under a single tag.
 */
package logging;

import android.util.Log;

public class ExceptionLogger {
    public static final String TAG = "ExceptionLogger";

    public static void log(Throwable t) {
        Log.e(TAG, Log.getStackTraceString(t));
    }
}
