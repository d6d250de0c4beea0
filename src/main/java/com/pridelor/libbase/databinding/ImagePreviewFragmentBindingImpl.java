/*
 * Implements the preview binding by mapping the inflated views into fields, clearing their binding
 * tags, and building four click callbacks that all return to onViewClick with a source id. Setting
 * the view model or listener ORs a bit into mDirtyFlags and requests a rebind, and changes to the
 * two observed LiveData values arrive through onFieldChange and set their own bits.
 * executeBindings takes and clears the flags under the lock and re-registers the LiveData it
 * reads. It then writes the current URL into infoText and passes the uiVisible flag to seven
 * views. Click listeners are attached only on a full rebind, and each click reads mListener at the
 * moment it happens.
 */
package com.pridelor.libbase.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.R;
import com.pridelor.libbase.binding.ViewBindingAdapters;
import com.pridelor.libbase.generated.callback.ViewClickListener;
import com.pridelor.libbase.ui.preview.ImagePreviewFragment;
import com.pridelor.libbase.ui.preview.ImagePreviewViewModel;
import com.pridelor.libbase.view.HackyViewPager;

import com.pridelor.libbase.login.BR;

/**
 * Implementing ViewClickListener.Callback lets one method, onViewClick, serve every click
 * callback.
 */
public class ImagePreviewFragmentBindingImpl extends ImagePreviewFragmentBinding implements ViewClickListener.Callback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    // Dirty bits: 0x1 title, 0x2 flags, 0x4 view model, 0x8 listener, 0x10 full rebind
    public long mDirtyFlags = -1L;
    /**
     * mboundView0 is the root layout and mboundView1 an image view with no public field; both are
     * kept here for tag clearing and, for mboundView1, visibility.
     */
    @NonNull
    public final ConstraintLayout mboundView0;
    @NonNull
    public final ImageView mboundView1;
    @Nullable
    public final View.OnClickListener mCallback8;
    @Nullable
    public final View.OnClickListener mCallback6;
    @Nullable
    public final View.OnClickListener mCallback5;
    @Nullable
    public final View.OnClickListener mCallback7;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 8 is the pager; it receives no bound values, only its reference for the viewPager
        // field.
        ImagePreviewFragmentBindingImpl.sViewsWithIds.put(R.id.view_pager, 8);
    }

    public ImagePreviewFragmentBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Collects 9 slots, indices 0 to 8, and the next constructor casts them by index, for
        // example slot 3 to backButton and slot 2 to previewImage.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, ImagePreviewFragmentBindingImpl.sIncludes, ImagePreviewFragmentBindingImpl.sViewsWithIds));
    }

    public ImagePreviewFragmentBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 2 is the number of observed local fields: slot 0 for the title LiveData and slot 1
        // for the flag LiveData, the same ids used by updateLiveDataRegistration and
        // onFieldChange.
        super(bindingComponent, root, 2, (ImageButton)bindings[3], (ImageView)bindings[2], (TextView)bindings[7], (TextView)bindings[6], (TextView)bindings[5], (TextView)bindings[4], (HackyViewPager)bindings[8]);
        // Clearing each tag after mapping removes the binding markers, while setRootTag tags the
        // root with this binding instead.
        this.backButton.setTag((Object)null);
        (this.mboundView0 = (ConstraintLayout)bindings[0]).setTag((Object)null);
        (this.mboundView1 = (ImageView)bindings[1]).setTag((Object)null);
        this.previewImage.setTag((Object)null);
        this.saveText.setTag((Object)null);
        this.shareText.setTag((Object)null);
        this.deleteText.setTag((Object)null);
        this.infoText.setTag((Object)null);
        this.setRootTag(root);
        // The second argument is the source id handed back to onViewClick. The field
        // number does not match the id, so mCallback8 carries id 3.
        this.mCallback8 = new ViewClickListener((ViewClickListener.Callback)this, 3);
        this.mCallback6 = new ViewClickListener((ViewClickListener.Callback)this, 4);
        this.mCallback5 = new ViewClickListener((ViewClickListener.Callback)this, 1);
        this.mCallback7 = new ViewClickListener((ViewClickListener.Callback)this, 2);
        // Queues the first full bind, which attaches the click listeners and reads the view model.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, because 0x10 alone already satisfies every mask in
            // executeBindings: 0x17, 0x16, 0x15 and 0x10 all include it.
            this.mDirtyFlags = 16L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings swaps the flags to zero.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Returns false for any id other than viewModel or listener, so callers can tell the
        // variable does not belong to this layout.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            this.setViewModel((ImagePreviewViewModel)variable);
        }
        else {
            variableSet = false;
            if (BR.listener == variableId) {
                this.setListener((ImagePreviewFragment.PreviewActions)variable);
                variableSet = true;
            }
        }
        return variableSet;
    }

    @Override
    public void setListener(@Nullable final ImagePreviewFragment.PreviewActions listener) {
        // The field is stored before the bit is set. No mask in executeBindings includes 0x8,
        // since clicks read mListener directly when they happen.
        this.mListener = listener;
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable final ImagePreviewViewModel viewModel) {
        // Bit 0x4 is in both 0x15 and 0x16, so a new view model refreshes the text and the
        // visibility and moves both LiveData registrations to the new model.
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 for the title, 1 for
        // the flag; any other slot reports no change.
        switch (localFieldId) {
            case 0: {
                return this.onChangeViewModelTitle((MutableLiveData)object, fieldId);
            }
            case 1: {
                return this.onChangeViewModelFlag((MutableLiveData)object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    public final boolean onChangeViewModelTitle(final MutableLiveData<String> viewModelTitle, final int fieldId) {
        // LiveData changes arrive with BR._all; returning true lets the base class schedule a
        // rebind, and any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelFlag(final MutableLiveData<Boolean> viewModelFlag, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Copying and zeroing under the lock means a change landing during this method sets a
            // fresh bit and causes another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final ImagePreviewViewModel viewModel = this.mViewModel;
        String viewModelTitleGetValue = null;
        boolean viewModelFlagsBoolean = false;
        // Example: after setViewModel alone the flags are 0x4; 0x4 & 0x15 and 0x4 & 0x16 are both
        // non-zero, so both LiveData are re-read, while 0x4 & 0x10 is zero, so the click listeners
        // are left as they are.
        if ((0x17L & dirtyFlags) != 0x0L) {
            if ((dirtyFlags & 0x15L) != 0x0L) {
                LiveData<String> viewModelTitle;
                if (viewModel != null) {
                    viewModelTitle = viewModel.currentUrl;
                }
                else {
                    viewModelTitle = null;
                }
                // Registering slot 0 replaces any earlier observed title LiveData; with a null
                // view model the slot gets null and the text ends up null.
                this.updateLiveDataRegistration(0, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleGetValue = viewModelTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x16L) != 0x0L) {
                LiveData<Boolean> viewModelFlags;
                if (viewModel != null) {
                    viewModelFlags = viewModel.uiVisible;
                }
                else {
                    viewModelFlags = null;
                }
                // Same replacement for slot 1, the visibility flag.
                this.updateLiveDataRegistration(1, viewModelFlags);
                Boolean viewModelFlagsGetValue = null;
                if (viewModelFlags != null) {
                    viewModelFlagsGetValue = viewModelFlags.getValue();
                }
                // A null model, a null LiveData or an unset value all unbox to false.
                viewModelFlagsBoolean = ViewDataBinding.safeUnbox(viewModelFlagsGetValue);
            }
        }
        if ((0x10L & dirtyFlags) != 0x0L) {
            // Runs only on a full rebind; the callbacks never change, so swapping the listener
            // later needs no reattach.
            this.backButton.setOnClickListener(this.mCallback5);
            this.saveText.setOnClickListener(this.mCallback6);
            this.shareText.setOnClickListener(this.mCallback8);
            this.deleteText.setOnClickListener(this.mCallback7);
        }
        if ((dirtyFlags & 0x16L) != 0x0L) {
            // All seven views receive the same flag; the pager is not among them.
            ViewBindingAdapters.setVisibleGone(this.backButton, viewModelFlagsBoolean);
            ViewBindingAdapters.setVisibleGone(this.mboundView1, viewModelFlagsBoolean);
            ViewBindingAdapters.setVisibleGone(this.previewImage, viewModelFlagsBoolean);
            ViewBindingAdapters.setVisibleGone(this.saveText, viewModelFlagsBoolean);
            ViewBindingAdapters.setVisibleGone(this.shareText, viewModelFlagsBoolean);
            ViewBindingAdapters.setVisibleGone(this.deleteText, viewModelFlagsBoolean);
            ViewBindingAdapters.setVisibleGone(this.infoText, viewModelFlagsBoolean);
        }
        if ((dirtyFlags & 0x15L) != 0x0L) {
            // Runs when the title or the view model changes, so infoText shows the current value
            // of currentUrl.
            TextViewBindingAdapter.setText(this.infoText, (CharSequence)viewModelTitleGetValue);
        }
    }

    // Source ids: 1 back button, 2 delete text, 3 share text, 4 save text
    @Override
    public final void onViewClick(final int sourceId, final View callbackArg_0) {
        // Each branch reads mListener at click time and does nothing when it is null.
        boolean viewModelListenerNull = false;
        switch (sourceId) {
            case 4: {
                final ImagePreviewFragment.PreviewActions mListener = this.mListener;
                if (mListener != null) {
                    viewModelListenerNull = true;
                }
                if (viewModelListenerNull) {
                    // Source id 4 belongs to mCallback6, which executeBindings attaches to
                    // saveText.
                    mListener.downloadCurrent();
                    break;
                }
                break;
            }
            case 3: {
                final ImagePreviewFragment.PreviewActions viewModelListener2 = this.mListener;
                if (viewModelListener2 != null) {
                    viewModelListenerNull = true;
                }
                if (viewModelListenerNull) {
                    // Source id 3 belongs to mCallback8, attached to shareText.
                    viewModelListener2.shareCurrent();
                    break;
                }
                break;
            }
            case 2: {
                final ImagePreviewFragment.PreviewActions viewModelListener3 = this.mListener;
                if (viewModelListener3 != null) {
                    viewModelListenerNull = true;
                }
                if (viewModelListenerNull) {
                    // Source id 2 belongs to mCallback7, attached to deleteText, and it calls
                    // editCurrent.
                    viewModelListener3.editCurrent();
                    break;
                }
                break;
            }
            case 1: {
                final ImagePreviewFragment.PreviewActions viewModelListener4 = this.mListener;
                if (viewModelListener4 != null) {
                    viewModelListenerNull = true;
                }
                if (viewModelListenerNull) {
                    // Source id 1 belongs to mCallback5, attached to backButton.
                    viewModelListener4.goBack();
                }
            }
        }
    }
}
