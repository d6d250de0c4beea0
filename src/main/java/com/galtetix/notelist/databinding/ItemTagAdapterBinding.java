/*
 * Typed binding for the item_tag_adapter layout, holding direct references to its button text,
 * delete image, line text and root LinearLayout, with no bindable variables. The inflate overloads
 * all reach ViewDataBinding.inflateInternal with R.layout.item_tag_adapter and use
 * DataBindingUtil.getDefaultComponent() when no component is given; bind wraps a view that is
 * already inflated. A subclass resolves the views and passes them to the constructor.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;

public abstract class ItemTagAdapterBinding extends ViewDataBinding {
  @NonNull
  public final TextView button;

  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final TextView lineText;

  /**
   * This is the layout's root view itself, not a child; the subclass fills it from slot 0.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * The argument order is button, deleteImage, lineText, rootLayout. Views are passed
   * positionally, so any reorder here needs the same change at the call site.
   */
  public ItemTagAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView button, ImageView deleteImage, TextView lineText, LinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.deleteImage = deleteImage;
    this.lineText = lineText;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static ItemTagAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTagAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTagAdapterBinding>inflateInternal(inflater, R.layout.item_tag_adapter, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTagAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTagAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemTagAdapterBinding>inflateInternal(inflater, R.layout.item_tag_adapter, null, false, component);
  }

  /**
   * For a view already inflated from item_tag_adapter; the default component is filled in here.
   */
  public static ItemTagAdapterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTagAdapterBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemTagAdapterBinding)bind(component, view, R.layout.item_tag_adapter);
  }
}
