/*
 * Binds R.layout.view_edit_font_select_color to its colour panel, colour recycler and pointer. The
 * id table tells mapBindings which array slot each tagged view fills, and the second constructor
 * casts slots 1 to 3, in that order, into the base class's fields. The layout has no variables or
 * observed fields, so a rebind only raises and clears a dirty flag.
 */
package com.galtetix.notelist.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.galtetix.notelist.R;

public class ViewEditFontSelectColorBindingImpl extends ViewEditFontSelectColorBinding  {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.color_panel, 1);
        sViewsWithIds.put(R.id.color_recycler, 2);
        sViewsWithIds.put(R.id.pointer, 3);
    }

    /**
     * Starts with all bits set so the binding counts as pending while it is built; the
     * constructor's invalidateAll narrows it to 0x1, and executeBindings clears it to 0.
     */
    public long mDirtyFlags = -1L;

    public ViewEditFontSelectColorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has four slots and the three ids use 1 to 3, so adding an id means raising
        // this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ViewEditFontSelectColorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
