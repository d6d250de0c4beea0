/*
 * Holds direct references to the views of the dialog_lib_evaluate layout: a check box, a cancel
 * button, an icon, two text buttons, a hint and another text view. The inflate methods inflate
 * that layout and hand the root to bind. bind looks up each view by id, builds the holder only
 * when all seven are found, and throws otherwise. There are no variables or dirty flags, so
 * callers fill in the views' content themselves.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.R;

/**
 * 评估弹窗
 */
public final class DialogLibEvaluateBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatCheckBox notTipsCheckBox;

    @NonNull
    public final ImageButton cancelButton;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView button1;

    @NonNull
    public final TextView button2;

    @NonNull
    public final TextView hintView;

    @NonNull
    public final TextView notTipsView;

    public DialogLibEvaluateBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatCheckBox notTipsCheckBox, @NonNull ImageButton cancelButton,
            @NonNull ImageView iconView, @NonNull TextView button1, @NonNull TextView button2,
            @NonNull TextView hintView, @NonNull TextView notTipsView) {
        this.rootView = rootView;
        this.notTipsCheckBox = notTipsCheckBox;
        this.cancelButton = cancelButton;
        this.iconView = iconView;
        this.button1 = button1;
        this.button2 = button2;
        this.hintView = hintView;
        this.notTipsView = notTipsView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLibEvaluateBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach the result.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLibEvaluateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated without attaching, and the root is added by hand when
        // asked. Passing attachToParent true with a null parent therefore fails with a
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.dialog_lib_evaluate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLibEvaluateBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up. After a break it names the view that was
        // missing.
        int id;
        // Any missing view breaks out of this labelled block to the error path below. Reaching the
        // return means all seven lookups succeeded.
        missingId: {
            id = R.id.cb_not_tips_check;
            AppCompatCheckBox notTipsCheckBox = rootView.findViewById(id);
            if (notTipsCheckBox == null) {
                break missingId;
            }

            id = R.id.iv_cancel;
            ImageButton cancelButton = rootView.findViewById(id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView iconView = rootView.findViewById(id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.tv_button1;
            TextView button1 = rootView.findViewById(id);
            if (button1 == null) {
                break missingId;
            }

            id = R.id.tv_button2;
            TextView button2 = rootView.findViewById(id);
            if (button2 == null) {
                break missingId;
            }

            id = R.id.tv_hint;
            TextView hintView = rootView.findViewById(id);
            if (hintView == null) {
                break missingId;
            }

            id = R.id.tv_not_tips;
            TextView notTipsView = rootView.findViewById(id);
            if (notTipsView == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout, and any other root type throws
            // ClassCastException.
            return new DialogLibEvaluateBinding((ConstraintLayout) rootView, notTipsCheckBox,
                    cancelButton, iconView, button1, button2, hintView, notTipsView);
        }
        // getResourceName turns the numeric id into its resource name so the exception message
        // shows which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
