/*
 * Declares the Note variable for the item_note layout and the static factories that inflate it or
 * bind an existing view. No view fields are exposed here; the title text view exists only in the
 * implementation. The short factories pass DataBindingUtil's default component to the deprecated
 * overloads. Those overloads call ViewDataBinding.inflateInternal or bind and cast the result, so
 * the concrete subclass comes from the layout.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;

public abstract class ItemNoteBinding extends ViewDataBinding {
  @Bindable
  public Note mNote;

  /**
   * Only the base fields are passed up, because this type holds no view references.
   */
  public ItemNoteBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setNote(@Nullable Note note);

  @Nullable
  public Note getNote() {
    return mNote;
  }

  @NonNull
  public static ItemNoteBinding inflateDefault(@NonNull LayoutInflater inflater) {
    return inflateDefault(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemNoteBinding inflateWithRoot(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflateWithRoot(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemNoteBinding inflateWithRoot(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // parent supplies layout params, and it receives the root only when attachToParent is true.
    return ((ItemNoteBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_note, parent, attachToParent, component));
  }

  @Deprecated
  @NonNull
  public static ItemNoteBinding inflateDefault(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller adds the root to a container later.
    return ((ItemNoteBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_note, null, false, component));
  }

  public static ItemNoteBinding bindDefault(@NonNull View view) {
    return bindDefault(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNoteBinding bindDefault(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated from item_note.
    return ((ItemNoteBinding)androidx.databinding.ViewDataBinding.bind(component, view, R.layout.item_note));
  }
}
