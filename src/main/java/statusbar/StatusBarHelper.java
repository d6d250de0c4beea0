package statusbar;

import android.view.View;

import app.log.StartupHelper;

public class StatusBarHelper {

    /** Adds the status bar's height to the view's top padding, so its content starts below the bar. */
    public static void addStatusBarPadding(View view) {
        if (view != null) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + StartupHelper.getStatusBarHeight(),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }
}
