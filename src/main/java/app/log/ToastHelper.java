package app.log;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a short toast; calls from a worker thread are posted to the main thread.
 */
public class ToastHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(String message) {
        showToast(AppContext.getContext(), message);
    }

    public static void showToast(Context context, String message) {
        if (context == null) {
            return;
        }
        Runnable r = () -> Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
