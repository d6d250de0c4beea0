/*
 * Concrete binding for popup_window_list. mapBindings resolves the root ConstraintLayout and five
 * id-bearing views into a six-slot array. The constructor hands the five views to the parent in
 * its parameter order and keeps the root as mboundView0. A dirty-flag word, guarded by this
 * object's monitor, tracks pending work; no view properties are set, and executeBindings only
 * clears the flags.
 */
package com.galtetix.notelist.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;

public class PopupWindowListBindingImpl extends PopupWindowListBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is kept for the root, so the five ids take slots 1 to 5.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_content, 1);
    sViewsWithIds.put(R.id.add_category_view, 2);
    sViewsWithIds.put(R.id.item_popup_tv, 3);
    sViewsWithIds.put(R.id.item_popup_img, 4);
    sViewsWithIds.put(R.id.listView, 5);
  }
  public long mDirtyFlags = -1L;
  // views
  @NonNull
  public final ConstraintLayout mboundView0;

  public PopupWindowListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: 0 is the root, 1 ll_content, 2 add_category_view, 3 item_popup_tv, 4
    // item_popup_img and 5 listView. The count must be greater than the largest slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  public PopupWindowListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Mapping into the parent: slot 2 becomes addCategoryLayout, 4 popupImage, 3 popupText, 5
    // recyclerView and 1 contentLayout.
    super(bindingComponent, root, 0
      , (ConstraintLayout) bindings[2]
      , (ImageView) bindings[4]
      , (TextView) bindings[3]
      , (RecyclerView) bindings[5]
      , (LinearLayout) bindings[1]
      );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the root's plain tag once lookup is done; setRootTag then stores this binding on
    // root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The lock keeps the long write whole against hasPendingBindings and executeBindings,
        // which share the monitor.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Example: this is true after construction, when the flags are 0x1, and false once
      // executeBindings resets them to 0.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Stores nothing and returns true for any id.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default: 
        return false;
    }
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
