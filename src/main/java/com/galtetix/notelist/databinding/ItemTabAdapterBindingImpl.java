/*
 * Concrete binding for item_tab_adapter. mapBindings finds the root and the two id-bearing views
 * once, and the constructor hands them to the abstract parent. A dirty-flag word, read and written
 * under this object's monitor, tracks pending work. Construction ends by marking everything dirty
 * and requesting a rebind; executeBindings then only clears the flags and sets no view properties.
 */
package com.galtetix.notelist.databinding;

import binding.BindingIds;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Category;

public class ItemTabAdapterBindingImpl extends ItemTabAdapterBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Maps each view id to its slot in the bindings array filled by mapBindings. Slot 0 is
    // reserved for the root, so the ids take slots 1 and 2.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.item_btn, 1);
    sViewsWithIds.put(R.id.item_add_card_view, 2);
  }
  /**
   * Starts with all bits set, so hasPendingBindings is already true before the constructor's
   * invalidateAll runs.
   */
  public long mDirtyFlags = -1L;
  // views
  @NonNull
  public final RelativeLayout mboundView0;

  public ItemTabAdapterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks root and fills a three-slot array: index 0 is the root RelativeLayout, 1
    // is item_btn and 2 is item_add_card_view. The size must exceed the largest slot in
    // sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  public ItemTabAdapterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no observable fields are watched, which is why onFieldChange
    // always returns false. Slot 2 comes before slot 1 to match the parent's parameter order, card
    // view before button.
    super(bindingComponent, root, 0
      , (LinearLayout) bindings[2]
      , (AppCompatTextView) bindings[1]
      );
    this.mboundView0 = (RelativeLayout) bindings[0];
    // Clears the root's plain tag now that lookup is done; setRootTag then records this binding on
    // root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The lock keeps this 64-bit write whole against hasPendingBindings and executeBindings,
        // which lock the same monitor.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Example: right after construction the flags are 0x2, so this returns true; once
      // executeBindings sets them to 0 it returns false.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the category id is accepted; any other id makes the method return false.
    if (BindingIds.category == variableId) {
      setCategory((Category) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCategory(@Nullable Category item) {
    // Only stores the reference, which getCategory returns.
    this.mCategory = item;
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
