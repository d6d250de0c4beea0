/*
 * Static helpers for screen metrics, unit conversion and navigation-bar detection on Android. Most
 * methods read the display metrics from Resources or the default display from the WindowManager,
 * and return pixel values. System dimensions are looked up by name in the framework "android"
 * package; if one is absent the result is 0, or 50 for the status bar. getVisibleHeight and
 * getAvailableHeight subtract those values from getDisplayHeight. setNavigationBarListener reads
 * the resource height once and sends every inset dispatch on the decor view through
 * handleWindowInsets.
 */
package com.pridelor.libbase.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.NonNull;

public class DisplayUtil {
    /**
     * hasNavigationBarBackground compares the resource entry name of each decor child's id against
     * this name.
     */
    public static final String NAVIGATION_BAR_BACKGROUND = "navigationBarBackground";

    public interface NavigationBarListener {
        /**
         * Receives whether the bottom inset equals the full navigation-bar resource height, plus
         * the current bottom inset in pixels.
         */
        void onNavigationBarChanged(boolean hasBackground, int navigationBarHeight);
    }

    public static int getNavigationBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        final Resources resources = context.getResources();
        // getIdentifier returns 0 when the framework has no such dimension, so the guard below
        // returns 0.
        final int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Returns true when a direct child of the decor view has an id whose resource entry name is
     * navigationBarBackground; deeper descendants are not inspected.
     */
    public static boolean hasNavigationBarBackground(@NonNull  Activity activity) {
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        if (rootView == null)
            return false;

        for (int i = 0; i < rootView.getChildCount(); i++) {
            rootView.getChildAt(i).getContext().getPackageName();
            // The NO_ID test comes first so that getResourceEntryName is never asked to resolve an
            // id of -1.
            if (rootView.getChildAt(i).getId() != View.NO_ID && NAVIGATION_BAR_BACKGROUND.equals(activity.getResources().getResourceEntryName(rootView.getChildAt(i).getId()))) {
                return true;
            }
        }
        return false;
    }

    public static WindowInsets handleWindowInsets(int navigationBarHeight,
                                                  NavigationBarListener listener,
                                                  View v,
                                                  WindowInsets insets) {
        // These defaults apply when insets is null, so the listener still receives (false, 0).
        int newNavigationBarHeight = 0;
        boolean hasBackground = false;
        if (insets != null) {
            newNavigationBarHeight = insets.getSystemWindowInsetBottom();
            // Example: with a resource height of 126, a bottom inset of 126 reports true, and an
            // inset of 0 reports false.
            hasBackground = newNavigationBarHeight == navigationBarHeight;
        }
        // A bottom inset above the captured height, such as 800 against 126, never reaches the
        // listener. The insets are returned unchanged, so nothing is consumed.
        if (listener != null && newNavigationBarHeight <= navigationBarHeight) {
            listener.onNavigationBarChanged(hasBackground,
                                            newNavigationBarHeight);
        }
        return insets;
    }

    public static void setNavigationBarListener(Activity activity, NavigationBarListener listener) {
        if (activity == null)
            return;
        // This value is read once, and the lambda compares every later inset against it; picking
        // up a new resource height takes another call.
        final int navigationBarHeight = getNavigationBarHeight(activity);
        activity.getWindow()
                .getDecorView()
                .setOnApplyWindowInsetsListener((view, windowInsets) -> {
                        return handleWindowInsets(navigationBarHeight,
                                                  listener,
                                                  view,
                                                  windowInsets);
                    }
                );
    }

    /**
     * True only when the device reports neither a permanent menu key nor a back key.
     */
    public static boolean hasNoHardwareKeys(Context context) {
        final boolean hasPermanentMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        final boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        return !hasPermanentMenuKey && !hasBackKey;
    }

