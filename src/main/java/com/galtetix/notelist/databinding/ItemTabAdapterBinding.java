/*
 * Typed binding for the item_tab_adapter layout: it exposes the layout's card LinearLayout and
 * text button as final fields and holds one bindable Category. Every static inflate overload ends
 * in ViewDataBinding.inflateInternal with R.layout.item_tab_adapter, and uses
 * DataBindingUtil.getDefaultComponent() when the caller gives no component. bind wraps a view that
 * has already been inflated. A concrete subclass resolves the views, passes them to the
 * constructor below, and implements setCategory.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Category;

public abstract class ItemTabAdapterBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addCardView;

  @NonNull
  public final AppCompatTextView button;

  /**
   * Backing field for the category variable. The subclass's setCategory writes it and getCategory
   * reads it back; it stays null until a category is set.
   */
  @Bindable
  public Category mCategory;

  /**
   * Views arrive already resolved from the layout, in this parameter order, and are stored once.
   * _localFieldCount tells the base class how many observable fields to track.
   */
  public ItemTabAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout addCardView, AppCompatTextView button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addCardView = addCardView;
    this.button = button;
  }

  /**
   * Implemented by the subclass, which must store the value in mCategory for getCategory to see
   * it.
   */
  public abstract void setCategory(@Nullable Category category);

  @Nullable
  public Category getCategory() {
    return mCategory;
  }

  @NonNull
  public static ItemTabAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false the inflated root stays detached, and root, if given, only lends
   * layout params.
   */
  @NonNull
  public static ItemTabAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTabAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTabAdapterBinding>inflateInternal(inflater, R.layout.item_tab_adapter, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and no attaching, so the root view gets no layout params from a
   * container.
   */
  @NonNull
  @Deprecated
  public static ItemTabAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemTabAdapterBinding>inflateInternal(inflater, R.layout.item_tab_adapter, null, false, component);
  }

  /**
   * Use on a view already inflated from item_tab_adapter; the default component is filled in here.
   */
  public static ItemTabAdapterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTabAdapterBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemTabAdapterBinding)bind(component, view, R.layout.item_tab_adapter);
  }
}
