/*
 * Declares the home screen's binding surface: typed references to the drawer layout, the drawer
 * and home fragment containers, the bottom navigation bar and the root layout, plus bindable
 * variables for screen state and listeners. The constructor only stores views that a subclass has
 * already resolved. The setters are abstract, so that subclass records each change and schedules a
 * rebind. Every static inflate and bind overload ends in ViewDataBinding.inflateInternal or bind
 * with R.layout.activity_home, using DataBindingUtil's default component when none is given.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.HomeActivity;

public abstract class ActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout drawerFragmentContainer;

  @NonNull
  public final FrameLayout homeFragmentContainer;

  @NonNull
  public final BottomNavigationView bottomNavView;

  @NonNull
  public final ConstraintLayout rootContainer;

  /**
   * The subclass reads this directly during executeBindings, and the getter only returns it, so a
   * rebind happens only when the value is assigned through setHomeStates.
   */
  @Bindable
  public HomeActivity.HomeStates mHomeStates;

  @Bindable
  public HomeActivity.ListenerHandler mListenerHandler;

  /**
   * _localFieldCount tells the base class how many observable slots to allocate for change
   * listeners. The view arguments arrive already cast from the slot array by the subclass.
   */
  public ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawerLayout dl, FrameLayout drawerFragmentContainer,
      FrameLayout homeFragmentContainer, BottomNavigationView navView,
      ConstraintLayout rootContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = dl;
    this.drawerFragmentContainer = drawerFragmentContainer;
    this.homeFragmentContainer = homeFragmentContainer;
    this.bottomNavView = navView;
    this.rootContainer = rootContainer;
  }

  public abstract void setHomeStates(@Nullable HomeActivity.HomeStates homeStates);

  @Nullable
  public HomeActivity.HomeStates getHomeStates() {
    return mHomeStates;
  }

  public abstract void setListenerHandler(@Nullable HomeActivity.ListenerHandler listenerHandler);

  @Nullable
  public HomeActivity.ListenerHandler getListenerHandler() {
    return mListenerHandler;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the overload that takes a component.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, null, false, component);
  }

  @Deprecated
  public static ActivityHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_home, because bind(component,
    // view, layoutId) picks the binding class from that layout id.
    return (ActivityHomeBinding)bind(component, view, R.layout.activity_home);
  }

  public static ActivityHomeBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
