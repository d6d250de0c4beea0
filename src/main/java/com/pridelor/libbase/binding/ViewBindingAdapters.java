/*
 * Data binding adapters that map bound values onto a View's visibility, enabled state and selected
 * state; each adapter is a static method named by its attribute.
 */
package com.pridelor.libbase.binding;

import android.view.View;

import androidx.databinding.BindingAdapter;

/**
 * 扩展的通用绑定适配器
 * app:visibleFormInt="@{1/2}"
 *
 */
public class ViewBindingAdapters {

    /**
     * 设置View的显示状态
     *
     * @param view          要操作的View
     * @param visibleMethod 显示状态
     *                      1：INVISIBLE 不可见，但占用空间
     *                      2：GONE 不可见，也不占用空间
     *                      其他：VISIBLE 可视 (默认)
     */
    @BindingAdapter("visibleFormInt")
    public static void setVisibleFormInt(View view, final int visibleMethod) {
        // Only 1 and 2 are special; any other value, such as 0 or 3, makes the view VISIBLE.
        if (visibleMethod == 1) {
            view.setVisibility(View.INVISIBLE);
        } else if (visibleMethod == 2) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * app:enabled="@{false}"
     */
    @BindingAdapter("enabled")
    public static void setEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
    }

    /**
     * app:visibleGone="@{false}"
     */
    @BindingAdapter("visibleGone")
    public static void setVisibleGone(View view, boolean visible) {
        // False gives GONE, not INVISIBLE, so the view frees its layout space; use visibleFormInt
        // with 1 to keep the space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * app:selected="@{false}"
     */
    @BindingAdapter("selected")
    public static void setSelected(View view, boolean selected) {
        view.setSelected(selected);
    }
}
