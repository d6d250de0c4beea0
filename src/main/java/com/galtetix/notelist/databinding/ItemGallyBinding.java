/*
 * Exposes the PhotoView of the item_gally layout as photoView, and offers static factories that
 * inflate that layout or bind a view already built from it. No data variables are declared. The
 * short factories supply DataBindingUtil's default component and delegate to the deprecated
 * overloads. Those overloads call ViewDataBinding.inflateInternal or bind and cast the result to
 * this type.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.galtetix.notelist.R;

public abstract class ItemGallyBinding extends ViewDataBinding {
  @NonNull
  public final PhotoView photoView;

  /**
   * touchView is the view with id touch_view, stored here as photoView.
   */
  public ItemGallyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PhotoView touchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photoView = touchView;
  }

  @NonNull
  public static ItemGallyBinding inflateWithRoot(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflateWithRoot(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGallyBinding inflateWithRoot(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // parent supplies layout params, and it receives the root only when attachToParent is true.
    return ((ItemGallyBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_gally, parent, attachToParent, component));
  }

  @NonNull
  public static ItemGallyBinding inflateDefault(@NonNull LayoutInflater inflater) {
    return inflateDefault(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGallyBinding inflateDefault(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root.
    return ((ItemGallyBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_gally, null, false, component));
  }

  public static ItemGallyBinding bindDefault(@NonNull View view) {
    return bindDefault(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGallyBinding bindDefault(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view from item_gally instead of inflating a new one.
    return ((ItemGallyBinding)androidx.databinding.ViewDataBinding.bind(component, view, R.layout.item_gally));
  }
}
