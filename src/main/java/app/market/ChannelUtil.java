/*
 * Sets up the status bar of an activity's window in one call; setStatusBarStyle and configure only
 * forward to setStatusBar with the same arguments.
 */
package app.market;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar set-up of a screen: drawn behind (transparent), dark or light icons, bar colour.
 */
public class ChannelUtil {

    public static void setStatusBar(Activity activity, boolean transparent, boolean darkIcons, int color) {
        Window window = activity.getWindow();
        // Translucent status would override the colour set at the end, so it is cleared; system
        // bar backgrounds must be drawn for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Starts from the current flags so that bits set elsewhere are kept; passing transparent
        // as false adds nothing and removes nothing.
        int flags = window.getDecorView().getSystemUiVisibility();
        if (transparent) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        // The light status bar flag gives dark icons and exists only from API 23; below that the
        // icon colour is left as it is.
        if (Build.VERSION.SDK_INT >= 23) {
            flags = darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(color);
    }

    public static void setStatusBarStyle(Activity activity, boolean transparent, boolean darkIcons, int color) {
        setStatusBar(activity, transparent, darkIcons, color);
    }

    public static void configure(Activity activity, boolean transparent, boolean darkIcons, int color) {
        setStatusBar(activity, transparent, darkIcons, color);
    }
}
