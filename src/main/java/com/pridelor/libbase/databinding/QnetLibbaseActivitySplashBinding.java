/*
 * Holds the views of the qnet_libbase_activity_splash layout. inflate builds the layout without
 * attaching it and hands it to bind. bind casts the root to FrameLayout and stores it twice, as
 * rootView and as splashLayout, so both fields point to the same object. No child lookup happens,
 * so binding fails only when the root is null or is not a FrameLayout.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.R;

public final class QnetLibbaseActivitySplashBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout splashLayout;

    public QnetLibbaseActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout splashLayout) {
        this.rootView = rootView;
        this.splashLayout = splashLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QnetLibbaseActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QnetLibbaseActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached, so parent only supplies layout params; addView
        // does the attaching, which means parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.qnet_libbase_activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QnetLibbaseActivitySplashBinding bind(@NonNull View rootView) {
        // @NonNull is only an annotation, and casting null to FrameLayout succeeds, so this check
        // is what stops a binding with null fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root layout is also the bound view with an id.
        FrameLayout splashLayout = (FrameLayout) rootView;
        return new QnetLibbaseActivitySplashBinding(splashLayout, splashLayout);
    }
}
