/*
 * Declares typed fields for the views of the fragment_preview_head layout: an image, a shaped
 * image, two ConstraintLayouts, three text views and a divider. It also provides static ways to
 * inflate that layout or bind an existing tree. Every overload resolves to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the layout id, using
 * DataBindingUtil's default component when the caller passes none. The object the library returns
 * is cast to this type. The constructor only stores views that the concrete subclass has already
 * located.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.pridelor.libbase.login.R;

public abstract class FragmentPreviewHeadBinding extends ViewDataBinding {
  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final ShapeableImageView shapeableImage;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView tvPrimary;

  @NonNull
  public final TextView tvSecondary;

  @NonNull
  public final TextView tvTertiary;

  @NonNull
  public final View divider;

  /**
   * _bindingComponent and _localFieldCount go straight to ViewDataBinding; the views are kept as
   * given.
   */
  public FragmentPreviewHeadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView previewImage, ShapeableImageView shapeableImage, ConstraintLayout rootLayout,
      ConstraintLayout contentLayout, TextView tvPrimary, TextView tvSecondary, TextView tvTertiary,
      View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.previewImage = previewImage;
    this.shapeableImage = shapeableImage;
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.tvPrimary = tvPrimary;
    this.tvSecondary = tvSecondary;
    this.tvTertiary = tvTertiary;
    this.divider = divider;
  }

  @NonNull
  public static FragmentPreviewHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forwards to the four-argument overload with the default component, keeping parent and
    // attachToParent as passed.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPreviewHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    // Inflates R.layout.fragment_preview_head and returns the binding the library creates for it;
    // a mismatched layout mapping fails at the cast.
    return (FragmentPreviewHeadBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_preview_head, parent, attachToParent, bindingComponent);
  }

  @NonNull
  public static FragmentPreviewHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the returned root is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPreviewHeadBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Works on a tree already inflated from fragment_preview_head; the layout id selects which
    // binding to build.
    return (FragmentPreviewHeadBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_preview_head);
  }

  public static FragmentPreviewHeadBinding bind(@NonNull View view) {
    // Same as the overload above, with the default component filled in.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPreviewHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent and attachToParent false, so the root gets no container layout params.
    return (FragmentPreviewHeadBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_preview_head, null, false, bindingComponent);
  }
}
