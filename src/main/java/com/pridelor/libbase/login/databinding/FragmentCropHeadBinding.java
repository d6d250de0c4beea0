/*
 * Declares typed fields for the views of the fragment_crop_head layout, plus static entry points
 * that create or attach a data-binding object for that layout. Each inflate and bind overload
 * fills in the default binding component when none is given. It then delegates to ViewDataBinding,
 * which builds the concrete binding for the layout id, and casts the result to this type. The
 * fields are assigned once by the constructor, which subclasses call with views already found in
 * the tree.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.view.CropImageView;

public abstract class FragmentCropHeadBinding extends ViewDataBinding {
  @NonNull
  public final CropImageView cropImage;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivReset;

  @NonNull
  public final ImageView ivRotate;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final TextView tvCrop;

  /**
   * _localFieldCount is the number of observed local fields the subclass tracks and goes straight
   * to ViewDataBinding; the view arguments are stored unchanged.
   */
  public FragmentCropHeadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CropImageView cropImage, ConstraintLayout rootLayout, ImageView ivBack, ImageView ivReset,
      ImageView ivRotate, ConstraintLayout layoutTop, View statusBarView, TextView tvCrop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cropImage = cropImage;
    this.rootLayout = rootLayout;
    this.ivBack = ivBack;
    this.ivReset = ivReset;
    this.ivRotate = ivRotate;
    this.layoutTop = layoutTop;
    this.statusBarView = statusBarView;
    this.tvCrop = tvCrop;
  }

  @NonNull
  public static FragmentCropHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses DataBindingUtil's default component, which is null unless the app has set one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCropHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    // inflateInternal inflates R.layout.fragment_crop_head into parent as attachToParent directs
    // and returns the binding the library maps to that layout; the cast fails if it maps to
    // another class.
    return (FragmentCropHeadBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_crop_head, parent, attachToParent, bindingComponent);
  }

  @NonNull
  public static FragmentCropHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the two-argument overload below, so the root is inflated with no parent and
    // is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCropHeadBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Returns the binding for an existing tree inflated from fragment_crop_head; the layout id
    // tells the library which binding class to build.
    return (FragmentCropHeadBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_crop_head);
  }

  public static FragmentCropHeadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCropHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes a null parent and false, so the root keeps no layout params from a container.
    return (FragmentCropHeadBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_crop_head, null, false, bindingComponent);
  }
}
