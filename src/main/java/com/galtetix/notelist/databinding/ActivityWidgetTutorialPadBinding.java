/*
 * Gives typed access to the eight views of activity_widget_tutorial_pad, with the same fields as
 * ActivityWidgetTutorialBinding but tied to a different layout resource. Its static inflate
 * overloads funnel into inflateInternal and its bind overloads into the ViewDataBinding bind
 * lookup, each with R.layout.activity_widget_tutorial_pad. Overloads without a component pick
 * DataBindingUtil's default. The final fields are assigned once by the subclass constructor.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;

import notes.easy.android.mynotes.models.views.ToolbarView;

public abstract class ActivityWidgetTutorialPadBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btmImageView;

  @NonNull
  public final TextView textDes1;

  @NonNull
  public final TextView textDes2;

  @NonNull
  public final TextView textDes3;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final View titleTextViewBg;

  @NonNull
  public final ToolbarView toolbarLayout;

  @NonNull
  public final View topLayout;

  /**
   * Subclasses pass the views already cast to these types; _localFieldCount is 0 for this layout's
   * subclass.
   */
  public ActivityWidgetTutorialPadBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btmImageView, TextView textDes1, TextView textDes2,
      TextView textDes3, TextView titleTextView, View titleTextViewBg, ToolbarView toolbarLayout,
      View topLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btmImageView = btmImageView;
    this.textDes1 = textDes1;
    this.textDes2 = textDes2;
    this.textDes3 = textDes3;
    this.titleTextView = titleTextView;
    this.titleTextViewBg = titleTextViewBg;
    this.toolbarLayout = toolbarLayout;
    this.topLayout = topLayout;
  }

  @NonNull
  public static ActivityWidgetTutorialPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWidgetTutorialPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot follow LayoutInflater: with attachToRoot true the view is added to
    // root, otherwise root only sets layout parameters.
    return ViewDataBinding.<ActivityWidgetTutorialPadBinding>inflateInternal(inflater, R.layout.activity_widget_tutorial_pad, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWidgetTutorialPadBinding inflate(@NonNull LayoutInflater inflater) {
    // The overloads that take a component are deprecated, so this one and the three-argument form
    // are the ones to call.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWidgetTutorialPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent and attachToRoot false.
    return ViewDataBinding.<ActivityWidgetTutorialPadBinding>inflateInternal(inflater, R.layout.activity_widget_tutorial_pad, null, false, component);
  }

  public static ActivityWidgetTutorialPadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWidgetTutorialPadBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id identifies which layout the view was inflated from, and the cast depends on
    // that being activity_widget_tutorial_pad.
    return (ActivityWidgetTutorialPadBinding)bind(component, view, R.layout.activity_widget_tutorial_pad);
  }
}
