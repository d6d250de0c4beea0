/*
 * Wraps the qnet_abc_alert_dialog_button_bar_material layout: a ScrollView root holding three
 * buttons and a spacer. bind checks each required view in turn and builds the holder only when all
 * are present; otherwise it throws, naming the first id it could not find. Both inflate overloads
 * go through bind.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.login.R;

/**
 * This class holds all view objects for the corresponding XML file.
 */
public final class QnetAbcAlertDialogButtonBarMaterialBinding implements ViewBinding {
    @NonNull
    public final ScrollView rootView;

    /**
     * button1 to button3 use the framework ids android.R.id.button1 to button3, not ids from this
     * module's R.
     */
    @NonNull
    public final Button button1;

    @NonNull
    public final Button button2;

    @NonNull
    public final Button button3;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final Space spacer;

    public QnetAbcAlertDialogButtonBarMaterialBinding(@NonNull ScrollView rootView,
            @NonNull Button button1, @NonNull Button button2, @NonNull Button button3,
            @NonNull ScrollView scrollView, @NonNull Space spacer) {
        this.rootView = rootView;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.scrollView = scrollView;
        this.spacer = spacer;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static QnetAbcAlertDialogButtonBarMaterialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QnetAbcAlertDialogButtonBarMaterialBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.qnet_abc_alert_dialog_button_bar_material, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QnetAbcAlertDialogButtonBarMaterialBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order button1, button2, button3, spacer, and the first one that is
        // missing is the id reported below.
        missingId: {
            id = android.R.id.button1;
            Button button1 = (Button) rootView.findViewById(id);
            if (button1 == null) {
                break missingId;
            }

            id = android.R.id.button2;
            Button button2 = (Button) rootView.findViewById(id);
            if (button2 == null) {
                break missingId;
            }

            id = android.R.id.button3;
            Button button3 = (Button) rootView.findViewById(id);
            if (button3 == null) {
                break missingId;
            }

            // The root itself, with no lookup, so scrollView and rootView end up as the same
            // object and this step can never fail.
            ScrollView scrollView = (ScrollView) rootView;

            id = R.id.spacer;
            Space spacer = (Space) rootView.findViewById(id);
            if (spacer == null) {
                break missingId;
            }

            return new QnetAbcAlertDialogButtonBarMaterialBinding((ScrollView) rootView, button1,
                    button2, button3, scrollView, spacer);
        }
        // Reached only through a break, with id set to the view that failed. For example, a layout
        // without the spacer throws with a name ending in id/spacer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
