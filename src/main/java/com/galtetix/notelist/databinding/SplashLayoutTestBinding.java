/*
 * Exposes the three views of the splash_layout_test layout as final fields and gives static
 * factories that inflate or bind that layout. Every inflate overload ends in inflateInternal with
 * the layout id, and bindView ends in bind. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;

public abstract class SplashLayoutTestBinding extends ViewDataBinding {
  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView logoSlogan;

  @NonNull
  public final ConstraintLayout root;

  /**
   * Fields are set once from the views a subclass maps; _localFieldCount is how many observable
   * fields the superclass tracks.
   */
  public SplashLayoutTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView logo, ImageView logoSlogan, ConstraintLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logo = logo;
    this.logoSlogan = logoSlogan;
    this.root = root;
  }

  /**
   * Parent and attachToRoot are passed through unchanged; with attachToRoot false the parent only
   * supplies layout params.
   */
  @NonNull
  public static SplashLayoutTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SplashLayoutTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SplashLayoutTestBinding>inflateInternal(inflater, R.layout.splash_layout_test, root, attachToRoot, component);
  }

  @NonNull
  public static SplashLayoutTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SplashLayoutTestBinding bindView(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from splash_layout_test.
    return (SplashLayoutTestBinding)bind(component, view, R.layout.splash_layout_test);
  }

  public static SplashLayoutTestBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SplashLayoutTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the returned root is detached.
    return ViewDataBinding.<SplashLayoutTestBinding>inflateInternal(inflater, R.layout.splash_layout_test, null, false, component);
  }
}
