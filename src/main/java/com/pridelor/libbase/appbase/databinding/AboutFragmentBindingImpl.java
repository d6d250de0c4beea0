/*
 * Concrete binding for the about screen that maps the inflated views, watches three LiveData
 * values of the view model and pushes them into the views. Setters and LiveData callbacks only set
 * bits in mDirtyFlags and ask for a rebind. executeBindings later takes those bits, rereads only
 * the changed values and updates only the views that depend on them. The included toolbar binding
 * is invalidated, checked, bound and given the lifecycle owner together with this one.
 */
package com.pridelor.libbase.appbase.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.R;
import com.pridelor.libbase.appbase.ViewIds;
import com.pridelor.libbase.appbase.ui.about.AboutFragment;
import com.pridelor.libbase.appbase.ui.about.AboutViewModel;
import com.pridelor.libbase.binding.ViewBindingAdapters;
import com.pridelor.libbase.databinding.IncludeBaseToolbarBinding;
import com.pridelor.libbase.recyclerview.RecyclerViewBindingAdapters;

import java.util.List;

public class AboutFragmentBindingImpl extends AboutFragmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Five binding slots: the root layout (slot 0) includes include_base_toolbar, whose
        // binding goes into slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
                new String[]{"include_base_toolbar"},
                new int[]{4},
                new int[]{R.layout.include_base_toolbar});
        sViewsWithIds = null;
    }

    /**
     * Pending-change bits are 0x1 loading, 0x2 entry list, 0x4 isContentVisible, 0x8 view model,
     * 0x10 adapter and 0x20 full refresh, guarded by this object's lock. The constructor's
     * invalidateAll replaces the all-ones start value with 0x20.
     */
    public long mDirtyFlags = -1L;

    @Nullable
    public final IncludeBaseToolbarBinding toolbarBinding;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView titleView;

    public AboutFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                    @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5,
                sIncludes, sViewsWithIds));
    }

    public AboutFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
                                     Object[] bindings) {
        // 3 is the number of observed LiveData, with local ids 0 to 2. The slots hold 0
        // contentLayout, 1 iconView, 2 titleView, 3 recyclerView and 4 toolbar.
        super(bindingComponent, root, 3
                , (RecyclerView) bindings[3]

        );
        this.toolbarBinding = (IncludeBaseToolbarBinding) bindings[4];
        setContainedBinding(this.toolbarBinding);
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. 0x20 alone matches every mask in executeBindings, so
            // the next pass rereads all values and rebinds all views.
            mDirtyFlags = 0x20L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar also counts, so the screen is out of date until
        // both are bound.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (ViewIds.VIEW_MODEL == variableId) {
            setViewModel((AboutViewModel) variable);
        } else if (ViewIds.ADAPTER == variableId) {
            setAdapter((AboutFragment.AboutEntryListAdapter) variable);
        } else {
            // Unknown ids return false, which tells the caller this layout has no such variable.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AboutViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x8 makes the next pass reread all three LiveData values from the new model and move
            // the observers to it.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(ViewIds.VIEW_MODEL);
        super.requestRebind();
    }

    @Override
    public void setAdapter(@Nullable AboutFragment.AboutEntryListAdapter adapter) {
        this.adapter = adapter;
        synchronized (this) {
            // 0x10 only rebinds the adapter; no LiveData is reread.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(ViewIds.ADAPTER);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration (0 loading, 1 entry list, 2
        // isContentVisible), and any other id is ignored.
        switch (localFieldId) {
            case 0:
                return onLoadingChanged((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onListChanged((MutableLiveData<List<String>>) object, fieldId);
            case 2:
                return onEmptyChanged((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    public final boolean onLoadingChanged(MutableLiveData<Boolean> loadingData, int fieldId) {
        // Only a whole-value change counts. Returning true asks the base class for a rebind, and
        // 0x1 limits that pass to the loading views.
        if (fieldId == ViewIds.ALL_PROPERTIES) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onListChanged(MutableLiveData<List<String>> listData, int fieldId) {
        if (fieldId == ViewIds.ALL_PROPERTIES) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onEmptyChanged(MutableLiveData<Boolean> emptyData, int fieldId) {
        if (fieldId == ViewIds.ALL_PROPERTIES) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Bits are taken and cleared under the lock, so a change arriving mid-pass sets fresh bits
        // for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isLoading = false;
        java.util.List<java.lang.String> entryList = null;
        boolean isEmpty = false;
        AboutViewModel viewModel = this.viewModel;
        AboutFragment.AboutEntryListAdapter adapter = this.adapter;

        // 0x2f covers loading, list, isContentVisible, view model and full refresh, so an
        // adapter-only change (0x10) skips every LiveData read.
        if ((dirtyFlags & 0x2fL) != 0) {

            if ((dirtyFlags & 0x29L) != 0) {
                LiveData<Boolean> viewModelLoading = null;
                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelLoading = viewModel.isLoading;
                }

                // Moves the slot 0 observer to the current model's LiveData, or drops it when the
                // model or its field is null.
                updateLiveDataRegistration(0, viewModelLoading);

                // safeUnbox makes a null value read as false.
                isLoading = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
            }
            if ((dirtyFlags & 0x2aL) != 0) {
                LiveData<List<String>> viewModelEntryList = null;
                if (viewModel != null) {
                    // read viewModel.entryList
                    viewModelEntryList = viewModel.entryList;
                }

                updateLiveDataRegistration(1, viewModelEntryList);

                if (viewModelEntryList != null) {
                    // read viewModel.entryList.getValue()
                    entryList = viewModelEntryList.getValue();
                }
            }
            if ((dirtyFlags & 0x2cL) != 0) {
                LiveData<Boolean> viewModelEmpty = null;
                if (viewModel != null) {
                    // read viewModel.isContentVisible
                    viewModelEmpty = viewModel.isContentVisible;
                }

                updateLiveDataRegistration(2, viewModelEmpty);

                isEmpty = ViewDataBinding.safeUnbox(viewModelEmpty != null ? viewModelEmpty.getValue() : null);
            }
        }

        // Example: only loading changed, so the flags are 0x1. 0x1 & 0x29 is non-zero and icon and
        // title update, but 0x30, 0x2c and 0x2a all give zero, so the adapter, notify and list
        // steps are skipped.
        if ((dirtyFlags & 0x29) != 0) {
            ViewBindingAdapters.setVisibleGone(this.iconView, isLoading);
            ViewBindingAdapters.setVisibleGone(this.titleView, isLoading);
        }
        if ((dirtyFlags & 0x30) != 0) {
            RecyclerViewBindingAdapters.bindAdapter(this.recyclerView, adapter);
        }
        if ((dirtyFlags & 0x2c) != 0) {
            RecyclerViewBindingAdapters.bindNotifyCurrentListChanged(this.recyclerView, isEmpty);
        }
        if ((dirtyFlags & 0x2a) != 0) {
            RecyclerViewBindingAdapters.bindSubmitList(this.recyclerView, entryList);
        }
        // The toolbar runs its own pending bindings after this layout's views are set.
        executeBindingsOn(toolbarBinding);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the toolbar's LiveData are observed under the same lifecycle.
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

}
