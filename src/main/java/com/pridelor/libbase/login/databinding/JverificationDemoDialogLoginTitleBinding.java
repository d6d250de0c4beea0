/*
 * Holds the root RelativeLayout of the jverification_demo_dialog_login_title layout and offers
 * inflate and bind factories for it. Both inflate overloads inflate the layout without attaching
 * it. They add the view to the parent only when asked, then pass it to bind, which null-checks it,
 * casts it to RelativeLayout and wraps it.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.login.R;

/**
 * 这是一个标准的、自包含的ViewBinding Java类。
 */
public final class JverificationDemoDialogLoginTitleBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    public JverificationDemoDialogLoginTitleBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * 标准的 inflate 方法，用于在代码中生成绑定实例。
     */
    @NonNull
    public static JverificationDemoDialogLoginTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * 标准的 inflate 方法，带 parent 和 attachToParent 参数。
     */
    @NonNull
    public static JverificationDemoDialogLoginTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching; the parent still shapes the root's
        // layout params, and the explicit addView below adds the root once at most.
        View root = inflater.inflate(R.layout.jverification_demo_dialog_login_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 标准的 bind 方法，用于绑定一个已存在的 View。
     */
    @NonNull
    public static JverificationDemoDialogLoginTitleBinding bind(@NonNull View rootView) {
        // Fails fast with the parameter name rather than building a binding around a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
        return new JverificationDemoDialogLoginTitleBinding((RelativeLayout) rootView);
    }
}
