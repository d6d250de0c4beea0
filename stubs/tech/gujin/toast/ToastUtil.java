// Stand-in for gujin ToastUtil (tech.gujin.toast, not served): one short toast at a time, shown on
// the main thread. Members are the ones the app calls, under the library's names.
package tech.gujin.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {
    @SuppressLint("StaticFieldLeak")
    private static Context context;
    private static Toast current;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** Shows text. */
    public static void show(CharSequence text) {
        MAIN.post(() -> {
            if (context == null) {
                return;
            }
            if (current != null) {
                current.cancel();
            }
            current = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            current.show();
        });
    }

    /** Shows a string resource. */
    public static void show(int resId) {
        if (context != null) {
            show(context.getString(resId));
        }
    }
}
