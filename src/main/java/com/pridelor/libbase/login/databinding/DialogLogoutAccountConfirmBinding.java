/*
 * Holds references to the four child views of the dialog_logout_account_confirm layout, whose root
 * must be a LinearLayout. inflate builds the layout and passes the root to bind. bind resolves the
 * children by id in order and, if any is missing, throws a NullPointerException naming the first
 * absent id.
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

public final class DialogLogoutAccountConfirmBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final View viewCenterLine;

  /**
   * Stores the given views without checks; bind is what resolves them from an inflated tree.
   */
  public DialogLogoutAccountConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvHint, @NonNull TextView tvSure,
      @NonNull View viewCenterLine) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvHint = tvHint;
    this.tvSure = tvSure;
    this.viewCenterLine = viewCenterLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLogoutAccountConfirmBinding bind(@NonNull View view) {
    // After a break out of missingId, id still names the lookup that failed, which the throw below
    // reports.
    int id;
    missingId: {
      // tvCancel is resolved from R.id.tv_cancle, so renaming that id in the layout means changing
      // this line too.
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

      id = R.id.view_center_line;
      View viewCenterLine = view.findViewById(id);
      if (viewCenterLine == null) {
        break missingId;
      }

      // Only reached when all four lookups found a view; the cast needs the given view itself to
      // be a LinearLayout.
      return new DialogLogoutAccountConfirmBinding((LinearLayout) view, tvCancel, tvHint, tvSure,
          viewCenterLine);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogLogoutAccountConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself; parent only lends layout
    // params.
    View root = inflater.inflate(R.layout.dialog_logout_account_confirm, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLogoutAccountConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
