/*
 * Concrete binding for the toolbar include, which has no variables and no binding expressions.
 * mapBindings puts the root at slot 0 and, through the id map, the toolbar and divider at slots 1
 * and 2; the constructor hands all three to the parent. The only dirty bit is 0x1 from
 * invalidateAll, and executeBindings just clears the flags, so a rebind changes no view. A layout
 * that includes this one can still call invalidateAll, hasPendingBindings and executeBindingsOn on
 * it.
 */
package com.pridelor.libbase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class IncludeBaseToolbarBindingImpl extends IncludeBaseToolbarBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no nested includes, so no include table is needed.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pridelor.libbase.R.id.toolbar, 1);
        sViewsWithIds.put(com.pridelor.libbase.R.id.toolbar_view_divider, 2);
    }

    // Bit set of bindings waiting to run; -1 marks all of them dirty
    public long mDirtyFlags = -1L;

    public IncludeBaseToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public IncludeBaseToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            , (android.view.View) bindings[2]
            );
        // Clears the mapping tag on the root before setRootTag ties the root to this binding.
        this.rootLayout.setTag(null);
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
        // Returns true for every id without storing the value, since the layout declares no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole bind; it makes hasPendingBindings return false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
}
