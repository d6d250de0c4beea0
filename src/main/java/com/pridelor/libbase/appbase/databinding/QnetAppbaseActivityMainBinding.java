/*
 * Gives typed access to the fragment container of qnet_appbase_activity_main, built by inflating
 * that layout or by binding to an existing view of it. All overloads end in ViewDataBinding's
 * inflateInternal or bind with R.layout.qnet_appbase_activity_main, and the base class creates the
 * matching subclass to fill fragmentContainer. Overloads without a component use DataBindingUtil's
 * default component. The deprecated overloads accept an explicit component.
 */
package com.pridelor.libbase.appbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.pridelor.libbase.appbase.R;

public abstract class QnetAppbaseActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * The container is stored once here. _localFieldCount is passed to the base class for tracking
   * observed fields.
   */
  public QnetAppbaseActivityMainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FragmentContainerView fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
  }

  @NonNull
  public static QnetAppbaseActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static QnetAppbaseActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<QnetAppbaseActivityMainBinding>inflateInternal(inflater, R.layout.qnet_appbase_activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static QnetAppbaseActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static QnetAppbaseActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent, so the result has no parent layout parameters and is not
    // attached.
    return ViewDataBinding.<QnetAppbaseActivityMainBinding>inflateInternal(inflater, R.layout.qnet_appbase_activity_main, null, false, component);
  }

  public static QnetAppbaseActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QnetAppbaseActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the view having come from qnet_appbase_activity_main, because bind
    // chooses the binding class by that layout id.
    return (QnetAppbaseActivityMainBinding)bind(component, view, R.layout.qnet_appbase_activity_main);
  }
}
