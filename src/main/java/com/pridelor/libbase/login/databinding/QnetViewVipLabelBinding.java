/*
 * Wraps the qnet_view_vip_label layout: a ConstraintLayout root with an icon, a title, a subtitle
 * and a text view named as a more button. bind fills root and rootView with the same view object
 * and resolves the four children by id in a fixed order. Inflation overloads funnel into bind, so
 * a missing child fails the same way whether the view was just inflated or supplied by the caller.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.login.R;

/**
 * A view binding class for the layout file {@code R.layout.qnet_view_vip_label}.
 */
public final class QnetViewVipLabelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind passes the one root view into both parameters.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivVipIcon;

  @NonNull
  public final TextView tvMoreBt;

  @NonNull
  public final TextView tvVipSubTitle;

  @NonNull
  public final TextView tvVipTitle;

  /**
   * Stores all six references as given without checking them; bind is where they are resolved and
   * validated.
   */
  public QnetViewVipLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout root, @NonNull ImageView ivVipIcon, @NonNull TextView tvMoreBt,
      @NonNull TextView tvVipSubTitle, @NonNull TextView tvVipTitle) {
    this.rootView = rootView;
    this.root = root;
    this.ivVipIcon = ivVipIcon;
    this.tvMoreBt = tvMoreBt;
    this.tvVipSubTitle = tvVipSubTitle;
    this.tvVipTitle = tvVipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QnetViewVipLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the returned root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QnetViewVipLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is done by hand after inflating so that bind receives the root itself; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.qnet_view_vip_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QnetViewVipLabelBinding bind(@NonNull View rootView) {
    // Throws with the resource name of the first required view that is missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of the wrong type fails with
      // ClassCastException even when all four children exist.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // Lookups go icon, more button, subtitle, then title; when several are missing, the message
      // names only the earliest in this order.
      id = R.id.iv_vip_icon;
      ImageView ivVipIcon = rootView.findViewById(id);
      if (ivVipIcon == null) {
        break missingId;
      }

      id = R.id.tv_more_bt;
      TextView tvMoreBt = rootView.findViewById(id);
      if (tvMoreBt == null) {
        break missingId;
      }

      id = R.id.tv_vip_sub_title;
      TextView tvVipSubTitle = rootView.findViewById(id);
      if (tvVipSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_vip_title;
      TextView tvVipTitle = rootView.findViewById(id);
      if (tvVipTitle == null) {
        break missingId;
      }

      // The second cast repeats the one above on the same object, so it cannot fail once the first
      // has succeeded.
      return new QnetViewVipLabelBinding((ConstraintLayout) rootView, root, ivVipIcon, tvMoreBt,
          tvVipSubTitle, tvVipTitle);
    }
    // Reached only through a break, with id set to the child that was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
