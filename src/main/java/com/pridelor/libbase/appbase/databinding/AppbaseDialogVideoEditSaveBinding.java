/*
 * Abstract data binding for the appbase_dialog_video_edit_save layout that exposes its ad row
 * layout and ad text view and declares no bindable variables. Every static factory passes through
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the default binding component,
 * which creates the concrete binding for this layout id. The inflate forms create a new view tree
 * and bind wraps one that already exists.
 */
package com.pridelor.libbase.appbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.appbase.R;

public abstract class AppbaseDialogVideoEditSaveBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout adLayout;

  @NonNull
  public final TextView adText;

  /**
   * _localFieldCount is the number of observed fields; the concrete subclass passes 0 together
   * with the two views it mapped.
   */
  public AppbaseDialogVideoEditSaveBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout adLayout, TextView adText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
    this.adText = adText;
  }

  @NonNull
  public static AppbaseDialogVideoEditSaveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is neither attached nor given parent layout params.
    return inflateForComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AppbaseDialogVideoEditSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a root given, attachToRoot decides whether the inflated tree is added to it.
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppbaseDialogVideoEditSaveBinding inflateForComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return (AppbaseDialogVideoEditSaveBinding)ViewDataBinding.inflateInternal(inflater, R.layout.appbase_dialog_video_edit_save, null, false, component);
  }

  public static AppbaseDialogVideoEditSaveBinding bind(@NonNull View view) {
    // Wraps an existing view tree inflated from this layout instead of inflating a new one.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppbaseDialogVideoEditSaveBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (AppbaseDialogVideoEditSaveBinding)ViewDataBinding.bind(component, view, R.layout.appbase_dialog_video_edit_save);
  }

  @Deprecated
  @NonNull
  public static AppbaseDialogVideoEditSaveBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (AppbaseDialogVideoEditSaveBinding)ViewDataBinding.inflateInternal(inflater, R.layout.appbase_dialog_video_edit_save, root, attachToRoot, component);
  }

}
