/*
 * Implements the notes list binding by mapping the inflated layout into a seven-slot array. It
 * passes slots 1 to 6 to ActivityNotesListBinding and keeps slot 0, the root ConstraintLayout, as
 * mboundView0. No expressions are bound: setListStates only stores the value and executeBindings
 * only clears the dirty bits, so the views stay exactly as inflated. invalidateAll sets bit 0x2
 * and requests a rebind, and hasPendingBindings reports true until that pass clears it.
 */
package com.galtetix.notelist.databinding;

import binding.BindingIds;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.activity.states.ListStates;

import notes.easy.android.mynotes.models.views.ToolbarView;

public class ActivityNotesListBindingImpl extends ActivityNotesListBinding  {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots match the casts in the constructor; for example, notes_list at slot 3 becomes notesList.
   * Slot 0 is the root and has no entry.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // view ids mapped to their index in the bindings array
  static {
    sViewsWithIds.put(R.id.top_layout, 1);
    sViewsWithIds.put(R.id.toolbar_layout, 2);
    sViewsWithIds.put(R.id.notes_list, 3);
    sViewsWithIds.put(R.id.empty_layout, 4);
    sViewsWithIds.put(R.id.empty_img, 5);
    sViewsWithIds.put(R.id.empty_text, 6);
  }

  // views
  @NonNull
  public final ConstraintLayout mboundView0;

  public ActivityNotesListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots hold the root at 0 plus the six ids at 1 through 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  public ActivityNotesListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[5]
        , (ConstraintLayout) bindings[4]
        , (TextView) bindings[6]
        , (RecyclerView) bindings[3]
        , (ToolbarView) bindings[2]
        , (View) bindings[1]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // The root is the only tag-located view, and its tag is cleared once it is held.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Replaces the all-ones initial flags with 0x2 and schedules the first executeBindings pass,
    // which binds nothing.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
        // Any id other than vm returns false, so the caller knows the variable was not taken.
        if (BindingIds.vm == variableId) {
            setListStates((ListStates) variable);
        }
        else {
            variableSet = false;
        }
    return variableSet;
  }

  @Override
  public void setListStates(@Nullable ListStates ListStates) {
    this.mListStates = ListStates;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a local field count of 0 nothing is observed, so this never asks for a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
