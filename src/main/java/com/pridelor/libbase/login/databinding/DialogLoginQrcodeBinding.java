/*
 * Holds typed references to the seven required views of the dialog_login_qrcode layout under a
 * ConstraintLayout root. inflate builds the tree and bind checks each id before constructing the
 * immutable binding that getRoot exposes.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.login.R;

public final class DialogLoginQrcodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivChange;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final LinearLayout layoutChange;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  /**
   * Assigns each reference as given; only bind checks that each one is non-null.
   */
  public DialogLoginQrcodeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivChange,
      @NonNull ImageView ivQrCode, @NonNull LinearLayout layoutChange, @NonNull TextView tvCancel,
      @NonNull TextView tvChange, @NonNull TextView tvTips, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivChange = ivChange;
    this.ivQrCode = ivQrCode;
    this.layoutChange = layoutChange;
    this.tvCancel = tvCancel;
    this.tvChange = tvChange;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root bind needs; the parent, if
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_login_qrcode, parent, false);
    // Requires a non-null parent when the flag is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginQrcodeBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its resource name.
    int id;
    // A failed lookup breaks out with id holding the failing id. Because iv_change is checked
    // first, its absence stops all later lookups, and it alone is reported even if others are also
    // missing.
    missingId: {
      id = R.id.iv_change;
      ImageView ivChange = rootView.findViewById(id);
      if (ivChange == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = rootView.findViewById(id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.layout_change;
      LinearLayout layoutChange = rootView.findViewById(id);
      if (layoutChange == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_change;
      TextView tvChange = rootView.findViewById(id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned views; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new DialogLoginQrcodeBinding((ConstraintLayout) rootView, ivChange, ivQrCode,
          layoutChange, tvCancel, tvChange, tvTips, tvTitle);
    }
    // The numeric id is turned into its package:type/entry name so the message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
