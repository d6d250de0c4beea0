/*
 * Gives typed access to the nine views of activity_widget_tutorial_pad_land, which adds a
 * NestedScrollView, textScrollview, to the eight views of the other tutorial bindings. Static
 * inflate overloads lead to inflateInternal and bind overloads to the ViewDataBinding bind lookup,
 * all with R.layout.activity_widget_tutorial_pad_land. Those without a component use
 * DataBindingUtil's default. A subclass sets each final field once through the constructor.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;

import notes.easy.android.mynotes.models.views.ToolbarView;

public abstract class ActivityWidgetTutorialPadLandBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btmImageView;

  @NonNull
  public final TextView textDes1;

  @NonNull
  public final TextView textDes2;

  @NonNull
  public final TextView textDes3;

  @NonNull
  public final NestedScrollView textScrollview;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final View titleTextViewBg;

  @NonNull
  public final ToolbarView toolbarLayout;

  @NonNull
  public final View topLayout;

  /**
   * The parameter order, which places textScrollview between textDes3 and titleTextView, must
   * match the order in which the subclass casts its slots.
   */
  public ActivityWidgetTutorialPadLandBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btmImageView, TextView textDes1, TextView textDes2,
      TextView textDes3, NestedScrollView textScrollview, TextView titleTextView,
      View titleTextViewBg, ToolbarView toolbarLayout, View topLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btmImageView = btmImageView;
    this.textDes1 = textDes1;
    this.textDes2 = textDes2;
    this.textDes3 = textDes3;
    this.textScrollview = textScrollview;
    this.titleTextView = titleTextView;
    this.titleTextViewBg = titleTextViewBg;
    this.toolbarLayout = toolbarLayout;
    this.topLayout = topLayout;
  }

  @NonNull
  public static ActivityWidgetTutorialPadLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, because the four-argument form that takes one is deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWidgetTutorialPadLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; otherwise root, if not null, only
    // supplies layout parameters.
    return ViewDataBinding.<ActivityWidgetTutorialPadLandBinding>inflateInternal(inflater, R.layout.activity_widget_tutorial_pad_land, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWidgetTutorialPadLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWidgetTutorialPadLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller attaches the result.
    return ViewDataBinding.<ActivityWidgetTutorialPadLandBinding>inflateInternal(inflater, R.layout.activity_widget_tutorial_pad_land, null, false, component);
  }

  public static ActivityWidgetTutorialPadLandBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWidgetTutorialPadLandBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the lookup which layout the view came from, and the cast assumes
    // activity_widget_tutorial_pad_land.
    return (ActivityWidgetTutorialPadLandBinding)bind(component, view, R.layout.activity_widget_tutorial_pad_land);
  }
}
