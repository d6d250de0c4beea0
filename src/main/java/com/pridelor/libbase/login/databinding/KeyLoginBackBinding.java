/*
 * Wraps the root FrameLayout of the key_login_back layout for view-binding use. inflate creates
 * the layout with attachment deferred, adds it to the given parent only when asked, and passes the
 * result to bind. bind null-checks the view and casts it.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.login.R;

/**
 * 这是一个标准的、自包含的ViewBinding Java类。
 */
public final class KeyLoginBackBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    public KeyLoginBackBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * 标准的 inflate 方法，用于在代码中生成绑定实例。
     */
    @NonNull
    public static KeyLoginBackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * 标准的 inflate 方法，带 parent 和 attachToParent 参数。
     */
    @NonNull
    public static KeyLoginBackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach here; attachToParent alone decides whether addView runs, so
        // the view is not added twice.
        View root = inflater.inflate(R.layout.key_login_back, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 标准的 bind 方法，用于绑定一个已存在的 View。
     */
    @NonNull
    public static KeyLoginBackBinding bind(@NonNull View rootView) {
        // Turns a null root into an exception naming the parameter, instead of a binding whose
        // getRoot returns null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException when the layout root is not a FrameLayout.
        return new KeyLoginBackBinding((FrameLayout) rootView);
    }
}
