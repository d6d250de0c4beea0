/*
 * Data binding base for the base_item_set layout, a settings row with left and right icons, title,
 * value and subtitle texts, a top line and a bottom divider. It holds these views and a bindable
 * SettingViewModel; setting the model is left to a subclass. The static inflate and bind methods
 * route through ViewDataBinding and DataBindingUtil, which create the concrete binding for this
 * layout. They use the default binding component unless one is passed.
 */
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

public abstract class BaseItemSetBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final AppCompatImageView rightIcon;

  @NonNull
  public final ConstraintLayout itemContainer;

  @NonNull
  public final View lineTop;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View bottomDivider;

  /**
   * Null until assigned; getSettingViewModel returns it as is.
   */
  @Bindable
  public SettingViewModel mSettingViewModel;

  public BaseItemSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView leftIcon, AppCompatImageView rightIcon,
      ConstraintLayout itemContainer, View lineTop, TextView titleText, TextView valueText,
      TextView subtitleText, View bottomDivider) {
    // The super call hands the binding component, the root view and the local field count to the
    // data binding runtime.
    super(_bindingComponent, _root, _localFieldCount);
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.itemContainer = itemContainer;
    this.lineTop = lineTop;
    this.titleText = titleText;
    this.valueText = valueText;
    this.subtitleText = subtitleText;
    this.bottomDivider = bottomDivider;
  }

  public abstract void setSettingViewModel(@Nullable SettingViewModel settingViewModel);

  @Nullable
  public SettingViewModel getSettingViewModel() {
    return mSettingViewModel;
  }

  @NonNull
  public static BaseItemSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the component registered through DataBindingUtil, which may be null when none is set.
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
    // inflateInternal inflates base_item_set and creates the binding for it, attaching to root
    // only when attachToRoot is true.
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
    // Binds an already inflated view; the layout id lets the runtime pick the binding class, and
    // the result is cast to this type.
    return (BaseItemSetBinding)bind(component, view, R.layout.base_item_set);
  }
}
