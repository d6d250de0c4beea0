/*
 * Declares the lock-screen binding surface: references to the PIN-setting and pattern-setting
 * layouts and one bindable States variable. A subclass resolves the views and implements
 * setStates. The static inflate and bind overloads all end in ViewDataBinding.inflateInternal or
 * bind with R.layout.activity_lock_app, using DataBindingUtil's default component when none is
 * passed.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.activity.LockAppActivity;
import com.galtetix.notelist.ui.view.setpw.SetPatternPwdLayout;
import com.galtetix.notelist.ui.view.setpw.SetPinPwdLayout;

public abstract class ActivityLockAppBinding extends ViewDataBinding {
  @NonNull
  public final SetPinPwdLayout pinSetPwdLayout;

  @NonNull
  public final SetPatternPwdLayout setPatternPwdLayout;

  @Bindable
  public LockAppActivity.States mStates;

  /**
   * _localFieldCount sets how many observable slots the base class keeps. The two layouts arrive
   * already cast by the subclass.
   */
  public ActivityLockAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SetPinPwdLayout pinSetPwdLayout, SetPatternPwdLayout setPatternPwdLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pinSetPwdLayout = pinSetPwdLayout;
    this.setPatternPwdLayout = setPatternPwdLayout;
  }

  public abstract void setStates(@Nullable LockAppActivity.States states);

  @Nullable
  public LockAppActivity.States getStates() {
    // Returns whatever setStates last stored, or null before any call.
    return mStates;
  }

  @NonNull
  public static ActivityLockAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, which inflates with no parent and without attaching.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLockAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLockAppBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_lock_app, because the base bind
    // chooses the binding class from that layout id.
    return (ActivityLockAppBinding)bind(component, view, R.layout.activity_lock_app);
  }

  public static ActivityLockAppBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLockAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLockAppBinding>inflateInternal(inflater, R.layout.activity_lock_app, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityLockAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLockAppBinding>inflateInternal(inflater, R.layout.activity_lock_app, null, false, component);
  }
}
