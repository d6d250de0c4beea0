/*
 * Binds the permission setting text view of the layout_reject layout and offers static inflate and
 * bind methods for it. Every overload without a component argument adds DataBindingUtil's default
 * component and calls a deprecated overload. That overload hands R.layout.layout_reject to the
 * ViewDataBinding base to build the binding. LayoutRejectBindingImpl fills the field through the
 * constructor here.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.R;

public abstract class LayoutRejectBinding extends ViewDataBinding {
  @NonNull
  public final TextView permissionSetting;

  /**
   * The subclass shown passes 0 for _localFieldCount and the view from its slot 1.
   */
  public LayoutRejectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView permissionSetting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.permissionSetting = permissionSetting;
  }

  @NonNull
  public static LayoutRejectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, so it differs from the deprecated overload only in that
    // argument.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @Deprecated
  @NonNull
  public static LayoutRejectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Root must be non-null when attachToRoot is true, since the inflated view is then added to
    // it.
    return ViewDataBinding.<LayoutRejectBinding>inflateInternal(inflater, R.layout.layout_reject, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutRejectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)} instead.
   */
  @Deprecated
  @NonNull
  public static LayoutRejectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The result is detached; the caller decides where its root goes.
    return ViewDataBinding.<LayoutRejectBinding>inflateInternal(inflater, R.layout.layout_reject, null, false, component);
  }

  public static LayoutRejectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)} instead.
   */
  @Deprecated
  public static LayoutRejectBinding bind(@NonNull View view, @Nullable Object component) {
    // Only valid for a view inflated from layout_reject, as the layout id picks the binding that
    // is cast here.
    return (LayoutRejectBinding)bind(component, view, R.layout.layout_reject);
  }
}
