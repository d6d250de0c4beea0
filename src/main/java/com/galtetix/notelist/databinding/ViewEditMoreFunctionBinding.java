/*
 * Carries the four views of the more-functions menu binding. inflate creates the view tree from
 * R.layout.view_edit_more_function and returns its binding, and bind returns the binding for a
 * tree that already exists. In both cases the fields are filled once, by the subclass constructor.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;

/**
 * Binding for R.layout.view_edit_more_function, the editor's more-functions menu. No variables are
 * declared.
 */
public abstract class ViewEditMoreFunctionBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llMoreFunction;

  @NonNull
  public final View moreFunctionPop;

  @NonNull
  public final RecyclerView rvMoreFunction;

  @NonNull
  public final View toolbarContainer;

  /**
   * Fields are assigned in parameter order, so the subclass must pass the views in this order.
   */
  public ViewEditMoreFunctionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llMoreFunction,
      View moreFunctionPop,
      RecyclerView rvMoreFunction,
      View toolbarContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llMoreFunction = llMoreFunction;
    this.moreFunctionPop = moreFunctionPop;
    this.rvMoreFunction = rvMoreFunction;
    this.toolbarContainer = toolbarContainer;
  }

  @NonNull
  public static ViewEditMoreFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ViewEditMoreFunctionBinding>inflateInternal(inflater, R.layout.view_edit_more_function, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static ViewEditMoreFunctionBinding bind(@NonNull View view) {
    // The cast holds only if the view's tree comes from this layout.
    return (ViewEditMoreFunctionBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_edit_more_function);
  }
}
