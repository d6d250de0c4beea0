/*
 * Binds the dialog_login_finger layout, which has the login controls of the dialog_login holder
 * plus a private container row and a status bar view. Either inflate overload produces the view
 * tree and hands its root to bind. bind checks fourteen required child ids in a fixed order and
 * returns a holder with every field set, or throws a NullPointerException naming the first id it
 * did not find. Fields are final and set once, and getRoot returns the top ConstraintLayout cast
 * in bind.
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
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.login.R;

/**
 * dialog_login_finger
 */
public final class DialogLoginFingerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * The element with id check_box must be an AppCompatImageButton or a subclass, or the cast in
   * bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageButton checkBox;

  @NonNull
  public final ImageView dismiss;

  @NonNull
  public final LinearLayout loginItem;

  @NonNull
  public final LinearLayout privateContainer;

  /**
   * Typed as plain View, so any element with id status_bar_view is accepted without a cast.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView privatePolicy;

  @NonNull
  public final TextView qqLogin;

  @NonNull
  public final TextView service;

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
   * The parameter order must match the arguments in bind, because several adjacent parameters
   * share the type TextView or LinearLayout and a swap would still compile.
   */
  public DialogLoginFingerBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageButton checkBox, @NonNull ImageView dismiss,
      @NonNull LinearLayout loginItem, @NonNull LinearLayout privateContainer,
      @NonNull View statusBar, @NonNull TextView hint, @NonNull TextView privatePolicy,
      @NonNull TextView qqLogin, @NonNull TextView service, @NonNull TextView tip,
      @NonNull TextView weiboLogin, @NonNull TextView weixinLogin, @NonNull TextView title,
      @NonNull View viewCenter) {
    // No argument is checked here; the non-null guarantee comes only from bind.
    this.root = root;
    this.checkBox = checkBox;
    this.dismiss = dismiss;
    this.loginItem = loginItem;
    this.privateContainer = privateContainer;
    this.statusBar = statusBar;
    this.hint = hint;
    this.privatePolicy = privatePolicy;
    this.qqLogin = qqLogin;
    this.service = service;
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
  public static DialogLoginFingerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating without a parent: no container layout params, and the view is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginFingerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, LayoutInflater returns the inflated root itself instead of parent,
    // so bind gets the ConstraintLayout.
    View root = inflater.inflate(R.layout.dialog_login_finger, parent, false);
    if (attachToParent) {
      // Manual attachment requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginFingerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Every successful lookup falls through to the next. The first null result breaks to the
    // throw, with id still set to that lookup, so only one missing view is reported even if
    // several are absent.
    missingId: {
      id = R.id.check_box;
      AppCompatImageButton checkBox = (AppCompatImageButton) rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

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

      // privateContainer and loginItem are both LinearLayouts; their ids, not their types, tell
      // them apart.
      id = R.id.ll_private_container;
      LinearLayout privateContainer = (LinearLayout) rootView.findViewById(id);
      if (privateContainer == null) {
        break missingId;
      }

      id = R.id.status_bar_view;
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tv_login_hint;
      TextView hint = (TextView) rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.tv_login_private;
      TextView privatePolicy = (TextView) rootView.findViewById(id);
      if (privatePolicy == null) {
        break missingId;
      }

      id = R.id.tv_login_qq;
      TextView qqLogin = (TextView) rootView.findViewById(id);
      if (qqLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_service;
      TextView service = (TextView) rootView.findViewById(id);
      if (service == null) {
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

      // The cast of rootView assumes a ConstraintLayout root; any other root type fails here
      // before the holder is built.
      return new DialogLoginFingerBinding((ConstraintLayout) rootView, checkBox, dismiss, loginItem,
          privateContainer, statusBar, hint, privatePolicy, qqLogin, service, tip, weiboLogin,
          weixinLogin, title, viewCenter);
    }
    // Only reached through a break, and getResourceName turns the failed id into its full
    // package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
