/*
 * Concrete settings binding: the constructor maps three views, hands them to the parent, resets
 * the root's tag and marks itself dirty. setVariable routes BindingIds.settingStates to the
 * setter, which just stores the value. mDirtyFlags, guarded by the object lock, goes from -1 to
 * 0x2 in invalidateAll and back to 0 in executeBindings, which updates no view.
 */
package com.galtetix.notelist.databinding;

import binding.BindingIds;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.SettingsFragment;

import notes.easy.android.mynotes.models.views.ToolbarView;

public class FragmentSettingBindingImpl extends FragmentSettingBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root RelativeLayout, so these two ids take slots 1 and 2 and mapBindings
        // is given 3.
        sViewsWithIds.put(R.id.top_layout, 1);
        sViewsWithIds.put(R.id.toolbar_layout, 2);
    }
    // Non-zero while a rebind is pending
    public long mDirtyFlags = -1L;

    public FragmentSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public FragmentSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is the root passed as settingRoot; bindings[2] and bindings[1] follow the
        // parent's toolbar-then-top order rather than slot order.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[0]
            , (ToolbarView) bindings[2]
            , (View) bindings[1]
            );
        this.settingRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value makes hasPendingBindings report true until executeBindings
                // clears it.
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
        // For example, BindingIds.settingStates stores the value and returns true, while any other
        // id returns false and changes nothing.
        if (BindingIds.settingStates == variableId) {
            setSettingStates((SettingsFragment.SettingStates) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSettingStates(@Nullable SettingsFragment.SettingStates Vm) {
        this.mSettingStates = Vm;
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
