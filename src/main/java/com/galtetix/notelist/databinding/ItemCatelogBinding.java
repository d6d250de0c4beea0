/*
 * Declares the typed view handles and the Category variable for the item_catelog layout, plus
 * static factories that inflate it or bind an existing view. The constructor's parameters are
 * stored under different field names: clRoot becomes rootLayout, itemPopupImg becomes popupImage,
 * itemPopupTv becomes popupText, and ivCategoryColor becomes categoryColorImage. The short
 * factories pass DataBindingUtil's default component to the deprecated overloads. Those overloads
 * call ViewDataBinding.inflateInternal or bind and cast the result to this type.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Category;

public abstract class ItemCatelogBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView popupImage;

  @NonNull
  public final TextView popupText;

  @NonNull
  public final ImageView categoryColorImage;

  @Bindable
  public Category mCategory;

  /**
   * Parameter order matters: the implementation passes bindings[0], [3], [1] and [2] in this
   * order, so any reordering here must be matched there.
   */
  public ItemCatelogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRoot, ImageView itemPopupImg, TextView itemPopupTv,
      ImageView ivCategoryColor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = clRoot;
    this.popupImage = itemPopupImg;
    this.popupText = itemPopupTv;
    this.categoryColorImage = ivCategoryColor;
  }

  public abstract void setCategory(@Nullable Category category);

  @Nullable
  public Category getCategory() {
    return mCategory;
  }

  @NonNull
  public static ItemCatelogBinding inflateDefault(@NonNull LayoutInflater inflater) {
    return inflateDefault(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCatelogBinding inflateWithRoot(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflateWithRoot(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCatelogBinding inflateWithRoot(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // parent supplies layout params, and it receives the root only when attachToParent is true.
    return ((ItemCatelogBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_catelog, parent, attachToParent, component));
  }

  @Deprecated
  @NonNull
  public static ItemCatelogBinding inflateDefault(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller adds the root to a container later.
    return ((ItemCatelogBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_catelog, null, false, component));
  }

  public static ItemCatelogBinding bindDefault(@NonNull View view) {
    return bindDefault(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCatelogBinding bindDefault(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated from item_catelog.
    return ((ItemCatelogBinding)androidx.databinding.ViewDataBinding.bind(component, view, R.layout.item_catelog));
  }
}
