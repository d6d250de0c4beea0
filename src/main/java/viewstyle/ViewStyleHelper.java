package viewstyle;

import android.view.View;

public class ViewStyleHelper {

    /** Colours the top bar view; nothing when the view is missing. */
    public static void applyTopBackground(View view, int color) {
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }
}
