/*
 * Wires the lock-screen layout by id only. mapBindings fills a 3-entry array with the root
 * LinearLayout at slot 0 and the PIN and pattern layouts at slots 1 and 2. The States value is
 * stored when set through setVariable or setStates, but executeBindings never reads it and only
 * clears the single invalidate flag, so no view changes through this class.
 */
package com.galtetix.notelist.databinding;

import binding.BindingIds;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.activity.LockAppActivity;

public class ActivityLockAppBindingImpl extends ActivityLockAppBinding  {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.pinSetPwdLayout, 1);
    sViewsWithIds.put(R.id.setPatternPwdLayout, 2);
  }

  @NonNull
  public final android.widget.LinearLayout rootLayout;

  public ActivityLockAppBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public ActivityLockAppBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Zero local fields, because nothing is observed. The casts take the slots assigned in
    // sViewsWithIds.
    super(bindingComponent, root, 0
        , (com.galtetix.notelist.ui.view.setpw.SetPinPwdLayout) bindings[1]
        , (com.galtetix.notelist.ui.view.setpw.SetPatternPwdLayout) bindings[2]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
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
    // Only BindingIds.vm is accepted, and every other id returns false.
    if (BindingIds.vm == variableId) {
      setStates((LockAppActivity.States) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setStates(@Nullable LockAppActivity.States Vm) {
    // Sets no dirty bit and requests no rebind, because executeBindings has nothing to apply from
    // this value.
    this.mStates = Vm;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing the flags is the whole pass, so hasPendingBindings reports false until
      // invalidateAll sets 0x2 again.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
