/*
 * Exposes the desktop select-notes-list layout as a typed binding with one view, the FrameLayout
 * container, and offers inflate and bind entry points. The non-deprecated overloads look up the
 * default binding component and forward to the deprecated ones. Those pass the layout id to
 * ViewDataBinding so that it creates the concrete subclass.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;

public abstract class ActivityWidgetDesktopSelectNotesListBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContainer;

  public ActivityWidgetDesktopSelectNotesListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flContainer) {
    // Stores the container after the superclass has recorded the component, root and local field
    // count.
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
  }

  @NonNull
  public static ActivityWidgetDesktopSelectNotesListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the process-wide default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWidgetDesktopSelectNotesListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWidgetDesktopSelectNotesListBinding>inflateInternal(inflater, R.layout.activity_widget_desktop_select_notes_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWidgetDesktopSelectNotesListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWidgetDesktopSelectNotesListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root to
    // a hierarchy itself.
    return ViewDataBinding.<ActivityWidgetDesktopSelectNotesListBinding>inflateInternal(inflater, R.layout.activity_widget_desktop_select_notes_list, null, false, component);
  }

  public static ActivityWidgetDesktopSelectNotesListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWidgetDesktopSelectNotesListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated; the cast assumes the view came from this same layout.
    return (ActivityWidgetDesktopSelectNotesListBinding)bind(component, view, R.layout.activity_widget_desktop_select_notes_list);
  }
}
