/*
 * Resolves a theme attribute to a colour through ThemeUtils.getAttrColor for the context.
 */
package themes;

import android.content.Context;

import utils.ThemeUtils;

public class ThemeColor {

    public static int resolveThemeColor(Context context, int attr) {
        return ThemeUtils.getAttrColor(context, attr);
    }
}
