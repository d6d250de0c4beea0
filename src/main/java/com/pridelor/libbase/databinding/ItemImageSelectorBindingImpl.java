/*
 * Builds the item_image_selector binding from an inflated root. The static table maps three view
 * ids to array slots, and mapBindings fills a four-slot array with the root at slot 0. The
 * constructor casts the slots into the parent's fields and marks the binding dirty. The dirty
 * word, guarded by the instance lock, is what hasPendingBindings reports, and executeBindings
 * clears it.
 */
package com.pridelor.libbase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.R;

public class ItemImageSelectorBindingImpl extends ItemImageSelectorBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The thumbnail gets slot 1, the mask slot 2 and the count slot 3; the constructor relies
        // on these numbers.
        sViewsWithIds.put(R.id.iv_thumb_image, 1);
        sViewsWithIds.put(R.id.cl_selected_mask, 2);
        sViewsWithIds.put(R.id.tv_count, 3);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemImageSelectorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ItemImageSelectorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes mask, thumbnail, count in that order, so the slots are passed as 2, 1,
        // 3 rather than ascending; swapping them would fail the casts.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Keeps this binding on the root view so a later lookup on that view returns it.
        setRootTag(root);
        // Leaves the flag at 1 and requests a rebind, so the first frame runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used; any nonzero value means a rebind is pending.
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Locked so the read cannot overlap the writes in invalidateAll or executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every variable id without keeping the value, so callers always see true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are watched, so the answer is always false and no rebind follows.
        return false;
    }



    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resets the pending state; no view property is set here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
