/*
 * Declares the binding for the notes list screen. It holds six views fixed at construction
 * (toolbar, top area, the RecyclerView of notes, and an image, text and container for the empty
 * case) and a bindable ListStates. Static inflate and bind factories load or wrap
 * activity_notes_list with the default or a supplied binding component.
 * ActivityNotesListBindingImpl provides setListStates.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.activity.states.ListStates;

import notes.easy.android.mynotes.models.views.ToolbarView;

public abstract class ActivityNotesListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView emptyImg;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final TextView emptyText;

  /**
   * Nothing in this binding sets an adapter or layout manager on this list.
   */
  @NonNull
  public final RecyclerView notesList;

  @NonNull
  public final ToolbarView toolbarLayout;

  @NonNull
  public final View topLayout;

  /**
   * Null until setListStates stores a value, and getListStates returns it directly.
   */
  @Bindable
  public ListStates mListStates;

  /**
   * Stores the views already cast by the subclass and passes the component, root and
   * observed-field count up to ViewDataBinding.
   */
  public ActivityNotesListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView emptyImg, ConstraintLayout emptyLayout, TextView emptyText,
      RecyclerView notesList, ToolbarView toolbarLayout, View topLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyImg = emptyImg;
    this.emptyLayout = emptyLayout;
    this.emptyText = emptyText;
    this.notesList = notesList;
    this.toolbarLayout = toolbarLayout;
    this.topLayout = topLayout;
  }

  public abstract void setListStates(@Nullable ListStates listStates);

  @Nullable
  public ListStates getListStates() {
    return mListStates;
  }

  /**
   * Inflates with no parent and unattached, using the default component. The returned binding's
   * getRoot() must be added by the caller.
   */
  @NonNull
  public static ActivityNotesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNotesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNotesListBinding>inflateInternal(inflater, R.layout.activity_notes_list, null, false, component);
  }

  /**
   * With a parent, layout params resolve against it, and attachToRoot true also adds the tree to
   * that parent.
   */
  @NonNull
  public static ActivityNotesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNotesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNotesListBinding>inflateInternal(inflater, R.layout.activity_notes_list, root, attachToRoot, component);
  }

  /**
   * Wraps an existing activity_notes_list view tree, using the default component.
   */
  public static ActivityNotesListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Variant that takes an explicit component; the one-argument bind routes here with the default
   * component.
   */
  @Deprecated
  public static ActivityNotesListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityNotesListBinding)bind(component, view, R.layout.activity_notes_list);
  }
}
