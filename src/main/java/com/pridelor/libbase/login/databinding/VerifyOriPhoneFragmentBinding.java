/*
 * Declares the typed views, the included toolbar binding and two bindable variables (a
 * BindPhoneViewModel and a click handler) for the verify_ori_phone_fragment layout. Setting those
 * variables is left to a subclass. Each static inflate and bind overload resolves to
 * DataBindingUtil's default component and this layout resource, then casts the resulting
 * ViewDataBinding to this type. The constructor only stores the views that the subclass passes in
 * a fixed parameter order.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.databinding.IncludeBaseToolbarBinding;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneViewModel;
import com.pridelor.libbase.login.ui.bindphone.VerifyOriPhoneFragment;

/**
 * Subclasses must implement setViewModel and setPresenter; the getters simply return the fields
 * those setters write.
 */
public abstract class VerifyOriPhoneFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton checkBox;

  @NonNull
  public final AppCompatEditText etInputPhone;

  @NonNull
  public final EditText etInputVerification;

  /**
   * This is a nested binding for the included toolbar layout, not a plain view, so it has its own
   * invalidation and execution.
   */
  @NonNull
  public final IncludeBaseToolbarBinding toolbarBinding;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout layoutCode;

  @NonNull
  public final ConstraintLayout layoutPhone;

  @NonNull
  public final LinearLayout llCheck;

  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSendCode;

  @NonNull
  public final TextView tvMessageCode;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTipsNumber;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvVipLogin;

  @NonNull
  public final TextView tvLoginHint;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewDivider2;

  @NonNull
  public final View viewVerificationLine;

  /**
   * Written only through setViewModel, which also marks the binding dirty; assigning the field
   * directly would not trigger a rebind.
   */
  @Bindable
  public BindPhoneViewModel viewModel;

  /**
   * Read at click time by the implementing subclass, so a null presenter makes clicks do nothing.
   */
  @Bindable
  public VerifyOriPhoneFragment.ClickHandler presenter;

  public VerifyOriPhoneFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton checkBox, AppCompatEditText etInputPhone, EditText etInputVerification,
      IncludeBaseToolbarBinding toolbarBinding, ImageView ivBack, ConstraintLayout layoutCode,
      ConstraintLayout layoutPhone, LinearLayout llCheck, AppCompatButton btnNext, TextView tvTitle,
      TextView tvSendCode, TextView tvMessageCode, TextView tvNo, TextView tvTips,
      TextView tvTipsNumber, TextView tvHeader, TextView tvVipLogin, TextView tvLoginHint,
      View viewDivider, View viewDivider2, View viewVerificationLine) {
    // _localFieldCount sizes the superclass's table of observed fields; the subclass passes 3.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.etInputPhone = etInputPhone;
    this.etInputVerification = etInputVerification;
    this.toolbarBinding = toolbarBinding;
    this.ivBack = ivBack;
    this.layoutCode = layoutCode;
    this.layoutPhone = layoutPhone;
    this.llCheck = llCheck;
    this.btnNext = btnNext;
    this.tvTitle = tvTitle;
    this.tvSendCode = tvSendCode;
    this.tvMessageCode = tvMessageCode;
    this.tvNo = tvNo;
    this.tvTips = tvTips;
    this.tvTipsNumber = tvTipsNumber;
    this.tvHeader = tvHeader;
    this.tvVipLogin = tvVipLogin;
    this.tvLoginHint = tvLoginHint;
    this.viewDivider = viewDivider;
    this.viewDivider2 = viewDivider2;
    this.viewVerificationLine = viewVerificationLine;
  }

  /**
   * The implementation stores the value, sets a dirty bit and requests a rebind, so the view state
   * follows on the next executeBindings.
   */
  public abstract void setViewModel(@Nullable BindPhoneViewModel viewModel);

  @Nullable
  public BindPhoneViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setPresenter(@Nullable VerifyOriPhoneFragment.ClickHandler presenter);

  @Nullable
  public VerifyOriPhoneFragment.ClickHandler getPresenter() {
    return presenter;
  }

  @NonNull
  public static VerifyOriPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VerifyOriPhoneFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing view against this layout resource and casts the result to this type.
    return (VerifyOriPhoneFragmentBinding)bind(component, view, R.layout.verify_ori_phone_fragment);
  }

  public static VerifyOriPhoneFragmentBinding bind(@NonNull View view) {
    // Same as the two-argument bind, with the default component filled in.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VerifyOriPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater's meaning: when true, the inflated view is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VerifyOriPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds its binding; the cast relies on that binding
    // being of this type.
    return (VerifyOriPhoneFragmentBinding)ViewDataBinding.inflateInternal(inflater, com.pridelor.libbase.login.R.layout.verify_ori_phone_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static VerifyOriPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attaching, so the layout's root parameters are not
    // resolved against a container.
    return (VerifyOriPhoneFragmentBinding)ViewDataBinding.inflateInternal(inflater, com.pridelor.libbase.login.R.layout.verify_ori_phone_fragment, null, false, component);
  }
}
