/*
 * Concrete binding for tab_fragment that finds its views and keeps the tab strip in step with the
 * view model. It shows or hides the strip from the model's visible LiveData, and sets the strip's
 * bottom padding and height from resources. Three dirty bits in mDirtyFlags record what changed.
 * 0x1 means the LiveData value changed, 0x2 means a new view model was set, and 0x4 means
 * everything is invalid. executeBindings takes and clears these bits under the lock, then redoes
 * only the work those bits require.
 */
package com.pridelor.libbase.appbase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.appbase.R;

public class TabFragmentBindingImpl extends TabFragmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root and slot 1 is the tab strip, which is found through a tag because it
        // has a binding expression. The three ids here fill slots 2 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewPager, 2);
        sViewsWithIds.put(R.id.bottom_line, 3);
        sViewsWithIds.put(R.id.iv_center_icon, 4);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TabFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 slots are the root, the tab strip and the three ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public TabFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is tracked: the visible LiveData, registered at index 0 in
        // executeBindings.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.google.android.material.tabs.TabLayout) bindings[1]
            , (com.pridelor.libbase.view.NoScrollViewPager) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The root and the tab strip are found through their tags, so those tags are cleared once
        // the views are captured.
        this.tabLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidate bit. It forces both the visibility and the
                // resource-driven size work on the next executeBindings.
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
        // Only the VIEW_MODEL id is accepted. Any other id returns false so the caller knows the
        // variable was not set.
        if (com.pridelor.libbase.appbase.ViewIds.VIEW_MODEL == variableId) {
            setViewModel((com.pridelor.libbase.appbase.ui.tab.TabViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pridelor.libbase.appbase.ui.tab.TabViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 marks the model as replaced, so executeBindings re-reads its visible LiveData
            // and re-registers the observer.
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of the VIEW_MODEL property, then schedules executeBindings.
        notifyPropertyChanged(com.pridelor.libbase.appbase.ViewIds.VIEW_MODEL);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Index 0 is the only tracked field, the visible LiveData, so any other index is
                // ignored and returns false.
                return onViewModelDataChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onViewModelDataChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelData, int fieldId) {
        switch (fieldId) {
            // Only an ALL_FIELDS change sets bit 0x1 and returns true, which asks the base class
            // to schedule a rebind.
            case com.pridelor.libbase.appbase.ViewIds.ALL_FIELDS: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and reset under the lock, so changes that arrive during this pass
        // set fresh bits for a later pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pridelor.libbase.appbase.ui.tab.TabViewModel viewModel = mViewModel;
        boolean viewModelVisibleBoolean = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelVisible = null;

        // 0x7 covers all three bits, so the visibility work runs for a new value, a new model or a
        // full invalidate. For example, setViewModel alone leaves flags at 0x2: 0x2 & 0x7 is
        // nonzero so visibility runs, while 0x2 & 0x4 is 0 so padding and height are skipped.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.visible
                    viewModelVisible = viewModel.getVisible();
                }
                // The LiveData is re-registered at slot 0 each time, and a null model registers
                // null. LiveData is only observed while a lifecycle owner is set on the binding.
                updateLiveDataRegistration(0, viewModelVisible);


                // safeUnbox turns a null value into false, so a missing model or an unset LiveData
                // passes false to setVisibleGone.
                if (viewModelVisible != null) {
                    // read viewModel.visible.getValue()
                    viewModelVisibleBoolean = ViewDataBinding.safeUnbox(viewModelVisible.getValue());
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            com.pridelor.libbase.binding.ViewBindingAdapters.setVisibleGone(this.tabLayout, viewModelVisibleBoolean);
        }
        // Runs only on bit 0x4, after construction or invalidateAll, because its inputs come from
        // resources rather than from the model.
        if ((dirtyFlags & 0x4L) != 0) {

            // The boolean resource picks between the active and inactive bottom-padding
            // dimensions. getDimension returns the size in pixels as a float.
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.tabLayout, (this.tabLayout.getResources().getBoolean(com.pridelor.libbase.appbase.R.bool.home_bottom_tab_active_icon) ? this.tabLayout.getResources().getDimension(com.pridelor.libbase.appbase.R.dimen.home_bottom_tab_active_icon_padding_bottom) : this.tabLayout.getResources().getDimension(com.pridelor.libbase.appbase.R.dimen.home_bottom_tab_inactive_padding_bottom)));
            // The same boolean resource picks between the active and inactive height dimensions,
            // which are passed as a float pixel value.
            com.pridelor.libbase.appbase.binding.common.CommonViewBindings.setHeight(this.tabLayout, (this.tabLayout.getResources().getBoolean(com.pridelor.libbase.appbase.R.bool.home_bottom_tab_active_icon) ? this.tabLayout.getResources().getDimension(com.pridelor.libbase.appbase.R.dimen.home_bottom_tab_active_icon_height) : this.tabLayout.getResources().getDimension(com.pridelor.libbase.appbase.R.dimen.home_bottom_tab_inactive_icon_height)));
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
