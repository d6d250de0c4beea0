/*
 * Thin entry points onto ToastHelper: show, showToast and showShortSafe pass the context through
 * to showToast, while the showShort forms call ToastHelper.show without one.
 */
package app.market;

import android.content.Context;

import app.log.AppContext;
import app.log.ToastHelper;

/**
 * Short toasts; safe to call from any thread.
 */
public class ToastUtils {

    public static void show(Context context, String msg) {
        ToastHelper.showToast(context, msg);
    }

    public static void showToast(Context context, String msg) {
        ToastHelper.showToast(context, msg);
    }

    public static void showShortSafe(Context context, String msg) {
        ToastHelper.showToast(context, msg);
    }

    public static void showShort(CharSequence msg) {
        ToastHelper.show(String.valueOf(msg));
    }

    /**
     * The string id is resolved with the context from AppContext, so the caller needs no context
     * of its own.
     */
    public static void showShort(int resId) {
        ToastHelper.show(AppContext.getContext().getString(resId));
    }
}
