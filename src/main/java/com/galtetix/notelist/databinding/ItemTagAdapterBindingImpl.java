/*
 * Concrete binding for item_tag_adapter. mapBindings finds the root and three id-bearing views
 * once, and the constructor passes them on to the parent. A dirty-flag word, guarded by this
 * object's monitor, tracks pending work. No view takes data here; executeBindings just clears the
 * flags.
 */
package com.galtetix.notelist.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;

public class ItemTagAdapterBindingImpl extends ItemTagAdapterBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Slot numbers index the bindings array. Slot 0 is the root, so item_btn, item_line and
    // item_delete take slots 1 to 3.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.item_btn, 1);
    sViewsWithIds.put(R.id.item_line, 2);
    sViewsWithIds.put(R.id.item_delete, 3);
  }
  public long mDirtyFlags = -1L;

  public ItemTagAdapterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: index 0 is the root LinearLayout, followed by the three ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  public ItemTagAdapterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are reordered to fit the parent's parameters: 1 is the button, 3 the delete image, 2
    // the line text and 0 the root.
    super(bindingComponent, root, 0
      , (TextView) bindings[1]
      , (ImageView) bindings[3]
      , (TextView) bindings[2]
      , (LinearLayout) bindings[0]
      );
    // The root is a public field here, so its tag is cleared through rootLayout rather than
    // through a separate mboundView0.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single bit, 0x1, marks everything for rebind; the lock keeps the long write whole.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True after construction or invalidateAll, and false once executeBindings resets the flags
      // to 0.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Stores nothing and reports true for every id.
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
