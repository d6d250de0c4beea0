/*
 * Binds the settings fragment layout. A RecyclerView takes its background, adapter, list contents
 * and the boolean for bindNotifyCurrentListChanged from a SettingViewModel and an adapter
 * variable, and an included toolbar binding is driven alongside. Changes to the view model's three
 * LiveData fields, the toolbar binding, the adapter or the view model set bits in mDirtyFlags and
 * request a rebind. executeBindings takes and clears the bits, re-reads what their masks select,
 * and pushes the values through RecyclerViewBindingAdapters before running the toolbar's bindings.
 * invalidateAll, hasPendingBindings and setLifecycleOwner also forward to the toolbar binding.
 */
package com.pridelor.libbase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.R;

import app.common.ViewType;

public class BaseSettingFragmentBindingImpl extends BaseSettingFragmentBinding   {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root at index 0 includes include_base_toolbar, whose binding goes into slot 2 of the
        // bindings array. No views are looked up by id, so sViewsWithIds is null.
        sIncludes.setIncludes(0, 
            new String[] {"include_base_toolbar"},
            new int[] {2},
            new int[] {R.layout.include_base_toolbar});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public BaseSettingFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has three slots: 0 for rootLayout, 1 for recyclerView and 2 for the included
        // toolbar binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public BaseSettingFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the count of local observable fields, matching the four cases in onFieldChange.
        super(bindingComponent, root, 4
            , (com.pridelor.libbase.databinding.IncludeBaseToolbarBinding) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        // Registers this binding as the toolbar binding's container, so the two are handled as one
        // unit by the library.
        setContainedBinding(this.includedToolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is in every mask in executeBindings, so every property is re-applied. The
                // toolbar is invalidated as well, so its bindings, run at the end of this
                // binding's pass, re-apply its own values.
                mDirtyFlags = 0x40L;
        }
        includedToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar binding counts as pending here, because its bindings are
        // executed from this binding's executeBindings.
        if (includedToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Two variable ids are accepted: ViewType.VIEW_TYPE_7 sets the adapter and
        // ViewType.VIEW_TYPE_12 sets the view model. Any other id returns false, and a value of
        // the wrong type fails the cast.
        if (ViewType.VIEW_TYPE_7 == variableId) {
            setAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        }
        else if (ViewType.VIEW_TYPE_12 == variableId) {
            setViewModel((com.pridelor.libbase.ui.setting.SettingViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pridelor.libbase.ui.setting.SettingViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
                // Bit 5 is in the masks 0x62, 0x64 and 0x68, so a new view model re-reads and
                // re-registers backgroundColor, enabledFlag and items. It is not in 0x50, so the
                // adapter is not rebound.
                mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(ViewType.VIEW_TYPE_12);
        super.requestRebind();
    }

    @Override
    public void setAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter adapter) {
        this.mAdapter = adapter;
        synchronized(this) {
                // Bit 4 reaches only the 0x50 test, so a new adapter leads to bindAdapter alone.
                mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(ViewType.VIEW_TYPE_7);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar binding gets the same owner, so its observers follow the same lifecycle as
        // this binding's.
        includedToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludedToolbar((com.pridelor.libbase.databinding.IncludeBaseToolbarBinding) observable, fieldId);
            case 1 :
                return onChangeViewModelBackgroundRes((androidx.lifecycle.MutableLiveData<java.lang.Integer>) observable, fieldId);
            case 2 :
                return onChangeViewModelEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) observable, fieldId);
            case 3 :
                return onChangeViewModelItems((androidx.lifecycle.MutableLiveData<java.util.List<com.pridelor.libbase.ui.setting.bean.MyListBean>>) observable, fieldId);
        }
        return false;
    }
    public final boolean onChangeIncludedToolbar(com.pridelor.libbase.databinding.IncludeBaseToolbarBinding IncludedToolbar, int fieldId) {
        // This handler and the three LiveData handlers below each set their own bit only when
        // fieldId equals ViewType.VIEW_TYPE_0, and otherwise return false.
        if (fieldId == ViewType.VIEW_TYPE_0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelBackgroundRes(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelBackgroundRes, int fieldId) {
        if (fieldId == ViewType.VIEW_TYPE_0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelEnabled, int fieldId) {
        if (fieldId == ViewType.VIEW_TYPE_0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelItems(androidx.lifecycle.MutableLiveData<java.util.List<com.pridelor.libbase.ui.setting.bean.MyListBean>> ViewModelItems, int fieldId) {
        if (fieldId == ViewType.VIEW_TYPE_0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so changes arriving during the pass
            // set new bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = mAdapter;
        com.pridelor.libbase.ui.setting.SettingViewModel settingViewModel = mViewModel;
        boolean viewModelEnabledGet = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelEnabled = null;
        androidx.lifecycle.MutableLiveData<java.util.List<com.pridelor.libbase.ui.setting.bean.MyListBean>> viewModelItems = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelBackgroundRes = null;
        int viewModelBackgroundResGetValue = 0;
        java.lang.Boolean viewModelEnabledGetValue = null;
        java.util.List<com.pridelor.libbase.ui.setting.bean.MyListBean> viewModelItemsGetValue = null;
        java.lang.Integer viewModelBackgroundResGet = null;

        // 0x6e is the union of the three LiveData masks. For example, dirtyFlags 0x8 from an items
        // change passes this test and only the 0x68 test. Only bindSubmitList runs, followed by
        // the toolbar pass.
        if ((dirtyFlags & 0x6eL) != 0) {


            if ((dirtyFlags & 0x62L) != 0) {

                    if (settingViewModel != null) {
                        // read settingViewModel.backgroundColor
                        viewModelBackgroundRes = settingViewModel.backgroundColor;
                    }
                    // With no view model this passes null, which removes the observer from the
                    // previous model's LiveData. The resource id then unboxes to 0.
                    updateLiveDataRegistration(1, viewModelBackgroundRes);


                    if (viewModelBackgroundRes != null) {
                        // read settingViewModel.backgroundColor.getValue()
                        viewModelBackgroundResGet = viewModelBackgroundRes.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(settingViewModel.backgroundColor.getValue())
                    viewModelBackgroundResGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBackgroundResGet);
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (settingViewModel != null) {
                        // read settingViewModel.enabledFlag
                        viewModelEnabled = settingViewModel.enabledFlag;
                    }
                    updateLiveDataRegistration(2, viewModelEnabled);


                    // A missing enabledFlag value stays null and unboxes to false below.
                    if (viewModelEnabled != null) {
                        // read settingViewModel.enabledFlag.getValue()
                        viewModelEnabledGetValue = viewModelEnabled.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(settingViewModel.enabledFlag.getValue())
                    viewModelEnabledGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnabledGetValue);
            }

            if ((dirtyFlags & 0x68L) != 0) {

                    if (settingViewModel != null) {
                        // read settingViewModel.items
                        viewModelItems = settingViewModel.items;
                    }
                    // items is passed on as a List without unboxing, so it is null when there is
                    // no view model or no value yet.
                    updateLiveDataRegistration(3, viewModelItems);


                    if (viewModelItems != null) {
                        // read settingViewModel.items.getValue()
                        viewModelItemsGetValue = viewModelItems.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // The unboxed backgroundColor value is used as a resource id. With no value it is 0,
            // which setBackgroundResource treats as removing the background.
            this.recyclerView.setBackgroundResource(viewModelBackgroundResGetValue);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            // 0x50 combines the adapter bit with full invalidation, so the adapter is rebound only
            // when the adapter changes or everything is invalidated.
            com.pridelor.libbase.recyclerview.RecyclerViewBindingAdapters.bindAdapter(this.recyclerView, adapter);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // Runs when the enabledFlag value, the view model or a full invalidation is dirty, and
            // passes the unboxed boolean.
            com.pridelor.libbase.recyclerview.RecyclerViewBindingAdapters.bindNotifyCurrentListChanged(this.recyclerView, viewModelEnabledGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            com.pridelor.libbase.recyclerview.RecyclerViewBindingAdapters.bindSubmitList(this.recyclerView, viewModelItemsGetValue);
        }
        // The toolbar's bindings run last on every pass of this method, after the RecyclerView has
        // been updated.
        executeBindingsOn(includedToolbar);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includedToolbar
        flag 1 (0x2L): viewModel.backgroundRes
        flag 2 (0x4L): viewModel.enabled
        flag 3 (0x8L): viewModel.items
        flag 4 (0x10L): adapter
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): android.databinding.multiArgMax(includedToolbar, viewModel.backgroundRes, viewModel.enabled, viewModel.items)
    flag mapping end*/
}
