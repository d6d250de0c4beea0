/*
 * Declares the view fields and two bindable variables, a BindPhoneRepeatViewModel and a
 * BindPhoneRepeatDialog.DismissListener, for the bind_phone_repeat_bind_dialog layout, and leaves
 * their setters to a subclass. Every static inflate and bind method ends in
 * ViewDataBinding.inflateInternal or bind with that layout id, filling in DataBindingUtil's
 * default component when none is given.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.ui.dialog.BindPhoneRepeatDialog;
import com.pridelor.libbase.login.ui.dialog.BindPhoneRepeatViewModel;

public abstract class BindPhoneRepeatBindDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTitle;

  /**
   * Written by the subclass's setViewModel and returned by getViewModel; null until it is set.
   */
  @Bindable
  public BindPhoneRepeatViewModel mViewModel;

  /**
   * Written by setListener in the subclass and returned by getListener; null until it is set.
   */
  @Bindable
  public BindPhoneRepeatDialog.DismissListener mListener;

  public BindPhoneRepeatBindDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, TextView tvHint, TextView tvTitle) {
    // _localFieldCount is the number of observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvHint = tvHint;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable BindPhoneRepeatViewModel viewModel);

  @Nullable
  public BindPhoneRepeatViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setListener(@Nullable BindPhoneRepeatDialog.DismissListener listener);

  @Nullable
  public BindPhoneRepeatDialog.DismissListener getListener() {
    return mListener;
  }

  @NonNull
  public static BindPhoneRepeatBindDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BindPhoneRepeatBindDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BindPhoneRepeatBindDialogBinding>inflateInternal(inflater, R.layout.bind_phone_repeat_bind_dialog, null, false, component);
  }

  @NonNull
  public static BindPhoneRepeatBindDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; the binding is returned either
    // way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BindPhoneRepeatBindDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BindPhoneRepeatBindDialogBinding>inflateInternal(inflater, R.layout.bind_phone_repeat_bind_dialog, root, attachToRoot, component);
  }

  public static BindPhoneRepeatBindDialogBinding bind(@NonNull View view) {
    // The view must be the root of an inflated bind_phone_repeat_bind_dialog layout, since the
    // result is cast to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BindPhoneRepeatBindDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (BindPhoneRepeatBindDialogBinding)bind(component, view, R.layout.bind_phone_repeat_bind_dialog);
  }
}
