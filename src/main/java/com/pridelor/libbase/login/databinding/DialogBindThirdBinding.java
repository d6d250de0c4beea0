/*
 * Holds typed references to the views of the dialog_bind_third layout, so callers reach the
 * dismiss icon, the login row, the three login text views, the tip, the title and the centre view
 * without repeated lookups. Either inflate overload builds the view tree and passes its root to
 * bind. bind finds each required child by id and either builds the holder or throws, naming the
 * first id it could not find. All fields are final, and getRoot returns the ConstraintLayout that
 * bind cast the root to.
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

/**
 * dialog_bind_third
 */
public final class DialogBindThirdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView dismiss;

  @NonNull
  public final LinearLayout loginItem;

  @NonNull
  public final TextView qqLogin;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView weiboLogin;

  @NonNull
  public final TextView weixinLogin;

  @NonNull
  public final TextView title;

  @NonNull
  public final View viewCenter;

  /**
   * Stores the references as given and checks none of them; bind is the path that makes sure every
   * argument is non-null.
   */
  public DialogBindThirdBinding(@NonNull ConstraintLayout root, @NonNull ImageView dismiss,
      @NonNull LinearLayout loginItem, @NonNull TextView qqLogin, @NonNull TextView tip,
      @NonNull TextView weiboLogin, @NonNull TextView weixinLogin, @NonNull TextView title,
      @NonNull View viewCenter) {
    this.root = root;
    this.dismiss = dismiss;
    this.loginItem = loginItem;
    this.qqLogin = qqLogin;
    this.tip = tip;
    this.weiboLogin = weiboLogin;
    this.weixinLogin = weixinLogin;
    this.title = title;
    this.viewCenter = viewCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogBindThirdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBindThirdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot as false makes LayoutInflater return the layout's own root rather than
    // parent, so bind always receives the ConstraintLayout; parent, when given, still supplies
    // layout params.
    View root = inflater.inflate(R.layout.dialog_bind_third, parent, false);
    if (attachToParent) {
      // The view is attached here by hand, so parent must be non-null whenever attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBindThirdBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup that succeeds falls through to the next one and finally to the return. A break
    // skips the return and lands on the throw, with id still holding the lookup that failed.
    missingId: {
      id = R.id.iv_dismiss;
      ImageView dismiss = (ImageView) rootView.findViewById(id);
      if (dismiss == null) {
        break missingId;
      }

      id = R.id.ll_login_item;
      LinearLayout loginItem = (LinearLayout) rootView.findViewById(id);
      if (loginItem == null) {
        break missingId;
      }

      id = R.id.tv_login_qq;
      TextView qqLogin = (TextView) rootView.findViewById(id);
      if (qqLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_tip;
      TextView tip = (TextView) rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.tv_login_weibo;
      TextView weiboLogin = (TextView) rootView.findViewById(id);
      if (weiboLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_weixin;
      TextView weixinLogin = (TextView) rootView.findViewById(id);
      if (weixinLogin == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_center;
      View viewCenter = rootView.findViewById(id);
      if (viewCenter == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type fails
      // here with a ClassCastException instead of the missing-view error.
      return new DialogBindThirdBinding((ConstraintLayout) rootView, dismiss, loginItem, qqLogin,
          tip, weiboLogin, weixinLogin, title, viewCenter);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so a missing
    // dismiss icon is reported with id/iv_dismiss in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
