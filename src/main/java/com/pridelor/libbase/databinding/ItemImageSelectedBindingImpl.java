/*
 * Fills the item_image_selected binding from a root view. The static id table tells the base's
 * mapBindings which view goes into which array slot, and the constructor casts those slots into
 * the inherited fields. One dirty-flag word, read and written under the instance lock, marks a
 * pending rebind. Construction sets it and schedules a rebind, and executeBindings only clears it,
 * writing nothing to the views.
 */
package com.pridelor.libbase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.R;

public class ItemImageSelectedBindingImpl extends ItemImageSelectedBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 of the bindings array is the root, so ids start at 1; the 3 passed to mapBindings
        // below covers root plus these two.
        sViewsWithIds.put(R.id.iv_media_icon, 1);
        sViewsWithIds.put(R.id.iv_remove, 2);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemImageSelectedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemImageSelectedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indices must match the table: bindings[1] is iv_media_icon and bindings[2] is
        // iv_remove, given in the order the base constructor expects.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Records this binding on the root view so later binding lookups for that view can find
        // it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0, replacing the all-ones start value; any nonzero value counts as
                // pending.
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock the writers use, so a caller on another thread sees a
            // settled value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing; this class has no variable fields to hold
        // one.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never asks for a rebind.
        return false;
    }



    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing is the whole bind step, after which hasPendingBindings returns false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
