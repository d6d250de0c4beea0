/*
 * Declares the binding for activity_notes_common_list, whose only held view is the
 * ConstraintLayout listLayout, plus a bindable ListStates variable. The static inflate and bind
 * factories load or wrap that layout with the default or a given binding component.
 * ActivityNotesCommonListBindingImpl supplies setListStates.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.activity.states.ListStates;

public abstract class ActivityNotesCommonListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout listLayout;

  /**
   * Stays null until setListStates is called, and getListStates returns it as is.
   */
  @Bindable
  public ListStates mListStates;

  /**
   * The conLl argument is stored as listLayout; the implementation passes the root view here.
   */
  public ActivityNotesCommonListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout conLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listLayout = conLl;
  }

  public abstract void setListStates(@Nullable ListStates listStates);

  @Nullable
  public ListStates getListStates() {
    return mListStates;
  }

  /**
   * Inflates without a parent and without attaching, so the caller must place getRoot() itself.
   */
  @NonNull
  public static ActivityNotesCommonListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNotesCommonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNotesCommonListBinding>inflateInternal(inflater, R.layout.activity_notes_common_list, null, false, component);
  }

  /**
   * With a parent, layout params resolve against it, and attachToRoot true also adds the tree to
   * that parent.
   */
  @NonNull
  public static ActivityNotesCommonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNotesCommonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNotesCommonListBinding>inflateInternal(inflater, R.layout.activity_notes_common_list, root, attachToRoot, component);
  }

  /**
   * Wraps a view tree already inflated from activity_notes_common_list, using the default
   * component.
   */
  public static ActivityNotesCommonListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNotesCommonListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityNotesCommonListBinding)bind(component, view, R.layout.activity_notes_common_list);
  }
}
