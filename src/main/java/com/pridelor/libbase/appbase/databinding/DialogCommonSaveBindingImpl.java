/*
 * Concrete dialog binding that maps the root ConstraintLayout, the LinearLayout and the TextView
 * into slots 0 to 2 and then has nothing to bind. Its dirty state is a single full-rebind bit,
 * which executeBindings only clears, since no variable or LiveData feeds any view.
 */
package com.pridelor.libbase.appbase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.appbase.R;

public class DialogCommonSaveBindingImpl extends DialogCommonSaveBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // ll_ad and tv_ad take slots 1 and 2 and the root takes slot 0, giving the three views passed
    // to mapBindings.
    sViewsWithIds.put(R.id.ll_ad, 1);
    sViewsWithIds.put(R.id.tv_ad, 2);
  }

  @NonNull
  public final ConstraintLayout mboundView0;

  public long mDirtyFlags = -1L;

  public DialogCommonSaveBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public DialogCommonSaveBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero local fields: nothing is observed, so no LiveData change ever reaches onFieldChange,
    // which returns false.
    super(bindingComponent, root, 0,
        (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[2]
        );

    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1;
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
      // Returns true for every id and stores nothing.
      boolean variableSet = true;
        return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Only clears the pending bit so hasPendingBindings turns false; no view is touched.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  /* flag mapping
      flag #0 (0x1L): full rebind
    flag mapping end*/
}
