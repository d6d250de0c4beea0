/*
 * Wraps the popup_read_tip_up layout and exposes its root ConstraintLayout and one required tip
 * TextView. inflate creates the view tree and bind looks up the TextView, so a layout without it
 * fails at once instead of later.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.login.R;

/**
 * This class holds all view objects for the corresponding XML file.
 */
public final class PopupReadTipUpBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView tvPopLoginTip;

    public PopupReadTipUpBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvPopLoginTip) {
        this.rootView = rootView;
        this.tvPopLoginTip = tvPopLoginTip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupReadTipUpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupReadTipUpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.popup_read_tip_up, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupReadTipUpBinding bind(@NonNull View rootView) {
        int id;
        // A successful lookup returns from inside the labeled block; a miss breaks out with id
        // still holding the id that failed, and the code below reports that id.
        missingId: {
            id = R.id.tv_pop_login_tip;
            TextView tvPopLoginTip = (TextView) rootView.findViewById(id);
            if (tvPopLoginTip == null) {
                break missingId;
            }

            return new PopupReadTipUpBinding((ConstraintLayout) rootView, tvPopLoginTip);
        }
        // getResourceName gives the package:type/entry form, so a missing tip view produces a
        // message ending in id/tv_pop_login_tip.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
