/*
 * Typed binding for popup_window_list, exposing five views: a ConstraintLayout, an image and text
 * pair, a RecyclerView and a content LinearLayout. It holds no bindable variables. The inflate
 * overloads route to ViewDataBinding.inflateInternal with R.layout.popup_window_list and fall back
 * to DataBindingUtil.getDefaultComponent() when given no component. bind wraps a view already
 * inflated from that layout, and a subclass finds the views and passes them to the constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;

public abstract class PopupWindowListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout addCategoryLayout;

  @NonNull
  public final ImageView popupImage;

  @NonNull
  public final TextView popupText;

  /**
   * Nothing here sets an adapter or layout manager on this list; that is left to the caller.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * The parameter order must match the positional arguments the subclass passes. contentLayout
   * comes last here even though it holds the lowest slot, 1, in the view lookup.
   */
  public PopupWindowListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout addCategoryLayout, ImageView popupImage, TextView popupText,
      RecyclerView recyclerView, LinearLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addCategoryLayout = addCategoryLayout;
    this.popupImage = popupImage;
    this.popupText = popupText;
    this.recyclerView = recyclerView;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public static PopupWindowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupWindowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupWindowListBinding>inflateInternal(inflater, R.layout.popup_window_list, root, attachToRoot, component);
  }

  @NonNull
  public static PopupWindowListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupWindowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopupWindowListBinding>inflateInternal(inflater, R.layout.popup_window_list, null, false, component);
  }

  /**
   * For a view already inflated from popup_window_list, using the default component.
   */
  public static PopupWindowListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupWindowListBinding bind(@NonNull View view, @Nullable Object component) {
    return (PopupWindowListBinding)bind(component, view, R.layout.popup_window_list);
  }
}
