/*
 * Wraps the qnet_abc_alert_dialog_title_material layout: a LinearLayout root containing the dialog
 * title, icon, divider spacer and title template. bind looks up these four children in order and
 * throws with the name of the first missing one. The root is exposed both as rootView and as
 * topPanel, and both inflate overloads go through bind.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.DialogTitle;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.login.R;

/**
 * This class holds all view objects for the corresponding XML file.
 */
public final class QnetAbcAlertDialogTitleMaterialBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Uses the appcompat DialogTitle type, so the view with this id must be that class or a
     * subclass, or the cast in bind throws.
     */
    @NonNull
    public final DialogTitle alertTitle;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final Space titleDividerNoCustom;

    @NonNull
    public final LinearLayout titleTemplate;

    /**
     * The same object as rootView, assigned from the root in bind without a lookup.
     */
    @NonNull
    public final LinearLayout topPanel;

    public QnetAbcAlertDialogTitleMaterialBinding(@NonNull LinearLayout rootView,
            @NonNull DialogTitle alertTitle, @NonNull ImageView icon,
            @NonNull Space titleDividerNoCustom, @NonNull LinearLayout titleTemplate,
            @NonNull LinearLayout topPanel) {
        this.rootView = rootView;
        this.alertTitle = alertTitle;
        this.icon = icon;
        this.titleDividerNoCustom = titleDividerNoCustom;
        this.titleTemplate = titleTemplate;
        this.topPanel = topPanel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QnetAbcAlertDialogTitleMaterialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QnetAbcAlertDialogTitleMaterialBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.qnet_abc_alert_dialog_title_material, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QnetAbcAlertDialogTitleMaterialBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order: alertTitle, icon, titleDividerNoCustom, title_template. A miss breaks out
        // with id set to the failed lookup.
        missingId: {
            id = R.id.alertTitle;
            DialogTitle alertTitle = (DialogTitle) rootView.findViewById(id);
            if (alertTitle == null) {
                break missingId;
            }

            // icon is found by the framework id android.R.id.icon; the other three use this
            // module's R.
            id = android.R.id.icon;
            ImageView icon = (ImageView) rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.titleDividerNoCustom;
            Space titleDividerNoCustom = (Space) rootView.findViewById(id);
            if (titleDividerNoCustom == null) {
                break missingId;
            }

            // The layout id is snake_case, title_template, while the field is titleTemplate, so a
            // missing view is reported under the snake_case name.
            id = R.id.title_template;
            LinearLayout titleTemplate = (LinearLayout) rootView.findViewById(id);
            if (titleTemplate == null) {
                break missingId;
            }

            // Needs no null check because it is the root itself, not a child lookup.
            LinearLayout topPanel = (LinearLayout) rootView;

            return new QnetAbcAlertDialogTitleMaterialBinding((LinearLayout) rootView, alertTitle,
                    icon, titleDividerNoCustom, titleTemplate, topPanel);
        }
        // Turns the last id tried into its resource name, for example one ending in
        // id/title_template, and throws a NullPointerException with that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
