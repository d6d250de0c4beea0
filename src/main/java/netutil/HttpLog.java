package netutil;

import android.util.Log;

/**
 * Debug log of the HTTP layer.
 */
public class HttpLog {
    public static final String TAG = "HttpLog";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
