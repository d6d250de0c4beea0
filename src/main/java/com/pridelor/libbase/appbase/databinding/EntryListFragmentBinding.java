/*
 * Declares the typed binding for the entry_list_fragment layout: a RecyclerView plus two bindable
 * variables, the grid entry view model and the fragment's entry adapter. Both setters are
 * abstract, and the concrete class stores the value, marks it dirty and requests a rebind, while
 * each getter returns the stored field. The static helpers inflate or bind entry_list_fragment
 * through ViewDataBinding, using DataBindingUtil's default component unless one is passed.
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
import com.pridelor.libbase.appbase.ui.list.GridEntryFragment;
import com.pridelor.libbase.appbase.ui.list.GridEntryViewModel;

public abstract class EntryListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  public GridEntryViewModel mViewModel;

  /**
   * Kept apart from the model, so the adapter can be set or replaced without touching the view
   * model, and each stays null until set.
   */
  @Bindable
  public GridEntryFragment.BaseEntryAdapter mAdapter;

  public EntryListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(@Nullable GridEntryViewModel viewModel);

  @Nullable
  public GridEntryViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setAdapter(@Nullable GridEntryFragment.BaseEntryAdapter adapter);

  @Nullable
  public GridEntryFragment.BaseEntryAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static EntryListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EntryListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root gets no container layout params and is not attached.
    return ViewDataBinding.<EntryListFragmentBinding>inflateInternal(inflater, R.layout.entry_list_fragment, null, false, component);
  }

  @NonNull
  public static EntryListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload further down, which attaches to root only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static EntryListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EntryListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view that came from entry_list_fragment.
    return (EntryListFragmentBinding)bind(component, view, R.layout.entry_list_fragment);
  }

  @Deprecated
  @NonNull
  public static EntryListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EntryListFragmentBinding>inflateInternal(inflater, R.layout.entry_list_fragment, root, attachToRoot, component);
  }
}
