/*
 * Abstract data binding for the about_fragment layout that holds the RecyclerView and two bindable
 * variables, the about view model and the entry list adapter. Their setters are left to a
 * subclass, which marks the change dirty and schedules a rebind. Every factory method passes
 * through ViewDataBinding.inflateInternal or ViewDataBinding.bind with the default binding
 * component, which builds the concrete binding for this layout id.
 */
package com.pridelor.libbase.appbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.ui.about.AboutFragment;
import com.pridelor.libbase.appbase.ui.about.AboutViewModel;

public abstract class AboutFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  public AboutViewModel viewModel;

  @Bindable
  public AboutFragment.AboutEntryListAdapter adapter;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks; the subclass passes the
   * RecyclerView it found among the mapped views.
   */
  public AboutFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @Nullable
  public AboutViewModel getViewModel() {
    return viewModel;
  }

  /**
   * The implementation stores the model, sets its dirty bit and requests a rebind.
   */
  public abstract void setViewModel(@Nullable AboutViewModel viewModel);

  @Nullable
  public AboutFragment.AboutEntryListAdapter getAdapter() {
    return adapter;
  }

  public abstract void setAdapter(@Nullable AboutFragment.AboutEntryListAdapter adapter);

  @NonNull
  public static AboutFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is neither attached nor given parent layout params.
    return inflateForComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AboutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AboutFragmentBinding inflateForComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (AboutFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.about_fragment, null, false, component);
  }

  public static AboutFragmentBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AboutFragmentBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view tree already inflated from about_fragment instead of inflating a new one.
    return (AboutFragmentBinding)ViewDataBinding.bind(component, view, R.layout.about_fragment);
  }

  @Deprecated
  @NonNull
  public static AboutFragmentBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AboutFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.about_fragment, root, attachToRoot, component);
  }

}
