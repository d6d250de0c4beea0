/*
 * Declares the binding type for the base_setting_fragment layout. It holds the included toolbar
 * binding and two bindable variables, a SettingViewModel and a RecyclerView adapter, and leaves
 * their setters to a subclass. Every static inflate and bind method funnels into
 * ViewDataBinding.inflateInternal or bind with R.layout.base_setting_fragment, uses the default
 * component when none is given, and casts the result to this type.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.R;
import com.pridelor.libbase.ui.setting.SettingViewModel;

public abstract class BaseSettingFragmentBinding extends ViewDataBinding {
  @NonNull
  public final IncludeBaseToolbarBinding includedToolbar;
  @Bindable
  public SettingViewModel mViewModel;
  @Bindable
  public RecyclerView.Adapter mAdapter;

  public BaseSettingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeBaseToolbarBinding includedToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includedToolbar = includedToolbar;
  }

  @NonNull
  public static BaseSettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and does not attach the result.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BaseSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (BaseSettingFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.base_setting_fragment, null, false, component);
  }

  public static BaseSettingFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseSettingFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (BaseSettingFragmentBinding) bind(component, view, R.layout.base_setting_fragment);
  }

  @NonNull
  public static BaseSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BaseSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is cast to this type, so the class registered for base_setting_fragment must
    // extend it.
    return (BaseSettingFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.base_setting_fragment, root, attachToRoot, component);
  }

  /**
   * getViewModel reads mViewModel directly, so an implementation of this setter is expected to
   * store the value there. The same holds for setAdapter and mAdapter.
   */
  public abstract void setViewModel(@Nullable SettingViewModel viewModel);

  @Nullable
  public SettingViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);

  @Nullable
  public RecyclerView.Adapter getAdapter() {
    return mAdapter;
  }
}
