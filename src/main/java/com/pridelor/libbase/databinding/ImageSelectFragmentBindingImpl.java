/*
 * Binds the image selector screen's inflated views to an ImageSelectViewModel and a click handler.
 * mapBindings produces a 20-slot view array, which the constructor splits between the parent
 * class's fields and the three root-level containers kept here; slot 5 holds the included reject
 * layout's binding. Setters and change callbacks OR bits into mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits, reads the view model's hasPermission LiveData
 * and applies it to the container in slot 4. Clicks on the back and folder buttons reach
 * onViewClick through two ViewClickListener instances and go to whatever listener is set at click
 * time.
 */
package com.pridelor.libbase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.login.BR;
import com.pridelor.libbase.generated.callback.ViewClickListener;
import com.pridelor.libbase.ui.selector.ImageSelectFragment;
import com.pridelor.libbase.ui.selector.ImageSelectViewModel;

public class ImageSelectFragmentBindingImpl extends ImageSelectFragmentBinding implements ViewClickListener.Callback {

    /**
     * Declares that the view in slot 1 contains the layout_reject include, and that the include's
     * binding goes to slot 5 of the 20-slot array.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(1, 
            new String[] {"layout_reject"},
            new int[] {5},
            new int[] {com.pridelor.libbase.R.layout.layout_reject});
        // Views that have ids but no binding expressions, mapped to slots 6 to 19 so that
        // mapBindings can put each one in its place in the array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pridelor.libbase.R.id.status_bar_view, 6);
        sViewsWithIds.put(com.pridelor.libbase.R.id.view_top, 7);
        sViewsWithIds.put(com.pridelor.libbase.R.id.pop_anchor, 8);
        sViewsWithIds.put(com.pridelor.libbase.R.id.tv_folder_name, 9);
        sViewsWithIds.put(com.pridelor.libbase.R.id.tv_folder_icon, 10);
        sViewsWithIds.put(com.pridelor.libbase.R.id.tv_save, 11);
        sViewsWithIds.put(com.pridelor.libbase.R.id.gallery, 12);
        sViewsWithIds.put(com.pridelor.libbase.R.id.iv_empty, 13);
        sViewsWithIds.put(com.pridelor.libbase.R.id.tv_empty, 14);
        sViewsWithIds.put(com.pridelor.libbase.R.id.cl_selected_list_container, 15);
        sViewsWithIds.put(com.pridelor.libbase.R.id.iv_delete_tag, 16);
        sViewsWithIds.put(com.pridelor.libbase.R.id.tv_selected_count_text, 17);
        sViewsWithIds.put(com.pridelor.libbase.R.id.rv_selected_list, 18);
        sViewsWithIds.put(com.pridelor.libbase.R.id.crop_container, 19);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    /**
     * Container at slot 4 whose visibility follows the view model's hasPermission value.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView4;
    /**
     * Click callback with id 2, attached to backButton; mCallback1, with id 1, goes to
     * folderButton.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    // Bit set of bindings waiting to run; -1 marks all of them dirty
    public long mDirtyFlags = -1L;

    public ImageSelectFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 20-slot array, using the include table
        // and the id map above to choose each view's slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    public ImageSelectFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: field 0 is the hasPermission LiveData and
        // field 1 is the included reject binding.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[13]
            , (com.pridelor.libbase.databinding.LayoutRejectBinding) bindings[5]
            , (android.view.View) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.LinearLayout) bindings[2]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[17]
            , (android.view.View) bindings[7]
            );
        // Clears the tags that data binding placed on these views for mapping, so the tags are
        // free for app code.
        this.backButton.setTag(null);
        // Makes this binding the parent of the included reject binding so that binding is tracked
        // with this one.
        setContainedBinding(this.rejectLayout);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.folderButton.setTag(null);
        setRootTag(root);
        // click callbacks, dispatched back to onViewClick by id
        mCallback2 = new ViewClickListener(this, 2);
        mCallback1 = new ViewClickListener(this, 1);
        // Marks everything dirty and schedules the first bind, so the first executeBindings
        // attaches the click listeners and reads the view model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x10 is enough here because 0x10 is in every mask executeBindings
                // checks, so all of its steps run again.
                mDirtyFlags = 0x10L;
        }
        // The included binding is invalidated as well, because executeBindings only asks it to run
        // the work it already has pending.
        rejectLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout also counts as pending for this binding.
        if (rejectLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not declare, so a caller can tell the variable
        // was ignored; the cast throws ClassCastException if a known id gets a value of the wrong
        // type.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.pridelor.libbase.ui.selector.ImageSelectViewModel) variable);
        }
        else if (BR.listener == variableId) {
            setListener((com.pridelor.libbase.ui.selector.ImageSelectFragment.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ImageSelectViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x4 is in the 0x15 mask, so the next bind reads hasPermission from the new view
            // model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable ImageSelectFragment.ClickHandler listener) {
        this.mListener = listener;
        synchronized(this) {
            // Bit 0x8 starts no work in executeBindings; onViewClick reads mListener when a click
            // happens, so a new handler takes effect at the next click.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so the included layout's LiveData observers follow the same
        // lifecycle.
        rejectLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId uses the same numbering as updateLiveDataRegistration and the constructor's
        // field count: 0 for hasPermission, 1 for the reject binding; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeDataField((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeRejectBinding((com.pridelor.libbase.databinding.LayoutRejectBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeDataField(androidx.lifecycle.MutableLiveData<java.lang.Boolean> DataField, int fieldId) {
        // Only a whole-object change (BR._all) marks the binding dirty; a change to one property
        // returns false and causes no rebind.
        if (fieldId == BR._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
                }
        }
        return false;
    }
    public final boolean onChangeRejectBinding(com.pridelor.libbase.databinding.LayoutRejectBinding RejectBinding, int fieldId) {
        if (fieldId == BR._all) {
                synchronized(this) {
                    // Bit 0x2 is in none of executeBindings' masks; the included binding's own
                    // work runs through executeBindingsOn at the end of each bind.
                    mDirtyFlags |= 0x2L;
                    return true;
                }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a setter that runs during this bind
        // sets fresh bits and gets its own rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pridelor.libbase.ui.selector.ImageSelectViewModel bViewModel = mViewModel;
        java.lang.Boolean bViewModelHasPermission = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> bViewModelHasPermission1 = null;

        // 0x15 is 0x1 (LiveData value changed), 0x4 (new view model) or 0x10 (full invalidate).
        // Example: after only setViewModel, dirtyFlags is 0x4, and 0x4 & 0x15 = 0x4, so this block
        // runs.
        if ((dirtyFlags & 0x15L) != 0) {
                if (bViewModel != null) {
                    bViewModelHasPermission1 = bViewModel.hasPermission;
                }
                // Runs even when the view model or its LiveData is null, so the binding stops
                // observing an older hasPermission LiveData.
                updateLiveDataRegistration(0, bViewModelHasPermission1);

                if (bViewModelHasPermission1 != null) {
                    bViewModelHasPermission = bViewModelHasPermission1.getValue();
                }
        }
        // Only 0x10, set by invalidateAll, attaches the click listeners again; the callback
        // objects never change, so other rebinds skip this step.
        if ((dirtyFlags & 0x10L) != 0) {
            this.backButton.setOnClickListener(mCallback2);
            this.folderButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // safeUnbox turns a null Boolean into false, so a missing view model, LiveData or
            // value passes false.
            com.pridelor.libbase.binding.ViewBindingAdapters.setVisibleGone(this.mboundView4, androidx.databinding.ViewDataBinding.safeUnbox(bViewModelHasPermission));
        }
        // Runs the included reject binding's pending work after this layout's own bindings.
        executeBindingsOn(rejectLayout);
    }

    @Override
    public final void onViewClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // The listener is copied into a local once, so the null check and the call use the
                // same reference; with no listener the click is ignored.
                com.pridelor.libbase.ui.selector.ImageSelectFragment.ClickHandler listener = mListener;
                boolean listenerJavaLangObjectNull = false;
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onFolderButtonClick();
                }
                break;
            }
            case 2: {
                com.pridelor.libbase.ui.selector.ImageSelectFragment.ClickHandler listener = mListener;
                boolean listenerJavaLangObjectNull = false;
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onBackClick();
                }
                break;
            }
        }
    }
}
