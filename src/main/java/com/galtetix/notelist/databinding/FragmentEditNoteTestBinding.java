/*
 * Declares the binding for the fragment_edit_note_test layout: one card view as its only view
 * field, plus bindable vm and click variables whose setters a subclass supplies. The static
 * inflate and bind overloads all end in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with that layout id. They use the default component when none is given and cast the result to
 * this type.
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

import com.google.android.material.card.MaterialCardView;
import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.EditNoteFragment;

public abstract class FragmentEditNoteTestBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView detailRoot;

  @Bindable
  public EditNoteFragment.EditNoteStates vm;

  @Bindable
  public EditNoteFragment.ToolbarActions click;

  /**
   * _localFieldCount tells the base class how many observed objects the subclass tracks.
   */
  public FragmentEditNoteTestBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialCardView detailRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailRoot = detailRoot;
  }

  /**
   * Abstract, so the implementation decides whether setting vm marks anything dirty.
   */
  public abstract void setVm(@Nullable EditNoteFragment.EditNoteStates vm);

  @Nullable
  public EditNoteFragment.EditNoteStates getVm() {
    return vm;
  }

  public abstract void setClick(@Nullable EditNoteFragment.ToolbarActions click);

  @Nullable
  public EditNoteFragment.ToolbarActions getClick() {
    return click;
  }

  @NonNull
  public static FragmentEditNoteTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEditNoteTestBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from fragment_edit_note_test for the cast to this type to match.
    return (FragmentEditNoteTestBinding)ViewDataBinding.bind(component, view, R.layout.fragment_edit_note_test);
  }

  public static FragmentEditNoteTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEditNoteTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditNoteTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentEditNoteTestBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_edit_note_test, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentEditNoteTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, leaving the caller to add the root view.
    return (FragmentEditNoteTestBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_edit_note_test, null, false, component);
  }
}
