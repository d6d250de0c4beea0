package com.pridelor.libbase.databinding;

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

import com.pridelor.libbase.R;
import com.pridelor.libbase.ui.setting.SettingViewModel;

/**
 * Abstract data binding for base_item_set; the abstract setter is implemented by a concrete
 * subclass.
 */
public abstract class BaseItemSetBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivLeft;

  @NonNull
  public final AppCompatImageView ivRight2;

  @NonNull
  public final ConstraintLayout itemConstraintLayout;

  @NonNull
  public final View lineTop;

  @NonNull
  public final TextView tvForm;

  @NonNull
  public final TextView tvRight2;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBottom;

  @Bindable
  public SettingViewModel mSettingViewModel;

  public BaseItemSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivLeft, AppCompatImageView ivRight2,
      ConstraintLayout itemConstraintLayout, View lineTop, TextView tvForm, TextView tvRight2,
      TextView tvTitle, View viewBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLeft = ivLeft;
    this.ivRight2 = ivRight2;
    this.itemConstraintLayout = itemConstraintLayout;
    this.lineTop = lineTop;
    this.tvForm = tvForm;
    this.tvRight2 = tvRight2;
    this.tvTitle = tvTitle;
    this.viewBottom = viewBottom;
  }

  public abstract void setSettingViewModel(@Nullable SettingViewModel settingViewModel);

  @Nullable
  public SettingViewModel getSettingViewModel() {
    return mSettingViewModel;
  }

  @NonNull
  public static BaseItemSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BaseItemSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseItemSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit component overloads are deprecated; prefer the overloads that use the default
    // component.
    return ViewDataBinding.<BaseItemSetBinding>inflateInternal(inflater, R.layout.base_item_set, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BaseItemSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BaseItemSetBinding>inflateInternal(inflater, R.layout.base_item_set, null, false, component);
  }

  public static BaseItemSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseItemSetBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view inflated from base_item_set; the result is cast to this type.
    return (BaseItemSetBinding)bind(component, view, R.layout.base_item_set);
  }
}
