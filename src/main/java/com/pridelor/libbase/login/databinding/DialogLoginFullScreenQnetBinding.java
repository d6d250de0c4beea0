/*
 * Holds typed references to the views of the dialog_login_full_screen_qnet layout so callers can
 * reach them without repeated lookups. Either inflate overload builds the view tree and hands it
 * to bind, which finds each required child by id and, only when all are present, passes them to
 * the constructor. bind can also be called directly on a tree inflated elsewhere. The resulting
 * object is immutable: every field is final and set once, and getRoot returns the same root that
 * bind received.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.login.R;

public final class DialogLoginFullScreenQnetBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the view it receives to ScrollView, so the layout's
   * top element must be a ScrollView or a subclass.
   */
  @NonNull
  public final ScrollView rootView;

  /**
   * The generic findViewById result in bind is assigned to AppCompatImageButton, so a layout view
   * of another class under check_box fails with ClassCastException rather than coming back null.
   */
  @NonNull
  public final AppCompatImageButton checkBox;

  /**
   * Guidelines are required like the visible views: removing either one from the layout makes bind
   * throw.
   */
  @NonNull
  public final Guideline guidelineLogo;

  @NonNull
  public final Guideline guidelineWx;

  @NonNull
  public final ImageView ivAppLogo;

  @NonNull
  public final ImageView ivDismiss;

  @NonNull
  public final LinearLayout layoutAgree;

  @NonNull
  public final ConstraintLayout layoutLoginItemQq;

  @NonNull
  public final ConstraintLayout layoutLoginItemWx;

  @NonNull
  public final LinearLayout qnetPhoneOneClickLogin;

  @NonNull
  public final LinearLayout qnetQrcodeLogin;

  /**
   * Declared as plain View, like viewCenter, viewOtherStart and viewOtherEnd, so the layout may
   * use any view class for these ids without breaking the assignment in bind.
   */
  @NonNull
  public final View statusBarView;

  @NonNull
  public final TextView tvFeed;

  @NonNull
  public final TextView tvLoginHint;

  @NonNull
  public final TextView tvLoginPhoneLast;

  @NonNull
  public final TextView tvLoginPrivate;

  @NonNull
  public final TextView tvLoginQq;

  @NonNull
  public final TextView tvLoginQqLast;

  @NonNull
  public final TextView tvLoginQrcodeLast;

  @NonNull
  public final TextView tvLoginService;

  @NonNull
  public final TextView tvLoginTip;

  @NonNull
  public final TextView tvLoginWeibo;

  @NonNull
  public final TextView tvLoginWeixin;

  @NonNull
  public final TextView tvLoginWxLast;

  @NonNull
  public final TextView tvOther;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewCenter;

  @NonNull
  public final View viewOtherEnd;

  @NonNull
  public final View viewOtherStart;

  public DialogLoginFullScreenQnetBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageButton checkBox, @NonNull Guideline guidelineLogo,
      @NonNull Guideline guidelineWx, @NonNull ImageView ivAppLogo, @NonNull ImageView ivDismiss,
      @NonNull LinearLayout layoutAgree, @NonNull ConstraintLayout layoutLoginItemQq,
      @NonNull ConstraintLayout layoutLoginItemWx, @NonNull LinearLayout qnetPhoneOneClickLogin,
      @NonNull LinearLayout qnetQrcodeLogin, @NonNull View statusBarView, @NonNull TextView tvFeed,
      @NonNull TextView tvLoginHint, @NonNull TextView tvLoginPhoneLast,
      @NonNull TextView tvLoginPrivate, @NonNull TextView tvLoginQq,
      @NonNull TextView tvLoginQqLast, @NonNull TextView tvLoginQrcodeLast,
      @NonNull TextView tvLoginService, @NonNull TextView tvLoginTip, @NonNull TextView tvLoginWeibo,
      @NonNull TextView tvLoginWeixin, @NonNull TextView tvLoginWxLast, @NonNull TextView tvOther,
      @NonNull TextView tvTitle, @NonNull View viewCenter, @NonNull View viewOtherEnd,
      @NonNull View viewOtherStart) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.guidelineLogo = guidelineLogo;
    this.guidelineWx = guidelineWx;
    this.ivAppLogo = ivAppLogo;
    this.ivDismiss = ivDismiss;
    this.layoutAgree = layoutAgree;
    this.layoutLoginItemQq = layoutLoginItemQq;
    this.layoutLoginItemWx = layoutLoginItemWx;
    this.qnetPhoneOneClickLogin = qnetPhoneOneClickLogin;
    this.qnetQrcodeLogin = qnetQrcodeLogin;
    this.statusBarView = statusBarView;
    this.tvFeed = tvFeed;
    this.tvLoginHint = tvLoginHint;
    this.tvLoginPhoneLast = tvLoginPhoneLast;
    this.tvLoginPrivate = tvLoginPrivate;
    this.tvLoginQq = tvLoginQq;
    this.tvLoginQqLast = tvLoginQqLast;
    this.tvLoginQrcodeLast = tvLoginQrcodeLast;
    this.tvLoginService = tvLoginService;
    this.tvLoginTip = tvLoginTip;
    this.tvLoginWeibo = tvLoginWeibo;
    this.tvLoginWeixin = tvLoginWeixin;
    this.tvLoginWxLast = tvLoginWxLast;
    this.tvOther = tvOther;
    this.tvTitle = tvTitle;
    this.viewCenter = viewCenter;
    this.viewOtherEnd = viewOtherEnd;
    this.viewOtherStart = viewOtherStart;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginFullScreenQnetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginFullScreenQnetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even with a parent, so LayoutInflater only derives layout params from
    // the parent; inflate then returns the layout's own top view, not the parent, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.dialog_login_full_screen_qnet, parent, false);
    // With attachToParent true the parent must be non-null; a null parent reaches parent.addView
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing view throws only after the root is already in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static DialogLoginFullScreenQnetBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its resource name.
    int id;
    // The labeled block is the single failure exit: each failed lookup breaks out with id still
    // holding the id that failed, and only falling through all checks reaches the return. Lookups
    // run in field-name order, which decides the reported view when several are missing.
    missingId: {
      id = R.id.check_box;
      AppCompatImageButton checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.guideline_logo;
      Guideline guidelineLogo = rootView.findViewById(id);
      if (guidelineLogo == null) {
        break missingId;
      }

      id = R.id.guideline_wx;
      Guideline guidelineWx = rootView.findViewById(id);
      if (guidelineWx == null) {
        break missingId;
      }

      id = R.id.iv_app_logo;
      ImageView ivAppLogo = rootView.findViewById(id);
      if (ivAppLogo == null) {
        break missingId;
      }

      id = R.id.iv_dismiss;
      ImageView ivDismiss = rootView.findViewById(id);
      if (ivDismiss == null) {
        break missingId;
      }

      id = R.id.layout_agree;
      LinearLayout layoutAgree = rootView.findViewById(id);
      if (layoutAgree == null) {
        break missingId;
      }

      id = R.id.layout_login_item_qq;
      ConstraintLayout layoutLoginItemQq = rootView.findViewById(id);
      if (layoutLoginItemQq == null) {
        break missingId;
      }

      id = R.id.layout_login_item_wx;
      ConstraintLayout layoutLoginItemWx = rootView.findViewById(id);
      if (layoutLoginItemWx == null) {
        break missingId;
      }

      id = R.id.qnet_phone_one_click_login;
      LinearLayout qnetPhoneOneClickLogin = rootView.findViewById(id);
      if (qnetPhoneOneClickLogin == null) {
        break missingId;
      }

      id = R.id.qnet_qrcode_login;
      LinearLayout qnetQrcodeLogin = rootView.findViewById(id);
      if (qnetQrcodeLogin == null) {
        break missingId;
      }

      id = R.id.status_bar_view;
      View statusBarView = rootView.findViewById(id);
      if (statusBarView == null) {
        break missingId;
      }

      // Example: if the layout lacks tv_feed, the eleven lookups above succeed, id stays at
      // R.id.tv_feed, and the exception message ends with the package:id/tv_feed form of the name.
      id = R.id.tv_feed;
      TextView tvFeed = rootView.findViewById(id);
      if (tvFeed == null) {
        break missingId;
      }

      id = R.id.tv_login_hint;
      TextView tvLoginHint = rootView.findViewById(id);
      if (tvLoginHint == null) {
        break missingId;
      }

      id = R.id.tv_login_phone_last;
      TextView tvLoginPhoneLast = rootView.findViewById(id);
      if (tvLoginPhoneLast == null) {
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

      id = R.id.tv_login_qq_last;
      TextView tvLoginQqLast = rootView.findViewById(id);
      if (tvLoginQqLast == null) {
        break missingId;
      }

      id = R.id.tv_login_qrcode_last;
      TextView tvLoginQrcodeLast = rootView.findViewById(id);
      if (tvLoginQrcodeLast == null) {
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

      id = R.id.tv_login_wx_last;
      TextView tvLoginWxLast = rootView.findViewById(id);
      if (tvLoginWxLast == null) {
        break missingId;
      }

      id = R.id.tv_other;
      TextView tvOther = rootView.findViewById(id);
      if (tvOther == null) {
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

      id = R.id.view_other_end;
      View viewOtherEnd = rootView.findViewById(id);
      if (viewOtherEnd == null) {
        break missingId;
      }

      id = R.id.view_other_start;
      View viewOtherStart = rootView.findViewById(id);
      if (viewOtherStart == null) {
        break missingId;
      }

      // Reached only when all 28 lookups returned non-null; the cast throws ClassCastException if
      // bind is handed a root that is not a ScrollView.
      return new DialogLoginFullScreenQnetBinding((ScrollView) rootView, checkBox, guidelineLogo,
          guidelineWx, ivAppLogo, ivDismiss, layoutAgree, layoutLoginItemQq, layoutLoginItemWx,
          qnetPhoneOneClickLogin, qnetQrcodeLogin, statusBarView, tvFeed, tvLoginHint,
          tvLoginPhoneLast, tvLoginPrivate, tvLoginQq, tvLoginQqLast, tvLoginQrcodeLast,
          tvLoginService, tvLoginTip, tvLoginWeibo, tvLoginWeixin, tvLoginWxLast, tvOther, tvTitle,
          viewCenter, viewOtherEnd, viewOtherStart);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, and throws
    // Resources.NotFoundException if the id is absent from the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
