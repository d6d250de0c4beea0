/*
 * Shows a short toast through ToastHelper, either from a string or from a string resource resolved
 * with the given context.
 */
package market;

import android.content.Context;

import app.log.ToastHelper;

public class ToastUtil {

    public static void show(Context context, String text) {
        ToastHelper.showToast(context, text);
    }

    public static void showText(Context context, String text) {
        ToastHelper.showToast(context, text);
    }

    public static void showRes(Context context, int resId) {
        ToastHelper.showToast(context, context.getString(resId));
    }
}
