/*
 * Turns a theme attribute into a color int, falling back to a given color resource when the
 * attribute cannot be resolved to a color.
 */
package app.note.util;

import android.content.Context;
import android.util.TypedValue;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

public class ThemeColors {

    public static int resolveThemeColor(Context context, @AttrRes int attr, @ColorRes int fallbackColorRes) {
        TypedValue typedValue = new TypedValue();

        // Passing true follows references, so a chain of theme attributes that ends in a literal
        // color arrives here as a color type.
        if (context.getTheme().resolveAttribute(attr, typedValue, true)) {
            // 当属性是直接的颜色值时
            if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT &&
                    typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return typedValue.data;
            }

            // 当属性是颜色资源引用时
            if (typedValue.resourceId != 0) {
                try {
                    return ContextCompat.getColor(context, typedValue.resourceId);
                } catch (Exception e) {
                    return ContextCompat.getColor(context, fallbackColorRes);
                }
            }
        }

        // 所有尝试都失败时返回默认颜色
        return ContextCompat.getColor(context, fallbackColorRes);
    }
}
