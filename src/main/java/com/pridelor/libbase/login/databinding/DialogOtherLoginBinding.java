/*
 * Holds references to the six child views of the dialog_other_login layout: three LinearLayout
 * rows and three TextViews under a LinearLayout root. bind resolves each child by id in a fixed
 * order and builds the holder only when all are present. Otherwise it throws a
 * NullPointerException naming the first id it did not find. inflate creates the view tree and
 * passes its root to bind, attaching it to the parent itself when asked.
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

public final class DialogOtherLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llLoginQq;

  @NonNull
  public final LinearLayout llLoginQrcode;

  @NonNull
  public final LinearLayout llLoginWx;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvLoginQq;

  @NonNull
  public final TextView tvLoginWeixin;

  /**
   * Keeps the views as passed; no lookup or null check happens here.
   */
  public DialogOtherLoginBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llLoginQq,
      @NonNull LinearLayout llLoginQrcode, @NonNull LinearLayout llLoginWx,
      @NonNull TextView tvCancel, @NonNull TextView tvLoginQq, @NonNull TextView tvLoginWeixin) {
    this.rootView = rootView;
    this.llLoginQq = llLoginQq;
    this.llLoginQrcode = llLoginQrcode;
    this.llLoginWx = llLoginWx;
    this.tvCancel = tvCancel;
    this.tvLoginQq = tvLoginQq;
    this.tvLoginWeixin = tvLoginWeixin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOtherLoginBinding bind(@NonNull View view) {
    int id;
    // A break skips the return and lands at the throw with id still set to the id that was not
    // found. Example: if ll_login_qq and ll_login_qrcode are found but ll_login_wx is not, the
    // message names ll_login_wx.
    missingId: {
      id = R.id.ll_login_qq;
      LinearLayout llLoginQq = (LinearLayout) view.findViewById(id);
      if (llLoginQq == null) {
        break missingId;
      }

      id = R.id.ll_login_qrcode;
      LinearLayout llLoginQrcode = (LinearLayout) view.findViewById(id);
      if (llLoginQrcode == null) {
        break missingId;
      }

      id = R.id.ll_login_wx;
      LinearLayout llLoginWx = (LinearLayout) view.findViewById(id);
      if (llLoginWx == null) {
        break missingId;
      }

      // Here the id is tv_cancel, while the two confirm dialogs resolve their tvCancel from
      // tv_cancle; each must match its own layout.
      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) view.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_login_qq;
      TextView tvLoginQq = (TextView) view.findViewById(id);
      if (tvLoginQq == null) {
        break missingId;
      }

      id = R.id.tv_login_weixin;
      TextView tvLoginWeixin = (TextView) view.findViewById(id);
      if (tvLoginWeixin == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout; a different root type throws
      // ClassCastException.
      return new DialogOtherLoginBinding((LinearLayout) view, llLoginQq, llLoginQrcode, llLoginWx,
          tvCancel, tvLoginQq, tvLoginWeixin);
    }
    // getResourceName turns the int id into package:type/entry text for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogOtherLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.dialog_other_login, parent, false);
    // Callers passing true must also pass a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOtherLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params from a container.
    return inflate(inflater, null, false);
  }
}
