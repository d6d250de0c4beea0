/*
 * Sets a view's background colour and does nothing for a null view.
 */
package uihelper;

import android.view.View;

public class ViewHelper {

    public static void applyBackgroundColor(View view, int color) {
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }
}
