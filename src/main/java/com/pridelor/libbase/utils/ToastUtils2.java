/*
 * Shows toasts through one shared Toast. The first show creates it from the application context;
 * later ones only change its text and duration, so a new message replaces the current one instead
 * of queuing. With cancelBeforeShow set, the shared toast is cancelled and dropped first, so each
 * show builds a fresh Toast. The show methods run on the calling thread, while the post methods
 * hand the same work to a main-looper Handler. Every text, resource and format variant ends in
 * showToast.
 */
package com.pridelor.libbase.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * <pre>
 *     desc : 关闭此前显示的和即将显示的Toast
 * </pre>
 */
public class ToastUtils2 {

    /**
     * Null until the first show and again after cancelToast. It is built from the application
     * context, so it holds no Activity.
     */
    public static Toast toast = null;

    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread calls a
     * post method.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());
    public static boolean cancelBeforeShow = false;

    public ToastUtils2() {
        // Throwing here blocks instances, even ones made by reflection; all members are static.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }


    /**
     * 设置 是否要cancel 上一个toast
     *
     * @param cancel
     */
    public static void setCancelBeforeShow(boolean cancel) {
        cancelBeforeShow = cancel;
    }

    /**
     * 显示Toast
     *
     * @param context  上下文
     * @param text     文本
     * @param duration 显示时长
     */
    public static void showToast(Context context, CharSequence text, int duration) {
        // Cancelling also nulls toast, so the branch below creates a new one instead of reusing
        // the cancelled instance.
        if (cancelBeforeShow) {
            cancelToast();
        }
        if (toast == null) {
            // 使用application的context
            toast = Toast.makeText(context.getApplicationContext(), text, duration);
        } else {
            // 只修改文字与时长
            toast.setText(text);
            toast.setDuration(duration);
        }
        toast.show();
    }

    public static void show(Context context, CharSequence text, int duration) {
        showToast(context, text, duration);
    }


    /**
     * No destroyed-Activity check here, so the toast still shows after the caller's Activity is
     * gone.
     */
    public static void postShort(final Context context, final CharSequence text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                show(context, text, Toast.LENGTH_SHORT);
            }
        });
    }


    public static void postIfAlive(final Context context, final CharSequence text, final int duration) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A destroyed Activity is checked when the runnable runs, not when it is posted.
                // Any other context, including the application, shows.
                if (!(context instanceof Activity && ((Activity) context).isDestroyed())){
                    show(context, text, duration);
                }
            }
        });
    }

    public static void postLongIfAlive(final Context context, final CharSequence text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!(context instanceof Activity && ((Activity) context).isDestroyed())){
                    show(context, text, Toast.LENGTH_LONG);
                }
            }
        });
    }

    /**
     * 显示+对应Toast.LENGTH_LONG
     */
    public static void showLong(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_LONG);
    }

    /**
     * 显示+对应Toast.LENGTH_SHORT
     */
    public static void showShortSafe(Context context, CharSequence text) {
        // Unlike the other show methods, this one returns silently for a destroyed Activity.
        if (context instanceof Activity && ((Activity) context).isDestroyed())return;
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * 显示Toast+对应Toast.LENGTH_LONG
     * 参数为资源ID
     */
    public static void showLongRes(Context context, int resId) {
        showResText(context, resId, Toast.LENGTH_LONG);
    }

    /**
     * 显示Toast+对应Toast.LENGTH_SHORT
     * 参数为资源ID
     */
    public static void showResShort(Context context, int resId) {
        showResText(context, resId, Toast.LENGTH_SHORT);
    }

    /**
     * Unlike postRes, this posts without a destroyed-Activity check.
     */
    public static void postLongRes(final Context context, final int resId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showRes(context, resId, Toast.LENGTH_LONG);
            }
        });
    }

    public static void postShortRes(final Context context, final int resId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showRes(context, resId, Toast.LENGTH_SHORT);
            }
        });
    }

    public static void postRes(final Context context, final int resId, final int duration) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity && ((Activity) context).isDestroyed())return;
                showRes(context, resId, duration);
            }
        });
    }

    /**
     * 显示Toast
     * 参数为资源ID
     */
    public static void showRes(Context context, int resId, int duration) {
        showResText(context, resId, duration);
    }

    public static void showResText(Context context, int resId, int duration) {
        // toString drops any styling spans in the resource text, so showToast gets a plain String.
        CharSequence text = context.getResources().getText(resId);
        showToast(context, text.toString(), duration);
    }

    public static void showLongFormat(Context context, String format, Object... args) {
        showFormatted(context, format, Toast.LENGTH_LONG, args);
    }

    public static void showShortFormat(Context context, String format, Object... args) {
        showFormatted(context, format, Toast.LENGTH_SHORT, args);
    }

    public static void postLongFormat(final Context context, final String format, final Object... args) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showFormattedWithDuration(context, format, Toast.LENGTH_LONG, args);
            }
        });
    }

    public static void postShortFormat(final Context context, final String format, final Object... args) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showFormattedWithDuration(context, format, Toast.LENGTH_SHORT, args);
            }
        });
    }


    public static void showLongFormattedRes(Context context, int resId, Object... args) {
        showFormattedRes(context, resId, Toast.LENGTH_LONG, args);
    }

    public static void showShortFormattedRes(Context context, int resId, Object... args) {
        showFormattedRes(context, resId, Toast.LENGTH_SHORT, args);
    }

    public static void postLongFormattedRes(final Context context, final int resId, final Object... args) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showFormattedResDuration(context, resId, Toast.LENGTH_LONG, args);
            }
        });
    }

    public static void postShortFormattedRes(final Context context, final int resId, final Object... args) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showFormattedResDuration(context, resId, Toast.LENGTH_SHORT, args);
            }
        });
    }

    public static void showFormattedRes(Context context, int resId, int duration, Object... args) {
        String format = context.getResources().getString(resId);
        // String.format uses the default locale here, so numbers in the message follow the device
        // settings.
        showToast(context, String.format(format, args), duration);
    }

    public static void showFormatted(Context context, String format, int duration, Object... args) {
        showToast(context, String.format(format, args), duration);
    }

    public static void showFormattedWithDuration(Context context, String format, int duration, Object[] args) {
        showFormatted(context, format, duration, args);
    }

    public static void showFormattedResDuration(Context context, int resId, int duration, Object[] args) {
        showFormattedRes(context, resId, duration, args);
    }

    /**
     * Also called by showToast when cancelBeforeShow is on; nulling the field makes the next show
     * build a new Toast.
     */
    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
