package app.log;

import android.app.Activity;
import android.content.res.Resources;

/**
 * Screens call attach/init/onActivityCreated when created; the status bar height is read from
 * the attached screen's resources (the system's before any screen attached).
 */
public class StartupHelper {
    private static Resources resources;

    public static void init(Activity activity) {
        attach(activity);
    }

    public static void onActivityCreated(Activity activity) {
        attach(activity);
    }

    public static void attach(Activity activity) {
        resources = activity.getResources();
    }

    public static int getStatusBarHeight() {
        Resources res = resources != null ? resources : Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
