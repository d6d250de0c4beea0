/*
 * Wraps the category settings layout, exposing its fragment container and one bindable
 * CategorySettingActivity.States value alongside the usual inflate and bind factories. Every
 * factory routes to the data binding library with R.layout.activity_category_settings, and the
 * concrete binding both fills fragmentContainer and implements setStates.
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
import androidx.fragment.app.FragmentContainerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.activity.CategorySettingActivity;

public abstract class ActivityCategorySettingsBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * Stays null until setStates, or setVariable with the states id, assigns it; getStates returns
   * it as is.
   */
  @Bindable
  public CategorySettingActivity.States mStates;

  /**
   * Here fragmentContainer is a child of the root, not the root itself, so the concrete binding
   * takes it from a later slot.
   */
  public ActivityCategorySettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FragmentContainerView fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
  }

  public abstract void setStates(@Nullable CategorySettingActivity.States states);

  @Nullable
  public CategorySettingActivity.States getStates() {
    return mStates;
  }

  @NonNull
  public static ActivityCategorySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot decides whether the new hierarchy is added to root or whether root only supplies
   * layout parameters.
   */
  @NonNull
  public static ActivityCategorySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCategorySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCategorySettingsBinding>inflateInternal(inflater, R.layout.activity_category_settings, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityCategorySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCategorySettingsBinding>inflateInternal(inflater, R.layout.activity_category_settings, null, false, component);
  }

  public static ActivityCategorySettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument is forwarded unchanged; the one-argument bind fills it with the default
   * component.
   */
  @Deprecated
  public static ActivityCategorySettingsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityCategorySettingsBinding)bind(component, view, R.layout.activity_category_settings);
  }
}
