/*
 * Abstract typed handle on the course-widget layout, holding its back text, title text, title
 * center line and top view. Every inflate overload funnels into inflateInternal with
 * R.layout.activity_widget_course. Where the caller gives none, the overloads fill in the default
 * component, a null parent and no attaching. bind wraps a view that is already inflated.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;

public abstract class ActivityWidgetCourseBinding extends ViewDataBinding {
  @NonNull
  public final TextView backText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View titleCenterLine;

  @NonNull
  public final View topView;

  public ActivityWidgetCourseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView backText, TextView titleText, View titleCenterLine, View topView) {
    // The base class receives only the component, the root and the local field count. The views
    // are stored here as the subclass resolved them.
    super(_bindingComponent, _root, _localFieldCount);
    this.backText = backText;
    this.titleText = titleText;
    this.titleCenterLine = titleCenterLine;
    this.topView = topView;
  }

  @NonNull
  public static ActivityWidgetCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument component overload, so the layout is inflated with no parent
    // and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWidgetCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same path as the four-argument form, with the default component supplied by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWidgetCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWidgetCourseBinding>inflateInternal(inflater, R.layout.activity_widget_course, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityWidgetCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Fixed null parent and attachToRoot false, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<ActivityWidgetCourseBinding>inflateInternal(inflater, R.layout.activity_widget_course, null, false, component);
  }

  public static ActivityWidgetCourseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWidgetCourseBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout ID on the given view and casts it to this type.
    return (ActivityWidgetCourseBinding)bind(component, view, R.layout.activity_widget_course);
  }
}
