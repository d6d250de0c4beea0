/*
 * Adjusts an activity's system bars: offsetting a view by the status-bar height, choosing
 * status-bar icon tone from a color's luminance, toggling the light navigation-bar flag and making
 * the status bar transparent. Bar heights come from platform resources and display metrics, and
 * the flag methods read the decor view's current visibility bits before writing them back.
 */
package app.crypto2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.graphics.ColorUtils;

import java.lang.reflect.Method;

public final class BarUtils {
    /**
     * Tag key marking a view that already received the status-bar offset, which makes
     * applyStatusBarInset idempotent.
     */
    public static final int STATUS_BAR_TAG_KEY = -123;

    /**
     * Adds the status-bar height once to top padding or top margin; with a 63 px bar and top
     * padding 10, the first call gives 73 and a second call leaves 73 because the tag is already
     * true.
     */
    public static void applyStatusBarInset(View view, boolean applyPaddingInsteadOfMargin) {
        Object isApplied = view.getTag(STATUS_BAR_TAG_KEY);
        if (isApplied == null || !((boolean) isApplied)) {
            if (applyPaddingInsteadOfMargin) {
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(view.getContext()), view.getPaddingRight(), view.getPaddingBottom());
            } else {
                // Throws ClassCastException if the view's layout params are not
                // MarginLayoutParams.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                layoutParams.setMargins(
                        layoutParams.leftMargin,
                        layoutParams.topMargin + getStatusBarHeight(view.getContext()),
                        layoutParams.rightMargin,
                        layoutParams.bottomMargin
                );
            }
            view.setTag(STATUS_BAR_TAG_KEY, true);
        }
    }

    public static void setStatusBarColor2(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
        adjustStatusBarIcons(activity, color);
    }

    public static void adjustStatusBarIcons(Activity activity, int color) {
        // Luminance runs from 0 to 1: white gives 1.0 and sets LIGHT_STATUS_BAR for dark icons,
        // black gives 0.0 and takes the flag away.
        double luminance = ColorUtils.calculateLuminance(color);
        if (luminance >= 0.5) {
            activity.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // XOR flips the bit, so it is applied only after checking the flag is set; unchecked,
            // it would turn dark icons on for a dark color.
            if ((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) > 0) {
                activity.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility() ^ View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the dimen is absent, and getDimensionPixelSize then throws
        // Resources.NotFoundException.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }

    public static int getNavigationBarHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes") Class displayClass = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked") Method method = displayClass.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, displayMetrics);
            // Full physical height minus the app-usable height, e.g. 2400 - 2274 = 126 px; any
            // reflection failure is logged and 0 is returned.
            return displayMetrics.heightPixels - display.getHeight();
        } catch (Exception e) {
            Log.w("BarUtils", e);
        }
        return 0;
    }

    /**
     * Clears the light navigation bar flag (API 26+).
     *
     * @param activity The activity.
     */
    public static void clearStatusBarOverlay(final Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        final Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int vis = window.getDecorView().getSystemUiVisibility();
        // Same check-then-XOR as the status-bar icons, so the light navigation-bar bit is only
        // ever cleared here, never set.
        if ((vis & View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR) != 0) {
            vis = vis ^ View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        window.getDecorView().setSystemUiVisibility(vis);
    }

    /**
     * Sets the light navigation bar flag (API 26+).
     *
     * @param activity The activity.
     */
    public static void setStatusBarOverlay(final Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int vis = window.getDecorView().getSystemUiVisibility();
        vis = vis | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        window.getDecorView().setSystemUiVisibility(vis);
    }

    /**
     * Make the status bar of the {@code activity} transparent.
     *
     * @param activity The activity.
     */
    public static void setTransparentStatusBar(final Activity activity) {
        final Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Replaces the whole visibility value rather than OR-ing, so flags such as
        // LIGHT_STATUS_BAR set earlier by adjustStatusBarIcons are dropped; call that afterwards
        // to keep them.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void makeStatusBarTransparent(Activity activity) {
        setTransparentStatusBar(activity);
    }
}
