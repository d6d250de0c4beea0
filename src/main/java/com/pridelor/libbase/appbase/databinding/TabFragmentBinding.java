/*
 * Gives typed access to the tab_fragment views: a tab strip, a pager, a divider and a center icon.
 * It also holds the TabViewModel variable that drives them. Inflate and bind overloads end in
 * ViewDataBinding's inflateInternal or bind with R.layout.tab_fragment, and the base class builds
 * the registered subclass, which fills the views. A caller then supplies the view model through
 * setViewModel, which the subclass implements to mark the binding dirty and schedule a rebind.
 */
package com.pridelor.libbase.appbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.ui.tab.TabViewModel;
import com.pridelor.libbase.view.NoScrollViewPager;

public abstract class TabFragmentBinding extends ViewDataBinding {
  @NonNull
  public final View bottomLine;

  @NonNull
  public final AppCompatImageView centerIcon;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final NoScrollViewPager viewPager;

  /**
   * Holds the current view model for getViewModel. Writes go through setViewModel so the subclass
   * can record the change, rather than assigning this field directly.
   */
  @Bindable
  public TabViewModel mViewModel;

  /**
   * View fields are set once from views the subclass has already found. _localFieldCount tells the
   * base class how many observable fields the subclass tracks.
   */
  public TabFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomLine, AppCompatImageView centerIcon, TabLayout tabLayout,
      NoScrollViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLine = bottomLine;
    this.centerIcon = centerIcon;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  /**
   * Implementations store the model and request a rebind. A null model is allowed.
   */
  public abstract void setViewModel(@Nullable TabViewModel viewModel);

  @Nullable
  public TabViewModel getViewModel() {
    // Returns whatever setViewModel last stored, or null if it was never called.
    return mViewModel;
  }

  @NonNull
  public static TabFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static TabFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<TabFragmentBinding>inflateInternal(inflater, R.layout.tab_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static TabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means no parent layout parameters, and the view stays detached.
    return ViewDataBinding.<TabFragmentBinding>inflateInternal(inflater, R.layout.tab_fragment, null, false, component);
  }

  @Deprecated
  public static TabFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having come from tab_fragment, because bind selects the binding
    // class by that layout id.
    return (TabFragmentBinding)bind(component, view, R.layout.tab_fragment);
  }
}
