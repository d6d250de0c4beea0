/*
 * Declares the data-binding holder for the safe_center_fragment layout: an included toolbar
 * binding plus two bindable variables, a SafeCenterViewModel and a logout click handler. The
 * variable setters are abstract, so what a new value triggers is decided by the subclass; the
 * getters only read the protected-by-convention fields. Every inflate and bind overload ends in
 * ViewDataBinding's inflateInternal or bind with this layout id and a binding component, the
 * default one unless the caller passes one.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.databinding.IncludeBaseToolbarBinding;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.ui.safe.SafeCenterFragment;
import com.pridelor.libbase.login.ui.safe.SafeCenterViewModel;

/**
 * Abstract so that the layout's concrete binding decides how setting a variable schedules a
 * rebind.
 */
public abstract class SafeCenterFragmentBinding extends ViewDataBinding {
  @NonNull
  public final IncludeBaseToolbarBinding toolbarBinding;

  /**
   * Read by getViewModel; assigned only through the subclass's setViewModel.
   */
  @Bindable
  public SafeCenterViewModel mViewModel;

  /**
   * Holds the handler that the subclass invokes when the layout's logout view is clicked; may be
   * null.
   */
  @Bindable
  public SafeCenterFragment.LogoutClickHandler mClickListener;

  public SafeCenterFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeBaseToolbarBinding toolbarBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarBinding = toolbarBinding;
  }

  /**
   * Subclasses define whether setting this marks anything dirty; the getter below only returns the
   * field.
   */
  public abstract void setViewModel(@Nullable SafeCenterViewModel viewModel);

  @Nullable
  public SafeCenterViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setClickListener(@Nullable SafeCenterFragment.LogoutClickHandler clickListener);

  @Nullable
  public SafeCenterFragment.LogoutClickHandler getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static SafeCenterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SafeCenterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates safe_center_fragment under root, honouring attachToRoot, and builds
    // the binding through the given component.
    return (SafeCenterFragmentBinding)ViewDataBinding.<SafeCenterFragmentBinding>inflateInternal(inflater, R.layout.safe_center_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SafeCenterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used here, so the root is returned detached with no container layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SafeCenterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (SafeCenterFragmentBinding)ViewDataBinding.<SafeCenterFragmentBinding>inflateInternal(inflater, R.layout.safe_center_fragment, null, false, component);
  }

  /**
   * Uses the default component; the view is matched against the safe_center_fragment layout id.
   */
  public static SafeCenterFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SafeCenterFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's bind with this layout id; the cast narrows its general return
    // type.
    return (SafeCenterFragmentBinding)bind(component, view, R.layout.safe_center_fragment);
  }
}
