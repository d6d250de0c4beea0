/*
 * Holds the five toolbar views of the toolbar_main layout as final fields and offers static ways
 * to inflate or bind that layout. Inflate overloads pass R.layout.toolbar_main to inflateInternal,
 * and bindView passes it to bind and casts the result. Overloads lacking a component use the
 * default one.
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

public abstract class ToolbarMainBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView checkAction;

  @NonNull
  public final ImageView exitEdit;

  @NonNull
  public final ImageView moreAction;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Views arrive already found and cast by the subclass; the root view is not among these fields.
   */
  public ToolbarMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIv, ImageView checkAction, ImageView exitEdit, ImageView moreAction,
      TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIv = backIv;
    this.checkAction = checkAction;
    this.exitEdit = exitEdit;
    this.moreAction = moreAction;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static ToolbarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolbarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ToolbarMainBinding>inflateInternal(inflater, R.layout.toolbar_main, root, attachToRoot, component);
  }

  @NonNull
  public static ToolbarMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes to the component overload, which inflates with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolbarMainBinding bindView(@NonNull View view, @Nullable Object component) {
    return (ToolbarMainBinding)bind(component, view, R.layout.toolbar_main);
  }

  public static ToolbarMainBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolbarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent means no layout params are applied from a container at inflate time.
    return ViewDataBinding.<ToolbarMainBinding>inflateInternal(inflater, R.layout.toolbar_main, null, false, component);
  }
}
