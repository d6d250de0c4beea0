/*
 * Exposes the eight views of the activity_widget_tutorial layout as final fields and supplies
 * static factories that build the binding. Every inflate overload ends in inflateInternal with
 * that layout resource, and every bind overload ends in the ViewDataBinding lookup for it.
 * Overloads without a component pass DataBindingUtil's default one. A subclass sets the fields
 * once through the constructor, so they refer to the same views for the life of the binding.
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

public abstract class ActivityWidgetTutorialBinding extends ViewDataBinding {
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
   * _localFieldCount is how many observable fields the binding tracks; the subclass for this
   * layout passes 0.
   */
  public ActivityWidgetTutorialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btmImageView, TextView textDes1, TextView textDes2, TextView textDes3,
      TextView titleTextView, View titleTextViewBg, ToolbarView toolbarLayout, View topLayout) {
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
  public static ActivityWidgetTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWidgetTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root, if given, only supplies layout parameters and the caller
    // adds the view itself.
    return ViewDataBinding.<ActivityWidgetTutorialBinding>inflateInternal(inflater, R.layout.activity_widget_tutorial, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWidgetTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWidgetTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root gets no layout parameters from a container.
    return ViewDataBinding.<ActivityWidgetTutorialBinding>inflateInternal(inflater, R.layout.activity_widget_tutorial, null, false, component);
  }

  public static ActivityWidgetTutorialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWidgetTutorialBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the lookup which layout the view was inflated from, and the cast relies
    // on it being this one.
    return (ActivityWidgetTutorialBinding)bind(component, view, R.layout.activity_widget_tutorial);
  }
}
