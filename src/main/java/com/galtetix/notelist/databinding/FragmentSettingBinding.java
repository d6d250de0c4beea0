/*
 * Declares the settings screen binding: three final view fields, one bindable SettingStates
 * object, and static factories that inflate or bind R.layout.fragment_setting. Each factory
 * overload funnels into a ViewDataBinding call with that layout id, using DataBindingUtil's
 * default component when none is given. The setter for the states object is abstract, and the
 * getter returns whatever the subclass stored, or null if nothing was stored.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.SettingsFragment;

import notes.easy.android.mynotes.models.views.ToolbarView;

public abstract class FragmentSettingBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout settingRoot;

  @NonNull
  public final ToolbarView toolbarLayout;

  @NonNull
  public final View topLayout;

  /**
   * Filled by the subclass setter, which setVariable calls when given BindingIds.settingStates.
   */
  @Bindable
  public SettingsFragment.SettingStates mSettingStates;

  /**
   * Stores the views in parameter order; the subclass passes the root RelativeLayout first, then
   * the toolbar, then the top view.
   */
  public FragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout settingRoot, ToolbarView toolbarLayout, View topLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.settingRoot = settingRoot;
    this.toolbarLayout = toolbarLayout;
    this.topLayout = topLayout;
  }

  public abstract void setSettingStates(@Nullable SettingsFragment.SettingStates settingStates);

  @Nullable
  public SettingsFragment.SettingStates getSettingStates() {
    return mSettingStates;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only provides layout parameters and the view is returned
    // unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root view itself.
    return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, null, false, component);
  }

  public static FragmentSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast to this type, so the view is expected to come from R.layout.fragment_setting.
    return (FragmentSettingBinding)bind(component, view, R.layout.fragment_setting);
  }
}
