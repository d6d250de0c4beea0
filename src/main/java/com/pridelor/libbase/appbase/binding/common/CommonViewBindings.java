package com.pridelor.libbase.appbase.binding.common;

import android.view.View;
import android.view.ViewGroup;

/**
 * Binding adapters of the appbase layouts.
 */
public class CommonViewBindings {

    /**
     * Sets the view's layout height in pixels.
     */
    public static void setHeight(View view, float height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        params.height = (int) height;
        view.setLayoutParams(params);
    }
}
