/*
 * Holds space equal to the status bar height. On each insets pass it reads the inset, falls back
 * to StartupHelper when the inset is zero, and applies the height as its layout height, or as top
 * padding when it has no layout params yet.
 */
package com.galtetix.notelist.ui.view;

import app.log.StartupHelper;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

public class StatusBarHolderView extends View {
    public StatusBarHolderView(Context context) {
        super(context);
    }

    public StatusBarHolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StatusBarHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        int statusBarHeight = 0;

        // 获取状态栏高度
        if (insets != null) {
            // On API 30 and up the inset is read ignoring visibility, so the space stays even
            // while the status bar is hidden.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                statusBarHeight = insets.getInsetsIgnoringVisibility(WindowInsets.Type.statusBars()).top;
            } else {
                statusBarHeight = insets.getStableInsetTop();
            }
        }

        // A zero inset, from missing insets or none reported, uses StartupHelper's stored height
        // instead.
        if (statusBarHeight == 0) {
            statusBarHeight = StartupHelper.getStatusBarHeight();
        }

        // 设置占位 View 的高度
        ViewGroup.LayoutParams params = getLayoutParams();
        // Without layout params there is no height to set, so top padding reserves the space
        // instead.
        if (params != null) {
            params.height = statusBarHeight;
            setLayoutParams(params);
        } else {
            setPadding(0, statusBarHeight, 0, 0);
        }

        return super.onApplyWindowInsets(insets);
    }
}
