/*
 * Holds typed references to the fragment_edit_note layout: the editor's views, ViewStubProxy
 * wrappers for sections that stay as stubs until inflated, and two bindable variables, an
 * EditNoteStates object and a ToolbarActions handler. Instances come from the static inflate and
 * bind methods, which hand R.layout.fragment_edit_note to ViewDataBinding. A subclass implements
 * setEditNoteStates and setHandler, while the getters only return the stored fields.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.EditNoteFragment;

import notes.easy.android.mynotes.models.views.NoteBgEditView;

/**
 * setEditNoteStates and setHandler have no body here, so every instance is a subclass that decides
 * how those variables reach the views.
 */
public abstract class FragmentEditNoteBinding extends ViewDataBinding {
  @NonNull
  public final View blockLayer;

  @NonNull
  public final ImageView contentRedo;

  @NonNull
  public final ImageView contentUndo;

  /**
   * Filled from the constructor parameter detailNotebg; the spellings differ but the assignment
   * links them.
   */
  @NonNull
  public final NoteBgEditView detailNoteBg;

  @NonNull
  public final ConstraintLayout detailTopLayout;

  @NonNull
  public final TextView detailTopTextCount;

  @NonNull
  public final TextView detailTopTime;

  @NonNull
  public final ImageView editDate;

  @NonNull
  public final ImageView exitEdit;

  @NonNull
  public final LinearLayout inputTools;

  /**
   * Filled from the constructor parameter ll.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final ImageView moreAction;

  @NonNull
  public final EditText noteFocus;

  @NonNull
  public final ImageView pinAction;

  @NonNull
  public final ImageView reminderAction;

  /**
   * Filled from the constructor parameter root, a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView rvNote;

  @NonNull
  public final ConstraintLayout toolbarTop;

  @NonNull
  public final View topLayout;

  /**
   * A ViewStubProxy holds the stub until it is inflated; its inflated root and binding stay null
   * until then, so code must inflate or check isInflated first. The vs fields below behave the
   * same way.
   */
  @NonNull
  public final ViewStubProxy viewStubClipboard;

  @NonNull
  public final View viewTextCount;

  @NonNull
  public final View viewToolbarTopLine;

  @NonNull
  public final ViewStubProxy vsCategoryLayout;

  @NonNull
  public final ViewStubProxy vsFabEdit;

  @NonNull
  public final ViewStubProxy vsFontSelectedLayout;

  @NonNull
  public final ViewStubProxy vsFontSelectedLayoutColor;

  @NonNull
  public final ViewStubProxy vsFontSelectedLayoutFont;

  @NonNull
  public final ViewStubProxy vsInputView;

  @NonNull
  public final ViewStubProxy vsMoreFunction;

  @NonNull
  public final ViewStubProxy vsMoreFunctionPop;

  @NonNull
  public final ViewStubProxy vsPopBg;

  @NonNull
  public final ViewStubProxy vsSavingText;

  @NonNull
  public final ViewStubProxy vsSearch;

  @NonNull
  public final ViewStubProxy vsTagLayout;

  /**
   * Only the subclass setter can react to a change; writing this field directly bypasses whatever
   * that setter does.
   */
  @Bindable
  public EditNoteFragment.EditNoteStates mEditNoteStates;

  /**
   * Returned as is by getHandler, and null until setHandler runs.
   */
  @Bindable
  public EditNoteFragment.ToolbarActions mHandler;

