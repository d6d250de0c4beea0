/*
 * Implements the test-layout binding with nothing to observe or apply. The root card view is the
 * only slot, setVm and setClick just store their values, and executeBindings only clears the dirty
 * flags. The setters neither set flags nor request a rebind.
 */
package com.galtetix.notelist.databinding;

import binding.BindingIds;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.ui.page.EditNoteFragment;

public class FragmentEditNoteTestBindingImpl extends FragmentEditNoteTestBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are listed by id, so mapBindings fills only the root in its single slot.
        sViewsWithIds = null;
    }

    public FragmentEditNoteTestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public FragmentEditNoteTestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: nothing is registered for observation, which is why onFieldChange simply
        // returns false.
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[0]
        );
        this.detailRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only flag used. It keeps hasPendingBindings true until
                // executeBindings zeroes it.
                mDirtyFlags = 0x4L;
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
        if (BindingIds.vm == variableId) {
            setVm((com.galtetix.notelist.ui.page.EditNoteFragment.EditNoteStates) variable);
        }
        else if (BindingIds.click == variableId) {
            setClick((com.galtetix.notelist.ui.page.EditNoteFragment.ToolbarActions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable EditNoteFragment.EditNoteStates Vm) {
        this.vm = Vm;
    }
    @Override
    public void setClick(@Nullable EditNoteFragment.ToolbarActions Click) {
        this.click = Click;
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
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
