/*
 * Puts a Category's name into the popup text view of the catalog item layout. setVariable routes
 * BindingIds.item to setCategory, which stores the value, sets dirty bit 0x1, notifies observers
 * and requests a rebind. executeBindings later takes and clears the flags under the lock and
 * pushes getName() into popupText. invalidateAll uses bit 0x2, so both paths pass the same 0x3
 * mask.
 */
package com.galtetix.notelist.databinding;

import binding.BindingIds;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemCatelogBindingImpl extends ItemCatelogBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only two views have ids in this map; the text view in slot 1 is found by its binding
        // tag, and the root takes slot 0.
        sViewsWithIds.put(com.galtetix.notelist.R.id.iv_category_color, 2);
        sViewsWithIds.put(com.galtetix.notelist.R.id.item_popup_img, 3);
    }

    public ItemCatelogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root, the text, the color image and the popup image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ItemCatelogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are not in argument order: 3 is the popup image and 1 is the text, matching
        // the id map above.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.rootLayout.setTag(null);
        // The text view carries an expression, so its binding tag is cleared once it has been
        // located.
        this.popupText.setTag(null);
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
        if (BindingIds.item == variableId) {
            setCategory((com.galtetix.notelist.data.bean.Category) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCategory(@Nullable com.galtetix.notelist.data.bean.Category Category) {
        this.mCategory = Category;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll, so a full rebind is not lost.
            mDirtyFlags |= 0x1L;
        }
        // Listeners registered for the item property hear of the change before the rebind runs.
        notifyPropertyChanged(BindingIds.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;

        synchronized(this) {
            // Copying and resetting under the lock keeps flags set by another thread during this
            // pass for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String categoryName = null;
        com.galtetix.notelist.data.bean.Category category = mCategory;
        // Example: after only setCategory, dirtyFlags is 0x1, and 0x1 & 0x3 is non-zero, so the
        // name is read; with both bits clear, nothing is read or written.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null category leaves categoryName null, and that null is passed to the text
                // view.
                if (category != null) {
                    // read category.name
                    categoryName = category.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // This also runs for bit 0x2 alone, so invalidateAll reapplies the current name.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.popupText, categoryName);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): category
        flag 1 (0x2L): null
        flag mapping end*/
}