    public static int getActionBarHeight(Context context) {
        final TypedValue typedValue = new TypedValue();
        // Passing true resolves theme references. A theme without actionBarSize gives 0.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            return TypedValue.complexToDimensionPixelSize(typedValue.data,
                                                          context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    public static int getNavigationBarHeightIfVisible(Context context) {
        try {
            // A visibility of 0 means no system UI flags are set. A context that is not an
            // Activity throws ClassCastException, which the catch below turns into 0.
            boolean isVisible = ((Activity) context).getWindow().getDecorView().getSystemUiVisibility() == 0;
            if (isVisible) {
                final Resources resources = context.getResources();
                final int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    return resources.getDimensionPixelSize(resourceId);
                }
            }
        }
        catch (Exception ex) {
            return 0;
        }
        return 0;
    }

    // True when the space above the view is larger than the space below it.
    public static boolean isViewCloserToBottom(Context context, View view) {
        int spaceBelow = getDisplayHeight(context) - view.getBottom();
        return view.getTop() > spaceBelow;
    }

    public static int getStatusBarHeight(Context context) {
        // 50 pixels is returned when the framework has no status_bar_height dimension.
        int result = 50;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getVisibleHeight(Context context) {
        // Display height minus the status bar only; getAvailableHeight also subtracts the action
        // bar.
        return getDisplayHeight(context) - getStatusBarHeight(context);
    }

    public static int getDisplayHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        // getRealSize overwrites the point filled by getSize, so the result is the full physical
        // display height, including system bar areas.
        wm.getDefaultDisplay().getRealSize(size);
        return size.y;
    }

    public static int getScreenHeight(WindowManager windowManager) {
        Point size = new Point();
        // Only getSize is used here, so unlike getRealScreenHeight this height can leave out
        // system decoration areas.
        windowManager.getDefaultDisplay().getSize(size);
        return size.y;
    }

    public static int getRealScreenHeight(WindowManager windowManager) {
        if (windowManager == null)
            return 0;
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        windowManager.getDefaultDisplay().getRealSize(size);
        return size.y;
    }
    
    public static int getRealScreenWidth(WindowManager windowManager) {
        if (windowManager == null)
            return 0;
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        windowManager.getDefaultDisplay().getRealSize(size);
        return size.x;
    }
    
    public static int getAvailableHeight(Context context) {
        return getDisplayHeight(context) - getStatusBarHeight(context) - getActionBarHeight(context);
    }

    public static int getDisplayWidth(Context context) {
        // Same real-size lookup as getDisplayHeight, but it returns the width.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        wm.getDefaultDisplay().getRealSize(size);
        return size.x;
    }

    public static String getScreenSizeString(Context context) {
        // The format is "width x height" in pixels, for example "1080 x 2400"; if an exception
        // occurs, the empty string is returned.
        String screenSizeStr = "";
        try {
            screenSizeStr = context.getResources().getDisplayMetrics().widthPixels +
                " x " +
                context.getResources().getDisplayMetrics().heightPixels;
        }
        catch (Exception e) {}
        return screenSizeStr;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds non-negative values to the nearest pixel. For
        // example, 10 dp at density 2.625 gives 26.25 + 0.5 = 26.75, which becomes 26.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        // The same rounding in reverse: 100 px at density 2.625 gives about 38.1, plus 0.5, which
        // becomes 38.
        return (int) ((px / context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Uses scaledDensity, which includes the user's font scale, and returns an unrounded float.
     */
    public static float spToPx(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return sp * scale;
    }

    /**
     * Rounds up instead of to the nearest pixel: 10 dp at density 2.625 gives ceil(26.25) = 27.
     * Zero returns 0 at once.
     */
    public static int dpToPxCeil(Context context, float dp) {
        if (dp == 0)
            return 0;
        return (int) Math.ceil(getDensity(context) * dp);
    }

    public static float getDensity(Context context) {
        try {
            return context.getResources().getDisplayMetrics().density;
        }
        catch (Exception ex) {
            // Any failure while reading the metrics falls back to density 1, which makes dp and px
            // equal for callers.
            return 1;
        }
    }

    public static int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static int getOrientation() {
        // Reads the system-wide Resources configuration rather than an activity's, and returns a
        // Configuration orientation constant.
        return Resources.getSystem().getConfiguration().orientation;
    }
}
