/*
 * Concrete binding for the old settings layout that looks up no child views and stores a
 * SettingStates object without pushing it into any view. setVariable routes the vm id to
 * setSettingStates. executeBindings only clears the dirty flags that invalidateAll sets.
 */
package com.galtetix.notelist.databinding;

import binding.BindingIds;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivitySettingOldBindingImpl extends ActivitySettingOldBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id table, mapBindings has no child views to record.
        sViewsWithIds = null;
    }

    public ActivitySettingOldBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array holds only the root, since sIncludes and sViewsWithIds are both null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public ActivitySettingOldBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero observed fields and no view arguments; the bindings array is not read after
        // this point.
        super(bindingComponent, root, 0
        );
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full refresh; any non-zero value makes hasPendingBindings return
                // true.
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
        // Only BindingIds.vm is accepted. A value of another type throws ClassCastException at the
        // cast, and any other id returns false.
        if (BindingIds.vm == variableId) {
            setSettingStates((com.galtetix.notelist.ui.page.activity.SettingsActivityOld.SettingStates) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSettingStates(@Nullable com.galtetix.notelist.ui.page.activity.SettingsActivityOld.SettingStates SettingStates) {
        // Only stores the value. No dirty bit, notification or rebind follows, so no view
        // refreshes from it.
        this.mSettingStates = SettingStates;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing is the whole pass; it ends the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
