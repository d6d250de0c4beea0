/*
 * Abstract data-binding class for the bind-phone fragment layout, holding the layout's views plus
 * two bindable variables, a view model and a click handler. The static inflate and bind methods
 * create instances through ViewDataBinding using the layout id, so the concrete instance comes
 * from the data-binding runtime and not from this class. A concrete subclass must implement the
 * two setters; the getters here only read the fields those setters write.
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
import com.pridelor.libbase.login.ui.bindphone.BindPhoneFragment;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneViewModel;
import com.pridelor.libbase.login.view.pinview.PinView;

public abstract class BindPhoneFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final AppCompatEditText phoneInput;

  @NonNull
  public final EditText codeInput;

  /**
   * Binding object for an included toolbar layout rather than a plain view, so its own child views
   * are reached through it.
   */
  @NonNull
  public final IncludeBaseToolbarBinding toolbar;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final LinearLayout codeLayout;

  @NonNull
  public final AppCompatButton submitButton;

  @NonNull
  public final PinView pinView;

  @NonNull
  public final TextView phoneHintText;

  @NonNull
  public final TextView sendCodeText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final TextView countdownText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  /**
   * Read by getViewModel; it is null until a value is assigned.
   */
  @Bindable
  public BindPhoneViewModel mViewModel;

  /**
   * Click handler from the fragment that the layout's expressions can call; read by getCallback
   * and null until assigned.
   */
  @Bindable
  public BindPhoneFragment.ClickHandler mCallback;

  /**
   * _localFieldCount is passed to ViewDataBinding, which uses it to size its tracking of
   * observable fields the layout uses; each view argument is stored unchanged.
   */
  public BindPhoneFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton backButton, AppCompatEditText phoneInput, EditText codeInput,
      IncludeBaseToolbarBinding toolbar, ImageView logoImage, LinearLayout contentLayout,
      ConstraintLayout mainLayout, LinearLayout codeLayout, AppCompatButton submitButton,
      PinView pinView, TextView phoneHintText, TextView sendCodeText, TextView errorText,
      TextView agreementText, TextView privacyText, TextView countdownText, TextView hintText,
      TextView subtitleText, TextView timerText, TextView tipText, View divider1, View divider2,
      View divider3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.phoneInput = phoneInput;
    this.codeInput = codeInput;
    this.toolbar = toolbar;
    this.logoImage = logoImage;
    this.contentLayout = contentLayout;
    this.mainLayout = mainLayout;
    this.codeLayout = codeLayout;
    this.submitButton = submitButton;
    this.pinView = pinView;
    this.phoneHintText = phoneHintText;
    this.sendCodeText = sendCodeText;
    this.errorText = errorText;
    this.agreementText = agreementText;
    this.privacyText = privacyText;
    this.countdownText = countdownText;
    this.hintText = hintText;
    this.subtitleText = subtitleText;
    this.timerText = timerText;
    this.tipText = tipText;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
  }

  /**
   * Abstract because the concrete binding must both store the model and trigger rebinding of the
   * layout expressions that depend on it.
   */
  public abstract void setViewModel(@Nullable BindPhoneViewModel viewModel);

  @Nullable
  public BindPhoneViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setCallback(@Nullable BindPhoneFragment.ClickHandler callback);

  @Nullable
  public BindPhoneFragment.ClickHandler getCallback() {
    return mCallback;
  }

  /**
   * Uses the app-wide default binding component, inflating with no parent and no attachment.
   */
  @NonNull
  public static BindPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that accepts an explicit binding component; the non-deprecated overloads
   * forward here with the default one.
   */
  @Deprecated
  @NonNull
  public static BindPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with a null parent and attachToRoot false, so the root's layout params come only
    // from its own XML.
    return ViewDataBinding.<BindPhoneFragmentBinding>inflateInternal(inflater, R.layout.bind_phone_fragment, null, false, component);
  }

  @NonNull
  public static BindPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the two-argument form, but lets the caller give a parent for layout params and
    // choose whether to attach to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BindPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BindPhoneFragmentBinding>inflateInternal(inflater, R.layout.bind_phone_fragment, root, attachToRoot, component);
  }

  /**
   * view must be the root of an inflated bind_phone_fragment layout, since the lookup is keyed by
   * that layout id.
   */
  public static BindPhoneFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BindPhoneFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's bind with this layout id and casts the result to this type.
    return (BindPhoneFragmentBinding)bind(component, view, R.layout.bind_phone_fragment);
  }
}
