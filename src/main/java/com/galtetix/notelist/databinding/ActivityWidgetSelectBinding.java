/*
 * Exposes the widget-select layout as a typed binding holding a RecyclerView, a ToolbarView, a top
 * View and a LinearLayout hint, plus inflate and bind entry points. Each non-deprecated overload
 * fetches the default component from DataBindingUtil and forwards to a deprecated overload. That
 * overload hands R.layout.activity_widget_select to ViewDataBinding so the concrete subclass is
 * built.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;

import notes.easy.android.mynotes.models.views.ToolbarView;

public abstract class ActivityWidgetSelectBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycleViewWidget;

  @NonNull
  public final ToolbarView toolbarLayout;

  @NonNull
  public final View topLayout;

  @NonNull
  public final LinearLayout widgetHint;

  /**
   * Parameters arrive in the order the subclass casts its slots, recycler first and hint last, and
   * each is stored in the field of the same name.
   */
  public ActivityWidgetSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycleViewWidget, ToolbarView toolbarLayout, View topLayout,
      LinearLayout widgetHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycleViewWidget = recycleViewWidget;
    this.toolbarLayout = toolbarLayout;
    this.topLayout = topLayout;
    this.widgetHint = widgetHint;
  }

  @NonNull
  public static ActivityWidgetSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWidgetSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through, so with a non-null root and true the inflated view is added
    // to that parent.
    return ViewDataBinding.<ActivityWidgetSelectBinding>inflateInternal(inflater, R.layout.activity_widget_select, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWidgetSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWidgetSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, which leaves the caller to attach the root.
    return ViewDataBinding.<ActivityWidgetSelectBinding>inflateInternal(inflater, R.layout.activity_widget_select, null, false, component);
  }

  public static ActivityWidgetSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWidgetSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from this layout.
    return (ActivityWidgetSelectBinding)bind(component, view, R.layout.activity_widget_select);
  }
}
