/*
 * Binds the dialog_lib_evaluate_mengtu layout to an object whose final fields hold its checkbox,
 * cancel button, icon, two button texts, hint and not-tips text. A caller either inflates through
 * one of the two inflate methods or hands an existing tree to bind. Both paths depend on bind,
 * which searches the root and its descendants for seven required ids and refuses to build a
 * binding if any is absent.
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

public final class DialogLibEvaluateMengtuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbNotTipsCheck;

  @NonNull
  public final ImageButton ivCancel;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvButton1;

  @NonNull
  public final TextView tvButton2;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvNotTips;

  /**
   * Performs no validation of its own; a direct call can store null fields that bind would have
   * rejected.
   */
  public DialogLibEvaluateMengtuBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbNotTipsCheck, @NonNull ImageButton ivCancel,
      @NonNull ImageView ivIcon, @NonNull TextView tvButton1, @NonNull TextView tvButton2,
      @NonNull TextView tvHint, @NonNull TextView tvNotTips) {
    this.rootView = rootView;
    this.cbNotTipsCheck = cbNotTipsCheck;
    this.ivCancel = ivCancel;
    this.ivIcon = ivIcon;
    this.tvButton1 = tvButton1;
    this.tvButton2 = tvButton2;
    this.tvHint = tvHint;
    this.tvNotTips = tvNotTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLibEvaluateMengtuBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, for callers such as dialogs that
    // place the root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLibEvaluateMengtuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout parameters from the XML root can be resolved; attaching
    // is deferred to the explicit addView that follows.
    View root = inflater.inflate(R.layout.dialog_lib_evaluate_mengtu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLibEvaluateMengtuBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every findViewById, so after a break it identifies the first view
    // that was not found; later views are never searched.
    missingId: {
      id = R.id.cb_not_tips_check;
      AppCompatCheckBox cbNotTipsCheck = rootView.findViewById(id);
      if (cbNotTipsCheck == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageButton ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_button1;
      TextView tvButton1 = rootView.findViewById(id);
      if (tvButton1 == null) {
        break missingId;
      }

      id = R.id.tv_button2;
      TextView tvButton2 = rootView.findViewById(id);
      if (tvButton2 == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_not_tips;
      TextView tvNotTips = rootView.findViewById(id);
      if (tvNotTips == null) {
        break missingId;
      }

      // The constructor is reached only with all seven views non-null; the cast requires the root
      // view to be a ConstraintLayout, or ClassCastException is thrown.
      return new DialogLibEvaluateMengtuBinding((ConstraintLayout) rootView, cbNotTipsCheck,
          ivCancel, ivIcon, tvButton1, tvButton2, tvHint, tvNotTips);
    }
    // The resource name is looked up only on failure, turning the numeric id into readable text
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
