/*
 * Exposes the selected mask, thumbnail image and count text of the item_image_selector layout,
 * with static inflate and bind entry points. Overloads without a component argument look up
 * DataBindingUtil's default component and forward to a deprecated overload. That overload passes
 * R.layout.item_image_selector to the ViewDataBinding base. ItemImageSelectorBindingImpl supplies
 * the three views through the constructor here. Callers read the public fields directly.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.R;

public abstract class ItemImageSelectorBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout selectedMask;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final TextView count;

  /**
   * The parameter order is mask, thumbnail, count; the subclass must pass its array slots in this
   * order, not in its id table order.
   */
  public ItemImageSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout selectedMask, ImageView thumbImage, TextView count) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectedMask = selectedMask;
    this.thumbImage = thumbImage;
    this.count = count;
  }

  @NonNull
  public static ItemImageSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same result as the four-argument overload called with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @Deprecated
  @NonNull
  public static ItemImageSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaching to root happens inside the base when attachToRoot is true, so a null root is only
    // valid with false.
    return ViewDataBinding.<ItemImageSelectorBinding>inflateInternal(inflater, R.layout.item_image_selector, root, attachToRoot, component);
  }

  @NonNull
  public static ItemImageSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)} instead.
   */
  @Deprecated
  @NonNull
  public static ItemImageSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching; the caller must add the root view itself.
    return ViewDataBinding.<ItemImageSelectorBinding>inflateInternal(inflater, R.layout.item_image_selector, null, false, component);
  }

  public static ItemImageSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)} instead.
   */
  @Deprecated
  public static ItemImageSelectorBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on a view whose layout is item_image_selector, because that id picks the binding
    // type the cast expects.
    return (ItemImageSelectorBinding)bind(component, view, R.layout.item_image_selector);
  }
}
