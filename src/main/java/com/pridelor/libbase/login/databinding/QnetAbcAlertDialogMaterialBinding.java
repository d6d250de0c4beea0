/*
 * Wraps the qnet_abc_alert_dialog_material layout and exposes its root AlertDialogLayout and the
 * panels, message, scroll indicators, scroll view and spacers inside it. bind looks up each
 * required child in a fixed order and fails on the first one that is missing. The holder is built
 * only when all are present, and both inflate overloads go through bind. The root is returned by
 * getRoot and also stored as a named field.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AlertDialogLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.login.R;

/**
 * This class holds all view objects for the corresponding XML file.
 */
public final class QnetAbcAlertDialogMaterialBinding implements ViewBinding {
    @NonNull
    public final AlertDialogLayout rootView;

    @NonNull
    public final FrameLayout contentPanel;

    @NonNull
    public final FrameLayout custom;

    @NonNull
    public final FrameLayout customPanel;

    /**
     * Found by the framework id android.R.id.message, not by this module's R.
     */
    @NonNull
    public final TextView message;

    /**
     * The same object as rootView, because bind assigns the root itself here.
     */
    @NonNull
    public final AlertDialogLayout qnetAbcAlertDialogMaterialRoot;

    /**
     * Typed as a plain View, so bind accepts any view class with this id and needs no cast.
     */
    @NonNull
    public final View scrollIndicatorDown;

    @NonNull
    public final View scrollIndicatorUp;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final Space textSpacerNoButtons;

    @NonNull
    public final Space textSpacerNoTitle;

    public QnetAbcAlertDialogMaterialBinding(@NonNull AlertDialogLayout rootView,
            @NonNull FrameLayout contentPanel, @NonNull FrameLayout custom,
            @NonNull FrameLayout customPanel, @NonNull TextView message,
            @NonNull AlertDialogLayout qnetAbcAlertDialogMaterialRoot,
            @NonNull View scrollIndicatorDown, @NonNull View scrollIndicatorUp,
            @NonNull NestedScrollView scrollView, @NonNull Space textSpacerNoButtons,
            @NonNull Space textSpacerNoTitle) {
        this.rootView = rootView;
        this.contentPanel = contentPanel;
        this.custom = custom;
        this.customPanel = customPanel;
        this.message = message;
        this.qnetAbcAlertDialogMaterialRoot = qnetAbcAlertDialogMaterialRoot;
        this.scrollIndicatorDown = scrollIndicatorDown;
        this.scrollIndicatorUp = scrollIndicatorUp;
        this.scrollView = scrollView;
        this.textSpacerNoButtons = textSpacerNoButtons;
        this.textSpacerNoTitle = textSpacerNoTitle;
    }

    @Override
    @NonNull
    public AlertDialogLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QnetAbcAlertDialogMaterialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QnetAbcAlertDialogMaterialBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.qnet_abc_alert_dialog_material, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QnetAbcAlertDialogMaterialBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order: contentPanel, custom, customPanel, message, scrollIndicatorDown,
        // scrollIndicatorUp, scrollView, textSpacerNoButtons, textSpacerNoTitle. The first missing
        // one is the id reported.
        missingId: {
            id = R.id.contentPanel;
            FrameLayout contentPanel = (FrameLayout) rootView.findViewById(id);
            if (contentPanel == null) {
                break missingId;
            }

            id = R.id.custom;
            FrameLayout custom = (FrameLayout) rootView.findViewById(id);
            if (custom == null) {
                break missingId;
            }

            id = R.id.customPanel;
            FrameLayout customPanel = (FrameLayout) rootView.findViewById(id);
            if (customPanel == null) {
                break missingId;
            }

            id = android.R.id.message;
            TextView message = (TextView) rootView.findViewById(id);
            if (message == null) {
                break missingId;
            }

            // Casts the root and does no lookup, so this step cannot break out of the block; if
            // the root is not an AlertDialogLayout, the cast throws ClassCastException instead.
            AlertDialogLayout qnetAbcAlertDialogMaterialRoot = (AlertDialogLayout) rootView;

            id = R.id.scrollIndicatorDown;
            View scrollIndicatorDown = rootView.findViewById(id);
            if (scrollIndicatorDown == null) {
                break missingId;
            }

            id = R.id.scrollIndicatorUp;
            View scrollIndicatorUp = rootView.findViewById(id);
            if (scrollIndicatorUp == null) {
                break missingId;
            }

            id = R.id.scrollView;
            // The cast requires a NestedScrollView. A different scroll view with this id would
            // pass the null check and then fail the cast.
            NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.textSpacerNoButtons;
            Space textSpacerNoButtons = (Space) rootView.findViewById(id);
            if (textSpacerNoButtons == null) {
                break missingId;
            }

            id = R.id.textSpacerNoTitle;
            Space textSpacerNoTitle = (Space) rootView.findViewById(id);
            if (textSpacerNoTitle == null) {
                break missingId;
            }

            return new QnetAbcAlertDialogMaterialBinding((AlertDialogLayout) rootView, contentPanel,
                    custom, customPanel, message, qnetAbcAlertDialogMaterialRoot,
                    scrollIndicatorDown, scrollIndicatorUp, scrollView, textSpacerNoButtons,
                    textSpacerNoTitle);
        }
        // id still holds the lookup that failed. For example, a layout with every view except
        // textSpacerNoTitle reports a name ending in id/textSpacerNoTitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
