/*
 * Declares the binding type for the old settings layout, carrying one bindable SettingStates value
 * that subclasses must be able to set. Every static inflate and bind overload ends in
 * ViewDataBinding with the layout id R.layout.activity_setting_old. The shorter overloads fill in
 * the default component from DataBindingUtil.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.activity.SettingsActivityOld;

public abstract class ActivitySettingOldBinding extends ViewDataBinding {
  /**
   * Read through getSettingStates and replaced through the abstract setter, so each subclass
   * decides whether a change leads to a rebind.
   */
  @Bindable
  public SettingsActivityOld.SettingStates mSettingStates;

  public ActivitySettingOldBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivitySettingOldBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the deprecated component overload, which inflates with no parent and without
    // attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the layout id so inflateInternal can build the matching binding for the inflated
    // view.
    return ViewDataBinding.<ActivitySettingOldBinding>inflateInternal(inflater, R.layout.activity_setting_old, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySettingOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingOldBinding>inflateInternal(inflater, R.layout.activity_setting_old, null, false, component);
  }

  public static ActivitySettingOldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingOldBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of the base bind call, so view must come from activity_setting_old.
    return (ActivitySettingOldBinding)bind(component, view, R.layout.activity_setting_old);
  }

  @Nullable
  public SettingsActivityOld.SettingStates getSettingStates() {
    return mSettingStates;
  }

  /**
   * Implementations decide what else, if anything, happens when the state object is replaced.
   */
  public abstract void setSettingStates(@Nullable SettingsActivityOld.SettingStates settingStates);
}
