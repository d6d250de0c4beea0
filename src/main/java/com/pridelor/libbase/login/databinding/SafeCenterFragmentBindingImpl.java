/*
 * Concrete binding for safe_center_fragment: it maps the inflated tree into three slots, wires a
 * click listener onto the RelativeLayout and keeps the included toolbar binding in step with its
 * own lifecycle and rebinds. State lives in mDirtyFlags, a bit set guarded by synchronized(this):
 * setters and field-change callbacks set bits, and executeBindings takes and clears them in one
 * step. A click on the RelativeLayout goes through mCallback3 to onViewClick, which calls whatever
 * logout handler is set at that moment. Construction must finish with invalidateAll so that the
 * first binding pass attaches the listener.
 */
package com.pridelor.libbase.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.login.StatusCodes;

public class SafeCenterFragmentBindingImpl extends SafeCenterFragmentBinding implements com.pridelor.libbase.login.generated.callback.ViewClickListener.ClickHandler {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for three binding slots; the toolbar include hangs off slot 0, the root, and its
        // binding lands in slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"include_base_toolbar"},
            new int[] {2},
            new int[] {com.pridelor.libbase.R.layout.include_base_toolbar});
        // No view is looked up by id alone; every slot is filled from the layout's tags and the
        // include.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final android.widget.RelativeLayout mboundView1;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback3;

    public SafeCenterFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns a 3-element array: 0 is the root ConstraintLayout, 1 the
        // RelativeLayout, 2 the included toolbar binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public SafeCenterFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the toolbar binding is observed as local field 0, which onFieldChange
        // handles.
        super(bindingComponent, root, 1
            , (com.pridelor.libbase.databinding.IncludeBaseToolbarBinding) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that marked this view during mapping.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Makes this binding the container of the toolbar binding so that toolbar changes reach
        // onFieldChange.
        setContainedBinding(this.toolbarBinding);
        setRootTag(root);
        // listeners
        mCallback3 = new com.pridelor.libbase.login.generated.callback.ViewClickListener(this, 1);
        // Sets the full-rebind bit so that the first executeBindings attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, so any pending bits are replaced by the single
                // full-rebind bit 0x8.
                mDirtyFlags = 0x8L;
        }
        // The toolbar has its own flags and must be invalidated separately to redraw along with
        // this binding.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked under the lock; the toolbar is checked after it, so a pending
            // toolbar rebind alone also returns true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true only for the two known ids; any other id changes nothing and returns false,
        // telling the caller this layout has no such variable.
        if (StatusCodes.VIEW_MODEL == variableId) {
            setViewModel((com.pridelor.libbase.login.ui.safe.SafeCenterViewModel) variable);
        }
        else if (StatusCodes.CLICK_LISTENER == variableId) {
            setClickListener((com.pridelor.libbase.login.ui.safe.SafeCenterFragment.LogoutClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pridelor.libbase.login.ui.safe.SafeCenterViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }
    @Override
    public void setClickListener(@Nullable com.pridelor.libbase.login.ui.safe.SafeCenterFragment.LogoutClickHandler ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Set under the same lock that executeBindings uses to read and clear the flags, so
            // this bit is not lost mid-pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(StatusCodes.CLICK_LISTENER);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so that the included toolbar observes with the same lifecycle.
        this.toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the toolbar, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onToolbarChanged((com.pridelor.libbase.databinding.IncludeBaseToolbarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onToolbarChanged(com.pridelor.libbase.databinding.IncludeBaseToolbarBinding Toolbar, int fieldId) {
        // Only the all-properties id marks the toolbar bit 0x1; any other field id returns false
        // and schedules nothing.
        if (fieldId == StatusCodes.L_ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and clear happen together, so a flag set while bindings run stays for
            // the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener is attached only on a full rebind (0x8), after construction or
        // invalidateAll; because it reads mClickListener on every click, a new handler needs no
        // re-attach.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView1.setOnClickListener(mCallback3);
        }
        // Runs the toolbar's pending bindings on every pass, whatever this binding's own flags
        // were.
        executeBindingsOn(toolbarBinding);
    }
    // callback impls
    @Override
    public final void onViewClick(int sourceId , android.view.View callbackArg_0) {
        // Read once into a local, so the null check and the call use the same handler; with no
        // handler set, the click does nothing.
        com.pridelor.libbase.login.ui.safe.SafeCenterFragment.LogoutClickHandler clickListener = mClickListener;
        boolean clickListenerJavaLangObjectNull = false;

        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {
            clickListener.onLogoutAccountClick();
        }
    }
    // dirty flags: 0x1L toolbar, 0x4L clickListener, 0x8L full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
