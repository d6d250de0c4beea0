/*
 * Wraps the popup_read_tip layout, whose root ConstraintLayout is the only view it exposes, and
 * creates it either by inflating or by binding an existing view.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.login.R;

/**
 * This class holds all view objects for the corresponding XML file.
 */
public final class PopupReadTipBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public PopupReadTipBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupReadTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupReadTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with the parent but without attaching it, which takes layout params from the
        // parent; addView then attaches it only on request, and a null parent with attachToParent
        // true would throw.
        View root = inflater.inflate(R.layout.popup_read_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupReadTipBinding bind(@NonNull View rootView) {
        // Throws before the cast. A root of another type fails the ConstraintLayout cast instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new PopupReadTipBinding((ConstraintLayout) rootView);
    }
}
