/*
 * Gives typed access to the single text view of layout_home_menu_item, built by inflating that
 * layout or by binding to a view already inflated from it. Every overload ends in
 * ViewDataBinding's inflateInternal or bind with R.layout.layout_home_menu_item. The base class
 * then creates the registered subclass, which supplies the itemName view. Overloads without a
 * component use DataBindingUtil's default component.
 */
package com.pridelor.libbase.appbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.appbase.R;

public abstract class LayoutHomeMenuItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView itemName;

  /**
   * Only itemName is exposed here. The root layout is held by the subclass, not by this type.
   */
  public LayoutHomeMenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView itemName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemName = itemName;
  }

  @NonNull
  public static LayoutHomeMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutHomeMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<LayoutHomeMenuItemBinding>inflateInternal(inflater, R.layout.layout_home_menu_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutHomeMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutHomeMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the inflated root has no parent layout parameters.
    return ViewDataBinding.<LayoutHomeMenuItemBinding>inflateInternal(inflater, R.layout.layout_home_menu_item, null, false, component);
  }

  public static LayoutHomeMenuItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutHomeMenuItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from layout_home_menu_item, because bind picks the
    // binding class by that layout id.
    return (LayoutHomeMenuItemBinding)bind(component, view, R.layout.layout_home_menu_item);
  }
}
