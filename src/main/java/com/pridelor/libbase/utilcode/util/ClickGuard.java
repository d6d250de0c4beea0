package com.pridelor.libbase.utilcode.util;

import android.view.View;

import com.blankj.utilcode.util.DebouncingUtils;

/**
 * Drops repeated taps on the same view within the debounce window of utilcode's DebouncingUtils.
 */
public final class ClickGuard {

    public static boolean isValidClick(View view) {
        return DebouncingUtils.isValid(view);
    }
}
