/*
 * Holds references to the five child views of the dialog_unbind_confirm layout under a
 * LinearLayout root. These are the same cancel, hint, confirm and divider views as the logout
 * confirmation, plus a title. bind resolves them by id in order and throws a NullPointerException
 * naming the first absent id. inflate creates the tree and forwards its root to bind.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.login.R;

public final class DialogUnbindConfirmBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewCenterLine;

  /**
   * Stores the views as given; bind is the path that finds them in an inflated tree.
   */
  public DialogUnbindConfirmBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvHint, @NonNull TextView tvSure, @NonNull TextView tvTitle,
      @NonNull View viewCenterLine) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvHint = tvHint;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
    this.viewCenterLine = viewCenterLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnbindConfirmBinding bind(@NonNull View view) {
    int id;
    // Any break leaves id holding the failed lookup. Example: with every view present except
    // tv_title, id is R.id.tv_title when the block exits, and the message names it.
    missingId: {
      // tvCancel comes from R.id.tv_cancle, so that id name must stay in step with the layout.
      id = R.id.tv_cancle;
      TextView tvCancel = (TextView) view.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = (TextView) view.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = (TextView) view.findViewById(id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) view.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_center_line;
      View viewCenterLine = view.findViewById(id);
      if (viewCenterLine == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the view passed in becomes the root and must
      // be a LinearLayout.
      return new DialogUnbindConfirmBinding((LinearLayout) view, tvCancel, tvHint, tvSure, tvTitle,
          viewCenterLine);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogUnbindConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the return value is the layout root; parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.dialog_unbind_confirm, parent, false);
    // When true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnbindConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
