/*
 * Holds the media icon and remove image views of the item_image_selected layout, and gives static
 * ways to get one by inflating that layout or by binding a view already inflated from it. Each
 * overload without a component argument fetches the default binding component from DataBindingUtil
 * and delegates to its deprecated twin. That twin passes the layout id to the ViewDataBinding
 * base, which builds the binding. ItemImageSelectedBindingImpl extends this class and fills the
 * two fields through its constructor.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.R;

public abstract class ItemImageSelectedBinding extends ViewDataBinding {
  @NonNull
  public final ImageView mediaIcon;

  @NonNull
  public final ImageView remove;

  /**
   * Stores the two views the subclass resolved; _localFieldCount goes to the base unchanged, and
   * the subclass shown passes 0.
   */
  public ItemImageSelectedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView mediaIcon, ImageView remove) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mediaIcon = mediaIcon;
    this.remove = remove;
  }

  @NonNull
  public static ItemImageSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Only supplies the default component, so both overloads give the same result for the same
    // arguments.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @Deprecated
  @NonNull
  public static ItemImageSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which layout is inflated; with attachToRoot true the new tree joins
    // root, so root must then be non-null.
    return ViewDataBinding.<ItemImageSelectedBinding>inflateInternal(inflater, R.layout.item_image_selected, root, attachToRoot, component);
  }

  @NonNull
  public static ItemImageSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)} instead.
   */
  @Deprecated
  @NonNull
  public static ItemImageSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the result is never attached and has no parent layout
    // params.
    return ViewDataBinding.<ItemImageSelectedBinding>inflateInternal(inflater, R.layout.item_image_selected, null, false, component);
  }

  public static ItemImageSelectedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)} instead.
   */
  @Deprecated
  public static ItemImageSelectedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_image_selected, since that layout id
    // selects the binding the base returns.
    return (ItemImageSelectedBinding)bind(component, view, R.layout.item_image_selected);
  }
}
