/*
 * Holds typed references to the views of the dialog_login_mengtu layout, whose root is a
 * ConstraintLayout. inflate builds the tree and passes it to bind, which checks each of the
 * fifteen required ids in turn and constructs the binding only when none is missing. The fields
 * are final, and getRoot returns the root that bind received.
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

public final class DialogLoginMengtuBinding implements ViewBinding {
  /**
   * bind casts its argument to ConstraintLayout, so the layout's top element must be a
   * ConstraintLayout or a subclass.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Must be an AppCompatImageButton in the layout; another view class under check_box makes the
   * assignment in bind throw ClassCastException.
   */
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

  /**
   * Typed as plain View, like viewCenter, so any view class under these ids satisfies bind.
   */
  @NonNull
  public final View statusBarView;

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
   * Assigns references without checking them; only bind verifies that each one is non-null before
   * construction.
   */
  public DialogLoginMengtuBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton checkBox, @NonNull ImageView ivDismiss,
      @NonNull ImageView ivLauncherIcon, @NonNull LinearLayout llLoginItem,
      @NonNull LinearLayout llPrivateContainer, @NonNull View statusBarView,
      @NonNull TextView tvLoginHint, @NonNull TextView tvLoginPrivate,
      @NonNull TextView tvLoginQq, @NonNull TextView tvLoginService, @NonNull TextView tvLoginTip,
      @NonNull TextView tvLoginWeibo, @NonNull TextView tvLoginWeixin, @NonNull TextView tvTitle,
      @NonNull View viewCenter) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.ivDismiss = ivDismiss;
    this.ivLauncherIcon = ivLauncherIcon;
    this.llLoginItem = llLoginItem;
    this.llPrivateContainer = llPrivateContainer;
    this.statusBarView = statusBarView;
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
  public static DialogLoginMengtuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginMengtuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToRoot stays false so the returned view
    // is the layout root that bind expects, not the parent.
    View root = inflater.inflate(R.layout.dialog_login_mengtu, parent, false);
    // A true flag with a null parent reaches parent.addView and throws NullPointerException, so
    // the parent is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginMengtuBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its resource name.
    int id;
    // Each failed lookup breaks out of the block with id set to the failing id, skipping the
    // return. Example: if ll_private_container is missing, the four lookups before it pass, id
    // stays at R.id.ll_private_container, and that name ends the exception message.
    missingId: {
      id = R.id.check_box;
      AppCompatImageButton checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.iv_dismiss;
      ImageView ivDismiss = rootView.findViewById(id);
      if (ivDismiss == null) {
        break missingId;
      }

      id = R.id.iv_launcher_icon;
      ImageView ivLauncherIcon = rootView.findViewById(id);
      if (ivLauncherIcon == null) {
        break missingId;
      }

      id = R.id.ll_login_item;
      LinearLayout llLoginItem = rootView.findViewById(id);
      if (llLoginItem == null) {
        break missingId;
      }

      id = R.id.ll_private_container;
      LinearLayout llPrivateContainer = rootView.findViewById(id);
      if (llPrivateContainer == null) {
        break missingId;
      }

      id = R.id.status_bar_view;
      View statusBarView = rootView.findViewById(id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.tv_login_hint;
      TextView tvLoginHint = rootView.findViewById(id);
      if (tvLoginHint == null) {
        break missingId;
      }

      id = R.id.tv_login_private;
      TextView tvLoginPrivate = rootView.findViewById(id);
      if (tvLoginPrivate == null) {
        break missingId;
      }

      id = R.id.tv_login_qq;
      TextView tvLoginQq = rootView.findViewById(id);
      if (tvLoginQq == null) {
        break missingId;
      }

      id = R.id.tv_login_service;
      TextView tvLoginService = rootView.findViewById(id);
      if (tvLoginService == null) {
        break missingId;
      }

      id = R.id.tv_login_tip;
      TextView tvLoginTip = rootView.findViewById(id);
      if (tvLoginTip == null) {
        break missingId;
      }

      id = R.id.tv_login_weibo;
      TextView tvLoginWeibo = rootView.findViewById(id);
      if (tvLoginWeibo == null) {
        break missingId;
      }

      id = R.id.tv_login_weixin;
      TextView tvLoginWeixin = rootView.findViewById(id);
      if (tvLoginWeixin == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_center;
      View viewCenter = rootView.findViewById(id);
      if (viewCenter == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the cast fails with ClassCastException
      // when the root passed to bind is not a ConstraintLayout.
      return new DialogLoginMengtuBinding((ConstraintLayout) rootView, checkBox, ivDismiss,
          ivLauncherIcon, llLoginItem, llPrivateContainer, statusBarView, tvLoginHint,
          tvLoginPrivate, tvLoginQq, tvLoginService, tvLoginTip, tvLoginWeibo, tvLoginWeixin,
          tvTitle, viewCenter);
    }
    // Converts the stored numeric id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
