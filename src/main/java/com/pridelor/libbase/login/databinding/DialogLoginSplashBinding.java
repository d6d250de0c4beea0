/*
 * Holds direct references to the views of the dialog_login_splash layout, so callers reach each
 * child without doing their own lookups. inflate builds the layout from a LayoutInflater, attaches
 * it if asked, and hands the root to bind. bind looks up every required child by id in a fixed
 * order. It then either constructs the holder or throws, naming the first id it could not find.
 * The root must be a ConstraintLayout, and all sixteen child references are final, so one instance
 * describes exactly one inflated view tree.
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

public final class DialogLoginSplashBinding implements ViewBinding {
  /**
   * The inflated root; bind fills it with the very view it was given, cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton checkBox;

  @NonNull
  public final ImageView ivDismiss;

  @NonNull
  public final ImageView ivLauncherIcon;

  @NonNull
  public final LinearLayout llLoginItem;

  @NonNull
  public final LinearLayout llPrivateContainer;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final TextView tvDeviceLogin;

  @NonNull
  public final TextView tvLoginHint;

  @NonNull
  public final TextView tvLoginPrivate;

  @NonNull
  public final TextView tvLoginQq;

  @NonNull
  public final TextView tvLoginService;

  @NonNull
  public final TextView tvLoginTip;

  @NonNull
  public final TextView tvLoginWeibo;

  @NonNull
  public final TextView tvLoginWeixin;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewCenter;

  /**
   * Stores already-resolved views with no lookup or null check; bind is the path that finds them
   * in an inflated tree.
   */
  public DialogLoginSplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton checkBox, @NonNull ImageView ivDismiss,
      @NonNull ImageView ivLauncherIcon, @NonNull LinearLayout llLoginItem,
      @NonNull LinearLayout llPrivateContainer, @NonNull View statusBarView,
      @NonNull TextView tvDeviceLogin, @NonNull TextView tvLoginHint,
      @NonNull TextView tvLoginPrivate, @NonNull TextView tvLoginQq,
      @NonNull TextView tvLoginService, @NonNull TextView tvLoginTip,
      @NonNull TextView tvLoginWeibo, @NonNull TextView tvLoginWeixin, @NonNull TextView tvTitle,
      @NonNull View viewCenter) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.ivDismiss = ivDismiss;
    this.ivLauncherIcon = ivLauncherIcon;
    this.llLoginItem = llLoginItem;
    this.llPrivateContainer = llPrivateContainer;
    this.statusBarView = statusBarView;
    this.tvDeviceLogin = tvDeviceLogin;
    this.tvLoginHint = tvLoginHint;
    this.tvLoginPrivate = tvLoginPrivate;
    this.tvLoginQq = tvLoginQq;
    this.tvLoginService = tvLoginService;
    this.tvLoginTip = tvLoginTip;
    this.tvLoginWeibo = tvLoginWeibo;
    this.tvLoginWeixin = tvLoginWeixin;
    this.tvTitle = tvTitle;
    this.viewCenter = viewCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginSplashBinding bind(@NonNull View view) {
    // Holds the id of the lookup in progress; after a break out of the labelled block it still
    // holds the failing id, which the throw below reports.
    int id;
    // Each break jumps past the return to the throw. Example: if check_box, iv_dismiss and
    // iv_launcher_icon are found but ll_login_item is not, id equals R.id.ll_login_item at the
    // break, so the exception names that id.
    missingId: {
      id = R.id.check_box;
      // findViewById checks the view itself and its descendants, returning null when no view
      // carries the id.
      AppCompatImageButton checkBox = (AppCompatImageButton) view.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.iv_dismiss;
      ImageView ivDismiss = (ImageView) view.findViewById(id);
      if (ivDismiss == null) {
        break missingId;
      }

      id = R.id.iv_launcher_icon;
      ImageView ivLauncherIcon = (ImageView) view.findViewById(id);
      if (ivLauncherIcon == null) {
        break missingId;
      }

      id = R.id.ll_login_item;
      LinearLayout llLoginItem = (LinearLayout) view.findViewById(id);
      if (llLoginItem == null) {
        break missingId;
      }

      id = R.id.ll_private_container;
      LinearLayout llPrivateContainer = (LinearLayout) view.findViewById(id);
      if (llPrivateContainer == null) {
        break missingId;
      }

      id = R.id.status_bar_view;
      View statusBarView = view.findViewById(id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.tv_device_login;
      TextView tvDeviceLogin = (TextView) view.findViewById(id);
      if (tvDeviceLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_hint;
      TextView tvLoginHint = (TextView) view.findViewById(id);
      if (tvLoginHint == null) {
        break missingId;
      }

      id = R.id.tv_login_private;
      TextView tvLoginPrivate = (TextView) view.findViewById(id);
      if (tvLoginPrivate == null) {
        break missingId;
      }

      id = R.id.tv_login_qq;
      TextView tvLoginQq = (TextView) view.findViewById(id);
      if (tvLoginQq == null) {
        break missingId;
      }

      id = R.id.tv_login_service;
      TextView tvLoginService = (TextView) view.findViewById(id);
      if (tvLoginService == null) {
        break missingId;
      }

      id = R.id.tv_login_tip;
      TextView tvLoginTip = (TextView) view.findViewById(id);
      if (tvLoginTip == null) {
        break missingId;
      }

      id = R.id.tv_login_weibo;
      TextView tvLoginWeibo = (TextView) view.findViewById(id);
      if (tvLoginWeibo == null) {
        break missingId;
      }

      id = R.id.tv_login_weixin;
      TextView tvLoginWeixin = (TextView) view.findViewById(id);
      if (tvLoginWeixin == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) view.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_center;
      View viewCenter = view.findViewById(id);
      if (viewCenter == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the view passed in becomes rootView.
      return new DialogLoginSplashBinding((ConstraintLayout) view, checkBox, ivDismiss,
          ivLauncherIcon, llLoginItem, llPrivateContainer, statusBarView, tvDeviceLogin,
          tvLoginHint, tvLoginPrivate, tvLoginQq, tvLoginService, tvLoginTip, tvLoginWeibo,
          tvLoginWeixin, tvTitle, viewCenter);
    }
    // Turns the numeric id into its package:type/entry resource name so the message is readable.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogLoginSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout root, not the parent, is returned; parent
    // still supplies layout params for the root.
    View root = inflater.inflate(R.layout.dialog_login_splash, parent, false);
    // Attaching by hand keeps root as the value passed to bind. With attachToParent true the
    // parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }
}
