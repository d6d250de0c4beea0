/*
 * Exposes the view_category_lock_container layout's container and unlock text view as final
 * fields, with static factories that inflate or bind that layout. The inflate overloads end in
 * inflateInternal, and the bindView overloads end in a cast of bind. The default component is used
 * when none is given.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;

public abstract class ViewCategoryLockContainerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llCategoryLockContainer;

  @NonNull
  public final TextView tvUnlockCategory;

  /**
   * llCategoryLockContainer and tvUnlockCategory are kept exactly as passed; the subclass decides
   * which mapped views they are.
   */
  public ViewCategoryLockContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llCategoryLockContainer, TextView tvUnlockCategory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llCategoryLockContainer = llCategoryLockContainer;
    this.tvUnlockCategory = tvUnlockCategory;
  }

  @NonNull
  public static ViewCategoryLockContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default-component shortcut to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewCategoryLockContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewCategoryLockContainerBinding>inflateInternal(inflater, R.layout.view_category_lock_container, root, attachToRoot, component);
  }

  @NonNull
  public static ViewCategoryLockContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCategoryLockContainerBinding bindView(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing view rather than inflating a new one; the cast assumes that view came from
    // this layout.
    return (ViewCategoryLockContainerBinding)bind(component, view, R.layout.view_category_lock_container);
  }

  public static ViewCategoryLockContainerBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewCategoryLockContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parent null and attachToRoot false, so the caller must add the returned root to a container
    // itself.
    return ViewDataBinding.<ViewCategoryLockContainerBinding>inflateInternal(inflater, R.layout.view_category_lock_container, null, false, component);
  }
}