  /**
   * Arguments are copied one to one into final fields, with three renamed on the way:
   * detailNotebg, ll and root. Swapping two arguments of the same type, such as two ImageViews or
   * two ViewStubProxy values, would still compile and wire the wrong views.
   */
  public FragmentEditNoteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View blockLayer, ImageView contentRedo, ImageView contentUndo, NoteBgEditView detailNotebg,
      ConstraintLayout detailTopLayout, TextView detailTopTextCount, TextView detailTopTime,
      ImageView editDate, ImageView exitEdit, LinearLayout inputTools, LinearLayout ll,
      ImageView moreAction, EditText noteFocus, ImageView pinAction, ImageView reminderAction,
      ConstraintLayout root, RecyclerView rvNote, ConstraintLayout toolbarTop, View topLayout,
      ViewStubProxy viewStubClipboard, View viewTextCount, View viewToolbarTopLine,
      ViewStubProxy vsCategoryLayout, ViewStubProxy vsFabEdit, ViewStubProxy vsFontSelectedLayout,
      ViewStubProxy vsFontSelectedLayoutColor, ViewStubProxy vsFontSelectedLayoutFont,
      ViewStubProxy vsInputView, ViewStubProxy vsMoreFunction, ViewStubProxy vsMoreFunctionPop,
      ViewStubProxy vsPopBg, ViewStubProxy vsSavingText, ViewStubProxy vsSearch,
      ViewStubProxy vsTagLayout) {
    // _localFieldCount sizes ViewDataBinding's table of observed objects for the subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.blockLayer = blockLayer;
    this.contentRedo = contentRedo;
    this.contentUndo = contentUndo;
    this.detailNoteBg = detailNotebg;
    this.detailTopLayout = detailTopLayout;
    this.detailTopTextCount = detailTopTextCount;
    this.detailTopTime = detailTopTime;
    this.editDate = editDate;
    this.exitEdit = exitEdit;
    this.inputTools = inputTools;
    this.llContainer = ll;
    this.moreAction = moreAction;
    this.noteFocus = noteFocus;
    this.pinAction = pinAction;
    this.reminderAction = reminderAction;
    this.rootLayout = root;
    this.rvNote = rvNote;
    this.toolbarTop = toolbarTop;
    this.topLayout = topLayout;
    this.viewStubClipboard = viewStubClipboard;
    this.viewTextCount = viewTextCount;
    this.viewToolbarTopLine = viewToolbarTopLine;
    this.vsCategoryLayout = vsCategoryLayout;
    this.vsFabEdit = vsFabEdit;
    this.vsFontSelectedLayout = vsFontSelectedLayout;
    this.vsFontSelectedLayoutColor = vsFontSelectedLayoutColor;
    this.vsFontSelectedLayoutFont = vsFontSelectedLayoutFont;
    this.vsInputView = vsInputView;
    this.vsMoreFunction = vsMoreFunction;
    this.vsMoreFunctionPop = vsMoreFunctionPop;
    this.vsPopBg = vsPopBg;
    this.vsSavingText = vsSavingText;
    this.vsSearch = vsSearch;
    this.vsTagLayout = vsTagLayout;
  }

  /**
   * Nullable, so an implementation must cope with the states being cleared.
   */
  public abstract void setEditNoteStates(@Nullable EditNoteFragment.EditNoteStates editNoteStates);

  @Nullable
  public EditNoteFragment.EditNoteStates getEditNoteStates() {
    return mEditNoteStates;
  }

  public abstract void setHandler(@Nullable EditNoteFragment.ToolbarActions handler);

  @Nullable
  public EditNoteFragment.ToolbarActions getHandler() {
    return mHandler;
  }

  /**
   * Inflates with no parent and the default binding component.
   */
  @NonNull
  public static FragmentEditNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null root and attachToRoot false mean the result has no parent and no layout params taken
    // from one.
    return ViewDataBinding.<FragmentEditNoteBinding>inflateInternal(inflater, R.layout.fragment_edit_note, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentEditNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same inflate path with a container; attachToRoot decides whether the root is also added to
    // it.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<FragmentEditNoteBinding>inflateInternal(inflater, R.layout.fragment_edit_note, root, attachToRoot, bindingComponent);
  }

  /**
   * For a view tree already inflated from fragment_edit_note; the default component is used.
   */
  public static FragmentEditNoteBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEditNoteBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast is needed because the static ViewDataBinding.bind returns the base type.
    return (FragmentEditNoteBinding)bind(bindingComponent, view, R.layout.fragment_edit_note);
  }
}
