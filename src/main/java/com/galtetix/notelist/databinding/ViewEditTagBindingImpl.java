/*
 * Binds EditNoteStates.currentTags to the tag RecyclerView. Setting noteStates, or a change in the
 * observed currentTags State, raises a bit in mDirtyFlags and asks for a rebind. executeBindings
 * later takes and clears those bits under the lock, rereads the list and submits it through
 * RecyclerViewBindingAdapters.bindSubmitList. updateRegistration keeps the observation on
 * whichever currentTags State the current noteStates holds, which routes its changes back through
 * onFieldChange.
 */
package com.galtetix.notelist.databinding;

import binding.BindingIds;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.recyclerview.RecyclerViewBindingAdapters;

public class ViewEditTagBindingImpl extends ViewEditTagBinding  {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds = null;

  public ViewEditTagBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  /**
   * bindings[0] is the root RecyclerView itself, since mapBindings was asked for one view;
   * setRootTag lets bind find this binding from the root, and invalidateAll schedules the first
   * bind.
   */
  public ViewEditTagBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (androidx.recyclerview.widget.RecyclerView) bindings[0]
        );
    this.tagRecyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning rather than OR-ing loses no pending work, since executeBindings reacts the
        // same to any of the three bits.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Accepts only the noteStates id; any other id returns false, so the caller knows this layout
   * has no such variable.
   */
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BindingIds.noteStates == variableId) {
      setNoteStates((com.galtetix.notelist.ui.page.EditNoteFragment.EditNoteStates) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setNoteStates(@Nullable com.galtetix.notelist.ui.page.EditNoteFragment.EditNoteStates NoteStates) {
    this.mNoteStates = NoteStates;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingIds.noteStates);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onCurrentTagsChanged((com.kunminx.architecture.ui.state.State<java.util.List<java.lang.String>>) object, fieldId);
    }
    return false;
  }
  /**
   * Only a change notified for the currentTags field sets bit 0x1 and returns true; other field
   * ids on the same State are ignored.
   */
  public final boolean onCurrentTagsChanged(com.kunminx.architecture.ui.state.State<java.util.List<java.lang.String>> ViewModelCurrentTags, int fieldId) {
    if (fieldId == BindingIds.currentTags) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.galtetix.notelist.ui.page.EditNoteFragment.EditNoteStates noteStates = mNoteStates;
    com.kunminx.architecture.ui.state.State<java.util.List<java.lang.String>> ViewModelCurrentTags = null;
    java.util.List<java.lang.String> currentTagsGet = null;

    // 0x7 covers all three flags, so a tag change, a new noteStates or invalidateAll each lead to
    // a full reread; for example setNoteStates leaves 0x2, and 0x2 & 0x7 is nonzero.
    if ((dirtyFlags & 0x7L) != 0) {

                if (noteStates != null) {
                    // read noteStates.currentTags
                    ViewModelCurrentTags = noteStates.currentTags;
                }
                // Called even with null, so a previously observed currentTags State stops being
                // observed when noteStates changes.
                updateRegistration(0, ViewModelCurrentTags);

                if (ViewModelCurrentTags != null) {
                    // read noteStates.currentTags.get()
                    currentTagsGet = ViewModelCurrentTags.get();
                }
    }
    if ((dirtyFlags & 0x7L) != 0) {
        // A null noteStates or a null currentTags passes a null list to bindSubmitList.
        RecyclerViewBindingAdapters.bindSubmitList(this.tagRecyclerView, currentTagsGet);
    }
  }
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): noteStates.currentTags
      flag 1 (0x2L): noteStates
      flag 2 (0x4L): null
    flag mapping end*/
}
