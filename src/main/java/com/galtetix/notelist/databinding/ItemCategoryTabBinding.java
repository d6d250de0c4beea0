/*
 * Declares the typed text view and the Category variable for the category tab layout, plus static
 * factories that inflate R.layout.item_category_tab or bind a view already built from it. The
 * short factories fill in DataBindingUtil's default component and delegate to the deprecated
 * overloads. Those overloads call ViewDataBinding.inflateInternal or bind and cast the result, so
 * the concrete subclass comes from the layout. Subclasses supply setCategory, and getCategory
 * returns whatever value they stored in the field.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Category;

public abstract class ItemCategoryTabBinding extends ViewDataBinding {
  @NonNull
  public final TextView itemBtn;

  @Bindable
  public Category mCategory;

  /**
   * _localFieldCount is handed to ViewDataBinding for observable-field tracking; the
   * implementation in this package passes 0.
   */
  public ItemCategoryTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView itemBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemBtn = itemBtn;
  }

  public abstract void setCategory(@Nullable Category category);

  @Nullable
  public Category getCategory() {
    return mCategory;
  }

  @NonNull
  public static ItemCategoryTabBinding inflateDefault(@NonNull LayoutInflater inflater) {
    return inflateDefault(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCategoryTabBinding inflateWithRoot(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflateWithRoot(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCategoryTabBinding inflateWithRoot(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // parent supplies layout params, and with attachToParent true the inflated root is added to
    // it; the cast assumes the layout's binding is this type.
    return ((ItemCategoryTabBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_category_tab, parent, attachToParent, component));
  }

  @Deprecated
  @NonNull
  public static ItemCategoryTabBinding inflateDefault(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the returned root gets no layout params from a container.
    return ((ItemCategoryTabBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_category_tab, null, false, component));
  }

  public static ItemCategoryTabBinding bindDefault(@NonNull View view) {
    return bindDefault(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCategoryTabBinding bindDefault(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from item_category_tab instead of inflating a new one.
    return ((ItemCategoryTabBinding)androidx.databinding.ViewDataBinding.bind(component, view, R.layout.item_category_tab));
  }
}
