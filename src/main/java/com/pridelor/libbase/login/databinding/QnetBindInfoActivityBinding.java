/*
 * Wraps the qnet_bind_info_activity layout, whose root ConstraintLayout holds a toolbar, icon
 * views for the user and the login type, and text views for the name, a hint and unbinding. bind
 * looks up the eight children in a fixed order, each of them required, and throws on the first one
 * missing, naming it. inflate always inflates first and then binds through bind, so both paths run
 * the same checks. The fields are final and set once by the constructor.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;
import com.pridelor.libbase.login.R;

/**
 * This class holds all view objects for the corresponding XML file.
 */
public final class QnetBindInfoActivityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Each field below is non-null once bind returns, because bind throws before construction if
     * any lookup fails.
     */
    @NonNull
    public final FrameLayout flIconContainer;

    @NonNull
    public final ImageView ivLoginType;

    @NonNull
    public final ImageView ivPhoneDefaultIcon;

    /**
     * Must be a Material ShapeableImageView, unlike the two plain ImageViews, or the cast in bind
     * throws.
     */
    @NonNull
    public final ShapeableImageView ivUserIcon;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView tvHint;

    @NonNull
    public final TextView tvUnbind;

    @NonNull
    public final TextView tvUserName;

    public QnetBindInfoActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout flIconContainer, @NonNull ImageView ivLoginType,
            @NonNull ImageView ivPhoneDefaultIcon, @NonNull ShapeableImageView ivUserIcon,
            @NonNull MaterialToolbar toolbar, @NonNull TextView tvHint, @NonNull TextView tvUnbind,
            @NonNull TextView tvUserName) {
        this.rootView = rootView;
        this.flIconContainer = flIconContainer;
        this.ivLoginType = ivLoginType;
        this.ivPhoneDefaultIcon = ivPhoneDefaultIcon;
        this.ivUserIcon = ivUserIcon;
        this.toolbar = toolbar;
        this.tvHint = tvHint;
        this.tvUnbind = tvUnbind;
        this.tvUserName = tvUserName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QnetBindInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QnetBindInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while not attaching gives the root the parent's layout params; a null
        // parent with attachToParent true would throw at addView.
        View root = inflater.inflate(R.layout.qnet_bind_info_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QnetBindInfoActivityBinding bind(@NonNull View rootView) {
        int id;
        // Order: fl_icon_container, iv_login_type, iv_phone_default_icon, iv_user_icon, toolbar,
        // tv_hint, tv_unbind, tv_user_name. Only the first missing view is reported, even if later
        // ones are missing too.
        missingId: {
            id = R.id.fl_icon_container;
            FrameLayout flIconContainer = (FrameLayout) rootView.findViewById(id);
            if (flIconContainer == null) {
                break missingId;
            }

            id = R.id.iv_login_type;
            ImageView ivLoginType = (ImageView) rootView.findViewById(id);
            if (ivLoginType == null) {
                break missingId;
            }

            id = R.id.iv_phone_default_icon;
            ImageView ivPhoneDefaultIcon = (ImageView) rootView.findViewById(id);
            if (ivPhoneDefaultIcon == null) {
                break missingId;
            }

            id = R.id.iv_user_icon;
            ShapeableImageView ivUserIcon = (ShapeableImageView) rootView.findViewById(id);
            if (ivUserIcon == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // The cast requires a MaterialToolbar; a plain Toolbar with this id would pass the
            // lookup and then throw ClassCastException.
            MaterialToolbar toolbar = (MaterialToolbar) rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_hint;
            TextView tvHint = (TextView) rootView.findViewById(id);
            if (tvHint == null) {
                break missingId;
            }

            id = R.id.tv_unbind;
            TextView tvUnbind = (TextView) rootView.findViewById(id);
            if (tvUnbind == null) {
                break missingId;
            }

            id = R.id.tv_user_name;
            TextView tvUserName = (TextView) rootView.findViewById(id);
            if (tvUserName == null) {
                break missingId;
            }

            return new QnetBindInfoActivityBinding((ConstraintLayout) rootView, flIconContainer,
                    ivLoginType, ivPhoneDefaultIcon, ivUserIcon, toolbar, tvHint, tvUnbind,
                    tvUserName);
        }
        // id holds the lookup that broke out. For example, a layout without tv_unbind produces a
        // message ending in id/tv_unbind.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
