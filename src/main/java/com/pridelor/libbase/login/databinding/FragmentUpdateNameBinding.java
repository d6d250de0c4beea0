/*
 * Exposes the views of the update-name layout as final fields and provides static entry points
 * that return a binding for it. The bind overloads wrap an existing view and the inflate overloads
 * create the layout. The shorter overloads fill in the default binding component from
 * DataBindingUtil, a null parent and no attachment, then hand off to the four-argument forms.
 * Those call the ViewDataBinding helpers with R.layout.fragment_update_name and cast the result. A
 * concrete subclass supplies the views to the constructor, so every field is set once and never
 * reassigned.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.pridelor.libbase.login.R;

public abstract class FragmentUpdateNameBinding extends ViewDataBinding {
        @NonNull
  public final EditText etName;

        @NonNull
  public final ImageView ivClear;

        @NonNull
  public final ConstraintLayout layoutName;

        @NonNull
  public final ConstraintLayout rootLayout;

        @NonNull
  public final MaterialToolbar toolbar;

        @NonNull
  public final TextView tvNameCount;

        @NonNull
  public final TextView tvSure;

        @NonNull
  public final TextView tvTips;

  /**
   * _localFieldCount goes straight to ViewDataBinding; FragmentUpdateNameBindingImpl passes 0,
   * since it observes no fields.
   */
  public FragmentUpdateNameBinding(Object _bindingComponent, View _root, int _localFieldCount
    , EditText etName
    , ImageView ivClear
    , ConstraintLayout layoutName
    , ConstraintLayout rootLayout
    , MaterialToolbar toolbar
    , TextView tvNameCount
    , TextView tvSure
    , TextView tvTips
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etName = etName;
    this.ivClear = ivClear;
    this.layoutName = layoutName;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.tvNameCount = tvNameCount;
    this.tvSure = tvSure;
    this.tvTips = tvTips;
  }

  public static FragmentUpdateNameBinding bind(@NonNull View view) {
    // Uses the default component from DataBindingUtil, so this behaves like the deprecated
    // overload called with that component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static FragmentUpdateNameBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding returned for fragment_update_name is an instance of this class.
    return (FragmentUpdateNameBinding)bind(component, view, R.layout.fragment_update_name);
  }
  
  @NonNull
  public static FragmentUpdateNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static FragmentUpdateNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view
    // itself.
    return inflate(inflater, null, false, component);
  }

    @NonNull
  public static FragmentUpdateNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
  @NonNull
  public static FragmentUpdateNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource is fixed here; root and attachToRoot reach the inflater as given.
    return (FragmentUpdateNameBinding)inflateInternal(inflater, R.layout.fragment_update_name, root, attachToRoot, component);
  }
}
