/*
 * Binds the individuality setting screen to an IndividualityAdSettingViewModel, keeping the ad
 * switch's checked state in step with the model's adSwitchEnabled LiveData. The five-slot array
 * from mapBindings holds the root at 0, the switch at 1, the included toolbar binding at 2 and the
 * title and hint texts at 3 and 4. Dirty bits are 0x1 for a LiveData value change, 0x2 for the
 * toolbar binding, 0x4 for a new view model and 0x8 for invalidateAll. setViewModel and the change
 * callbacks set bits. executeBindings takes and clears them, applies the value when any bit in 0xd
 * is set, and then runs the toolbar binding's own work.
 */
package com.pridelor.libbase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.login.BR;
import com.pridelor.libbase.ui.setting.IndividualityAdSettingViewModel;

public class IndividualitySettingFragmentBindingImpl extends IndividualitySettingFragmentBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root at slot 0 contains the include_base_toolbar include, and the include's binding
        // goes to slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"include_base_toolbar"},
            new int[] {2},
            new int[] {com.pridelor.libbase.R.layout.include_base_toolbar});
        // Title and hint have ids but no expressions, so they are placed in slots 3 and 4 by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pridelor.libbase.R.id.tv_individuality_ad_title, 3);
        sViewsWithIds.put(com.pridelor.libbase.R.id.tv_individuality_ad_hint, 4);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    // Bit set of bindings waiting to run; -1 marks all of them dirty
    public long mDirtyFlags = -1L;

    public IndividualitySettingFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public IndividualitySettingFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: 0 is the adSwitchEnabled LiveData and 1 is
        // the toolbar binding.
        super(bindingComponent, root, 2
            , (android.widget.ToggleButton) bindings[1]
            , (com.pridelor.libbase.databinding.IncludeBaseToolbarBinding) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.adSwitch.setTag(null);
        // Makes this binding the parent of the toolbar binding so that binding is tracked with
        // this one.
        setContainedBinding(this.toolbarBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in the 0xd mask, so a full invalidate makes executeBindings read the
                // switch value again.
                mDirtyFlags = 0x8L;
        }
        // The toolbar binding is invalidated too, since executeBindingsOn only runs the work it
        // already has pending.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar include also counts as pending here.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false and the value is dropped.
        if (BR.viewModel == variableId) {
            setViewModel((com.pridelor.libbase.ui.setting.IndividualityAdSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable IndividualityAdSettingViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x4 is in 0xd, so the next bind reads adSwitchEnabled from the new model and moves
            // the observer to its LiveData.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so the toolbar binding's LiveData observers follow the same
        // lifecycle.
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the LiveData registered in executeBindings and field 1 is the toolbar
        // binding; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeToolbarBinding((com.pridelor.libbase.databinding.IncludeBaseToolbarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeLiveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LiveData, int fieldId) {
        // Only a whole-object change (BR._all) counts; a change to one property returns false and
        // triggers no rebind.
        if (fieldId == BR._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
                }
        }
        return false;
    }
    public final boolean onChangeToolbarBinding(com.pridelor.libbase.databinding.IncludeBaseToolbarBinding ToolbarBinding, int fieldId) {
        if (fieldId == BR._all) {
                synchronized(this) {
                    // 0x2 is not in 0xd, so this bit only requests a rebind; the toolbar's work
                    // runs through executeBindingsOn.
                    mDirtyFlags |= 0x2L;
                    return true;
                }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock lets a change that arrives during this bind
        // set fresh bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pridelor.libbase.ui.setting.IndividualityAdSettingViewModel bViewModel = mViewModel;
        boolean bViewModelAdSwitchEnabledGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> bViewModelAdSwitchEnabled = null;

        // 0xd is 0x1, 0x4 or 0x8. Example: a new LiveData value sets 0x1, and 0x1 & 0xd = 0x1, so
        // the value is read and the switch updated.
        if ((dirtyFlags & 0xdL) != 0) {
                if (bViewModel != null) {
                    bViewModelAdSwitchEnabled = bViewModel.adSwitchEnabled;
                }
                // Runs even when the model or its LiveData is null, so the binding stops observing
                // an older LiveData.
                updateLiveDataRegistration(0, bViewModelAdSwitchEnabled);

                // A null model, LiveData or value becomes false through safeUnbox, so the switch
                // is then shown unchecked.
                bViewModelAdSwitchEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(bViewModelAdSwitchEnabled != null ? bViewModelAdSwitchEnabled.getValue() : null);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Uses the library's setChecked binding adapter on the toggle button.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.adSwitch, bViewModelAdSwitchEnabledGetValue);
        }
        // Runs the toolbar binding's pending work after this layout's own binding.
        executeBindingsOn(toolbarBinding);
    }
}
