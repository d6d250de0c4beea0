/*
 * Reads a colour theme attribute by passing it to ThemeUtils.
 */
package common;

import android.content.Context;

import utils.ThemeUtils;

public class ThemeAttrUtils {

    public static int getAttrColor(Context context, int attr) {
        return ThemeUtils.getAttrColor(context, attr);
    }
}
