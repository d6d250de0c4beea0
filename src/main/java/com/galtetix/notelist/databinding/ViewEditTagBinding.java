/*
 * Declares the binding for the tag-editing layout: it holds that layout's RecyclerView and the
 * bindable EditNoteStates, and a subclass supplies setNoteStates and the binding logic. Every
 * inflate and bind overload ends in the data binding library's inflateInternal or bind with
 * R.layout.view_edit_tag. The shorter forms just fill in the default binding component.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.EditNoteFragment;

public abstract class ViewEditTagBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView tagRecyclerView;

  /**
   * Read by getNoteStates and by the subclass when it binds; the subclass's setNoteStates is what
   * assigns it.
   */
  @Bindable
  public EditNoteFragment.EditNoteStates mNoteStates;

  public ViewEditTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView tagRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tagRecyclerView = tagRecyclerView;
  }

  public abstract void setNoteStates(@Nullable EditNoteFragment.EditNoteStates noteStates);

  @Nullable
  public EditNoteFragment.EditNoteStates getNoteStates() {
    return mNoteStates;
  }

  /**
   * Inflates detached: the overload it reaches passes a null parent and false for attaching.
   */
  @NonNull
  public static ViewEditTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewEditTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewEditTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewEditTagBinding>inflateInternal(inflater, R.layout.view_edit_tag, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewEditTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewEditTagBinding>inflateInternal(inflater, R.layout.view_edit_tag, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of inflating one; the cast in the overload below
   * assumes the view came from view_edit_tag.
   */
  public static ViewEditTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewEditTagBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewEditTagBinding)bind(component, view, R.layout.view_edit_tag);
  }
}
