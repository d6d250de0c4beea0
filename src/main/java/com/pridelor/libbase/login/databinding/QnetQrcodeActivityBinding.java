/*
 * Wraps the qnet_qrcode_activity layout in a typed holder for its root and one ImageView. Both
 * inflate overloads build the view tree and pass its root to bind. bind looks up the single
 * required child and throws if it is missing. Callers that already own an inflated view can call
 * bind directly, so every path that returns an instance runs the same check.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.login.R;

/**
 * A view binding class for the layout file {@code R.layout.qnet_qrcode_activity}.
 */
public final class QnetQrcodeActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLoginCode;

  /**
   * Stores the views as given without checking them; bind is the path that confirms both come from
   * one inflated tree.
   */
  public QnetQrcodeActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLoginCode) {
    this.rootView = rootView;
    this.ivLoginCode = ivLoginCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QnetQrcodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QnetQrcodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards lets bind run on the new root rather than
    // on the parent; attachToParent true needs a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.qnet_qrcode_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QnetQrcodeActivityBinding bind(@NonNull View rootView) {
    // Throws with the resource name of the first required view that is missing.
    int id;
    // A break leaves this block with id still holding the view that was not found, so the message
    // below names exactly that view.
    missingId: {
      id = R.id.iv_login_code;
      ImageView ivLoginCode = rootView.findViewById(id);
      if (ivLoginCode == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails this cast with
      // ClassCastException.
      return new QnetQrcodeActivityBinding((ConstraintLayout) rootView, ivLoginCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
