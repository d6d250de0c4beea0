/*
 * Declares the typed binding for the base_item_entry layout, holding the icon image, the container
 * ConstraintLayout and the title TextView found at inflation, plus the grid entry view model that
 * feeds them. Every static inflate and bind helper ends in ViewDataBinding with
 * R.layout.base_item_entry, using DataBindingUtil's default component unless one is passed, while
 * setViewModel is left to the concrete subclass.
 */
package com.pridelor.libbase.appbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.ui.list.GridEntryViewModel;

public abstract class BaseItemEntryBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView title;

  /**
   * Changed only through setViewModel and returned as is by getViewModel, so it stays null until a
   * model is bound.
   */
  @Bindable
  public GridEntryViewModel mViewModel;

  public BaseItemEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView icon, ConstraintLayout container, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.container = container;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable GridEntryViewModel viewModel);

  @Nullable
  public GridEntryViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static BaseItemEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The new view takes layout params from root and is added to it only when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BaseItemEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseItemEntryBinding>inflateInternal(inflater, R.layout.base_item_entry, root, attachToRoot, component);
  }

  @NonNull
  public static BaseItemEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BaseItemEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no container layout params and is not
    // attached anywhere.
    return ViewDataBinding.<BaseItemEntryBinding>inflateInternal(inflater, R.layout.base_item_entry, null, false, component);
  }

  public static BaseItemEntryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseItemEntryBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated; the cast holds only when that view came from
    // base_item_entry.
    return (BaseItemEntryBinding)bind(component, view, R.layout.base_item_entry);
  }
}
