/*
 * Wraps the calendar screen layout, whose only referenced view is a FragmentContainerView, and
 * offers inflate and bind factories that all pass R.layout.activity_calendar to the data binding
 * library. It declares no bindable variable, so callers use it only to reach fragmentContainer.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.galtetix.notelist.R;

public abstract class ActivityCalendarBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * The concrete binding passes the container it found in the inflated hierarchy, and it is stored
   * once in the final field.
   */
  public ActivityCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
  }

  /**
   * Delegates with the default component and a null parent, so the result is not attached to any
   * ViewGroup.
   */
  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCalendarBinding>inflateInternal(inflater, R.layout.activity_calendar, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCalendarBinding>inflateInternal(inflater, R.layout.activity_calendar, null, false, component);
  }

  /**
   * Attaches to a view already inflated from activity_calendar rather than inflating a new one.
   */
  public static ActivityCalendarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCalendarBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCalendarBinding)bind(component, view, R.layout.activity_calendar);
  }
}
