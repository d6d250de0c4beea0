/*
 * Implements the common list binding for a layout whose root is the only mapped view. There are no
 * binding expressions to evaluate: setListStates only stores the value and executeBindings only
 * clears the dirty bits. invalidateAll sets bit 0x2 and requests a rebind, so hasPendingBindings
 * reports true until that pass runs.
 */
package com.galtetix.notelist.databinding;

import binding.BindingIds;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.ui.page.activity.states.ListStates;

public class ActivityNotesCommonListBindingImpl extends ActivityNotesCommonListBinding  {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * This is null because no view other than the root needs an id lookup, so mapBindings fills only
   * slot 0.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = null;

  public ActivityNotesCommonListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  public ActivityNotesCommonListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[0]
        );
    // listLayout is the root, so this clears the root's layout tag; setRootTag then records this
    // binding on the root.
    this.listLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the all-ones field initializer, so the first pass sees only this bit.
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
        if (BindingIds.vm == variableId) {
            setListStates((ListStates) variable);
        }
        else {
            // Any id other than vm returns false, so the caller knows the variable was not taken.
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
    // With a local field count of 0 nothing is observed, so no field change can require a rebind.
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
