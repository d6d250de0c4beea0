/*
 * Exposes the views of the login_my_fragment_top_container layout and holds two bindable variables
 * that the layout can reference: a MyTopContainerViewModel and a
 * MyTopContainerFragment.LoginClickHandler. The static bind and inflate overloads fill in the
 * default component, a null parent and no attachment. They then reach the ViewDataBinding helpers
 * with R.layout.login_my_fragment_top_container and cast the result. The view fields are fixed
 * once by the constructor. viewModel and clickHandler are read through getters and written through
 * abstract setters that a concrete subclass implements.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.ui.my.MyTopContainerFragment;
import com.pridelor.libbase.login.ui.my.MyTopContainerViewModel;

public abstract class LoginMyFragmentTopContainerBinding extends ViewDataBinding {
        @NonNull
  public final View placeholderView;

        @NonNull
  public final ShapeableImageView ivAvatar;

        @NonNull
  public final ImageView ivIcon;

        @NonNull
  public final ImageView ivBadge;

        @NonNull
  public final ConstraintLayout layoutInfo;

        @NonNull
  public final ConstraintLayout rootLayout;

        @NonNull
  public final TextView tvAction;

        @NonNull
  public final TextView tvName;

        @NonNull
  public final TextView tvSubtitle;

        @NonNull
  public final TextView tvTag;

  /**
   * Parameter order differs from the field order above, so a subclass must pass views in this
   * order: root layout, placeholder, avatar, icon, badge, info layout, then the name, subtitle,
   * action and tag text views.
   */
  public LoginMyFragmentTopContainerBinding(Object _bindingComponent, View _root, int _localFieldCount
    , ConstraintLayout rootLayout
    , View placeholderView
    , ShapeableImageView ivAvatar
    , ImageView ivIcon
    , ImageView ivBadge
    , ConstraintLayout layoutInfo
    , TextView tvName
    , TextView tvSubtitle
    , TextView tvAction
    , TextView tvTag
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.placeholderView = placeholderView;
    this.ivAvatar = ivAvatar;
    this.ivIcon = ivIcon;
    this.ivBadge = ivBadge;
    this.layoutInfo = layoutInfo;
    this.tvName = tvName;
    this.tvSubtitle = tvSubtitle;
    this.tvAction = tvAction;
    this.tvTag = tvTag;
  }

  public static LoginMyFragmentTopContainerBinding bind(@NonNull View root) {
    // Supplies the default component from DataBindingUtil and defers to the deprecated
    // two-argument form.
    return bind(root, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginMyFragmentTopContainerBinding bind(@NonNull View root, @Nullable Object component) {
    // The cast assumes the binding returned for this layout id is an instance of this class.
    return (LoginMyFragmentTopContainerBinding)bind(component, root, R.layout.login_my_fragment_top_container);
  }

  @NonNull
  public static LoginMyFragmentTopContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginMyFragmentTopContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attachment; the caller places the returned root view.
    return inflate(inflater, null, false, component);
  }

  @NonNull
  public static LoginMyFragmentTopContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginMyFragmentTopContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Only the layout id is fixed here; root, attachToRoot and component are forwarded unchanged.
    return (LoginMyFragmentTopContainerBinding)inflateInternal(inflater, R.layout.login_my_fragment_top_container, root, attachToRoot, component);
  }
@Nullable
public MyTopContainerViewModel getViewModel() {
  // Returns the field as is, which is null until something assigns it.
  return viewModel;
}

/**
 * Left abstract: storing the model and refreshing the views is up to the concrete subclass.
 */
public abstract void setViewModel(@Nullable MyTopContainerViewModel viewModel);

@Nullable
public MyTopContainerFragment.LoginClickHandler getClickHandler() {
  return clickHandler;
}

/**
 * Same contract as setViewModel, applied to the click handler.
 */
public abstract void setClickHandler(@Nullable MyTopContainerFragment.LoginClickHandler clickHandler);

@Bindable
public MyTopContainerViewModel viewModel;
/**
 * Same bindable arrangement as viewModel; writes meant to reach the views should go through
 * setClickHandler.
 */
@Bindable
public MyTopContainerFragment.LoginClickHandler clickHandler;
}
