/*
 * Holds typed references to the views of the dialog_login_full_screen layout, rooted at a
 * ScrollView. Callers either inflate the layout through one of the two inflate overloads or pass
 * an already inflated root to bind. Both paths end in bind, which looks up each id in a fixed
 * order and calls the constructor only after every lookup succeeds. The instance keeps nothing but
 * the final view fields. If any id is absent, no instance is created and bind throws instead.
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

public final class DialogLoginFullScreenBinding implements ViewBinding {
  /**
   * The layout's root, cast from the view given to bind. getRoot returns it, and inflate adds this
   * view to the parent when asked to attach.
   */
  @NonNull
  public final ScrollView rootView;

  /**
   * Found under R.id.check_box but typed as AppCompatImageButton, so the layout element must be
   * that class or a subclass, or the cast in bind fails.
   */
  @NonNull
  public final AppCompatImageButton checkBox;

  /**
   * Guidelines only position other ConstraintLayout children, yet they are required like any other
   * id: a missing one aborts bind the same way.
   */
  @NonNull
  public final Guideline logoGuideline;

  @NonNull
  public final Guideline wxGuideline;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final ImageView dismissIcon;

  @NonNull
  public final LinearLayout agreeLayout;

  /**
   * In this layout both login items (layout_login_item_qq and layout_login_item_wx) are
   * ConstraintLayouts. The Hmos binding maps the same ids to LinearLayout, so each layout's
   * element types must match its own binding.
   */
  @NonNull
  public final ConstraintLayout qqLoginItem;

  @NonNull
  public final ConstraintLayout wxLoginItem;

  @NonNull
  public final LinearLayout phoneOneClickLogin;

  @NonNull
  public final LinearLayout qrcodeLoginLayout;

  /**
   * Held as a plain View, so bind applies no cast and any element carrying R.id.status_bar_view is
   * accepted.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView feedText;

  @NonNull
  public final TextView loginHintText;

  @NonNull
  public final TextView phoneLastText;

  @NonNull
  public final TextView privateText;

  @NonNull
  public final TextView qqText;

  @NonNull
  public final TextView qqLastText;

  @NonNull
  public final TextView qrcodeLastText;

  @NonNull
  public final TextView serviceText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView weiboText;

  @NonNull
  public final TextView weixinText;

  @NonNull
  public final TextView wxLastText;

  @NonNull
  public final TextView otherText;

  @NonNull
  public final TextView titleText;

  /**
   * viewCenter, otherEnd and otherStart are plain Views like statusBar, bound from view_center,
   * view_other_end and view_other_start without a cast.
   */
  @NonNull
  public final View viewCenter;

  @NonNull
  public final View otherEnd;

  @NonNull
  public final View otherStart;

  public DialogLoginFullScreenBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageButton checkBox, @NonNull Guideline logoGuideline,
      @NonNull Guideline wxGuideline, @NonNull ImageView appLogo, @NonNull ImageView dismissIcon,
      @NonNull LinearLayout agreeLayout, @NonNull ConstraintLayout qqLoginItem,
      @NonNull ConstraintLayout wxLoginItem, @NonNull LinearLayout phoneOneClickLogin,
      @NonNull LinearLayout qrcodeLoginLayout, @NonNull View statusBar, @NonNull TextView feedText,
      @NonNull TextView loginHintText, @NonNull TextView phoneLastText,
      @NonNull TextView privateText, @NonNull TextView qqText, @NonNull TextView qqLastText,
      @NonNull TextView qrcodeLastText, @NonNull TextView serviceText, @NonNull TextView tipText,
      @NonNull TextView weiboText, @NonNull TextView weixinText, @NonNull TextView wxLastText,
      @NonNull TextView otherText, @NonNull TextView titleText, @NonNull View viewCenter,
      @NonNull View otherEnd, @NonNull View otherStart) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.logoGuideline = logoGuideline;
    this.wxGuideline = wxGuideline;
    this.appLogo = appLogo;
    this.dismissIcon = dismissIcon;
    this.agreeLayout = agreeLayout;
    this.qqLoginItem = qqLoginItem;
    this.wxLoginItem = wxLoginItem;
    this.phoneOneClickLogin = phoneOneClickLogin;
    this.qrcodeLoginLayout = qrcodeLoginLayout;
    this.statusBar = statusBar;
    this.feedText = feedText;
    this.loginHintText = loginHintText;
    this.phoneLastText = phoneLastText;
    this.privateText = privateText;
    this.qqText = qqText;
    this.qqLastText = qqLastText;
    this.qrcodeLastText = qrcodeLastText;
    this.serviceText = serviceText;
    this.tipText = tipText;
    this.weiboText = weiboText;
    this.weixinText = weixinText;
    this.wxLastText = wxLastText;
    this.otherText = otherText;
    this.titleText = titleText;
    this.viewCenter = viewCenter;
    this.otherEnd = otherEnd;
    this.otherStart = otherStart;
  }

  /**
   * Satisfies ViewBinding with the narrower ScrollView return type, so callers get the root
   * without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root receives no layout params from a container and is not
   * attached. The caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static DialogLoginFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent whenever attachToParent is true, because parent.addView is then
   * called on it.
   */
  @NonNull
  public static DialogLoginFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while always using attachToRoot false lets the parent supply layout
    // params. It also makes inflate return the layout's own root rather than the parent, which
    // bind needs in order to cast it to ScrollView.
    View root = inflater.inflate(R.layout.dialog_login_full_screen, parent, false);
    // Attaching after inflation keeps the returned root the same whether or not the view is
    // attached.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing id surfaces as an exception from this call, and by then the root may already have
    // been added to parent.
    return bind(root);
  }

  /**
   * findViewById searches the view and its descendants, so the ids may sit anywhere in the
   * subtree. The final cast still requires rootView itself to be a ScrollView, or a
   * ClassCastException follows.
   */
  @NonNull
  public static DialogLoginFullScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The labeled block turns each failed lookup into a jump past the return to the error path
    // below. Lookups stop at the first null, so when several ids are missing only the earliest in
    // this order is reported. For example, with tv_feed and tv_title both absent, id still holds
    // R.id.tv_feed when the break fires.
    missingId: {
      id = R.id.check_box;
      // If the id exists but on an element of another type, this cast throws ClassCastException
      // rather than the missing-view error.
      AppCompatImageButton checkBox = (AppCompatImageButton) rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.guideline_logo;
      Guideline logoGuideline = (Guideline) rootView.findViewById(id);
      if (logoGuideline == null) {
        break missingId;
      }

      id = R.id.guideline_wx;
      Guideline wxGuideline = (Guideline) rootView.findViewById(id);
      if (wxGuideline == null) {
        break missingId;
      }

      id = R.id.iv_app_logo;
      ImageView appLogo = (ImageView) rootView.findViewById(id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.iv_dismiss;
      ImageView dismissIcon = (ImageView) rootView.findViewById(id);
      if (dismissIcon == null) {
        break missingId;
      }

      id = R.id.layout_agree;
      LinearLayout agreeLayout = (LinearLayout) rootView.findViewById(id);
      if (agreeLayout == null) {
        break missingId;
      }

      id = R.id.layout_login_item_qq;
      ConstraintLayout qqLoginItem = (ConstraintLayout) rootView.findViewById(id);
      if (qqLoginItem == null) {
        break missingId;
      }

      id = R.id.layout_login_item_wx;
      ConstraintLayout wxLoginItem = (ConstraintLayout) rootView.findViewById(id);
      if (wxLoginItem == null) {
        break missingId;
      }

      id = R.id.qnet_phone_one_click_login;
      LinearLayout phoneOneClickLogin = (LinearLayout) rootView.findViewById(id);
      if (phoneOneClickLogin == null) {
        break missingId;
      }

      id = R.id.qnet_qrcode_login;
      LinearLayout qrcodeLoginLayout = (LinearLayout) rootView.findViewById(id);
      if (qrcodeLoginLayout == null) {
        break missingId;
      }

      id = R.id.status_bar_view;
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tv_feed;
      TextView feedText = (TextView) rootView.findViewById(id);
      if (feedText == null) {
        break missingId;
      }

      id = R.id.tv_login_hint;
      TextView loginHintText = (TextView) rootView.findViewById(id);
      if (loginHintText == null) {
        break missingId;
      }

      id = R.id.tv_login_phone_last;
      TextView phoneLastText = (TextView) rootView.findViewById(id);
      if (phoneLastText == null) {
        break missingId;
      }

      id = R.id.tv_login_private;
      TextView privateText = (TextView) rootView.findViewById(id);
      if (privateText == null) {
        break missingId;
      }

      id = R.id.tv_login_qq;
      TextView qqText = (TextView) rootView.findViewById(id);
      if (qqText == null) {
        break missingId;
      }

      id = R.id.tv_login_qq_last;
      TextView qqLastText = (TextView) rootView.findViewById(id);
      if (qqLastText == null) {
        break missingId;
      }

      id = R.id.tv_login_qrcode_last;
      TextView qrcodeLastText = (TextView) rootView.findViewById(id);
      if (qrcodeLastText == null) {
        break missingId;
      }

      id = R.id.tv_login_service;
      TextView serviceText = (TextView) rootView.findViewById(id);
      if (serviceText == null) {
        break missingId;
      }

      id = R.id.tv_login_tip;
      TextView tipText = (TextView) rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.tv_login_weibo;
      TextView weiboText = (TextView) rootView.findViewById(id);
      if (weiboText == null) {
        break missingId;
      }

      id = R.id.tv_login_weixin;
      TextView weixinText = (TextView) rootView.findViewById(id);
      if (weixinText == null) {
        break missingId;
      }

      id = R.id.tv_login_wx_last;
      TextView wxLastText = (TextView) rootView.findViewById(id);
      if (wxLastText == null) {
        break missingId;
      }

      id = R.id.tv_other;
      TextView otherText = (TextView) rootView.findViewById(id);
      if (otherText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_center;
      View viewCenter = rootView.findViewById(id);
      if (viewCenter == null) {
        break missingId;
      }

      id = R.id.view_other_end;
      View otherEnd = rootView.findViewById(id);
      if (otherEnd == null) {
        break missingId;
      }

      id = R.id.view_other_start;
      View otherStart = rootView.findViewById(id);
      if (otherStart == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null, so each constructor argument is
      // set.
      return new DialogLoginFullScreenBinding((ScrollView) rootView, checkBox, logoGuideline,
          wxGuideline, appLogo, dismissIcon, agreeLayout, qqLoginItem, wxLoginItem,
          phoneOneClickLogin, qrcodeLoginLayout, statusBar, feedText, loginHintText,
          phoneLastText, privateText, qqText, qqLastText, qrcodeLastText, serviceText, tipText,
          weiboText, weixinText, wxLastText, otherText, titleText, viewCenter, otherEnd,
          otherStart);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the exact
    // resource rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException carrying that resource name instead of receiving a
    // binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
