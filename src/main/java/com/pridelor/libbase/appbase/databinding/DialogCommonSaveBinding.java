/*
 * Declares the typed binding for the dialog_common_save layout, exposing its LinearLayout and
 * TextView found at inflation, with no bindable variables. The static helpers inflate or bind that
 * layout through ViewDataBinding, using DataBindingUtil's default component unless one is given.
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

public abstract class DialogCommonSaveBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout adLayout;

  @NonNull
  public final TextView adText;

  /**
   * The local field count goes straight to ViewDataBinding; the concrete subclass passes 0 because
   * it observes nothing.
   */
  public DialogCommonSaveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adLayout, TextView adText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
    this.adText = adText;
  }

  @NonNull
  public static DialogCommonSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The new view takes layout params from root and is attached only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCommonSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCommonSaveBinding>inflateInternal(inflater, R.layout.dialog_common_save, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCommonSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCommonSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the dialog root gets no container layout params and is not attached.
    return ViewDataBinding.<DialogCommonSaveBinding>inflateInternal(inflater, R.layout.dialog_common_save, null, false, component);
  }

  public static DialogCommonSaveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCommonSaveBinding bind(@NonNull View view, @Nullable Object component) {
    // For a view already inflated; the cast holds only when that view came from
    // dialog_common_save.
    return (DialogCommonSaveBinding)bind(component, view, R.layout.dialog_common_save);
  }
}
