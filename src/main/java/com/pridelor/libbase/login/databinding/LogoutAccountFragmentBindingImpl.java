/*
 * Binds the logout-account fragment layout by wiring its root container, a logout button and an
 * included toolbar binding, and sends button clicks to a handler the fragment supplies. The
 * constructor maps the views, links the toolbar binding, creates one click callback and calls
 * invalidateAll, which sets the click-listener bit and schedules a bind. executeBindings then
 * attaches that callback to the button and runs the toolbar's bindings. The setters, the toolbar
 * change hook and the bind pass share mDirtyFlags under the instance lock.
 */
package com.pridelor.libbase.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;

import com.pridelor.libbase.R;
import com.pridelor.libbase.login.BR;
import com.pridelor.libbase.login.ui.logoutaccount.LogoutAccountFragment;

public class LogoutAccountFragmentBindingImpl extends LogoutAccountFragmentBinding implements com.pridelor.libbase.login.generated.callback.ViewClickListener.ClickHandler {

    /**
     * Binding slot 0, the root, holds include_base_toolbar, and its binding goes into slot 2 of
     * the four-slot array that mapBindings fills.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Views that mapBindings locates by id; only the remind container, which goes into slot 3.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
                new String[]{"include_base_toolbar"},
                new int[]{2},
                new int[]{R.layout.include_base_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.ll_remind_container, 3);
    }

    // Dirty flags: 0x1 toolbar, 0x4 fragmentHandler, 0x8 click listener
    public long mDirtyFlags = -1L;

    @NonNull
    public final android.widget.LinearLayout container;
    /**
     * The single click callback, built once with this binding as its handler and source id 1; the
     * first bind pass attaches it to the logout button.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    /**
     * Collects the four views into an array through mapBindings, using the include and id tables
     * above, then hands that array to the other constructor.
     */
    public LogoutAccountFragmentBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, mapBindings(component, view, 4, sIncludes, sViewsWithIds));
    }

    public LogoutAccountFragmentBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // The 1 is the count of observed local fields, and field 0 is the toolbar (see
        // onFieldChange); slots 1, 3 and 2 become the button, the remind container and the toolbar
        // binding.
        super(component, view, 1
                , (AppCompatButton) bindings[1], (androidx.appcompat.widget.LinearLayoutCompat) bindings[3], (com.pridelor.libbase.databinding.IncludeBaseToolbarBinding) bindings[2]
        );
        this.logoutButton.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        setContainedBinding(this.toolbarBinding);
        setRootTag(view);
        // Must be created before invalidateAll below, because the bind pass that call schedules
        // passes this callback to setOnClickListener.
        mCallback1 = new com.pridelor.libbase.login.generated.callback.ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so afterwards only bit 0x8 is pending, and the -1 initial
            // value is already replaced during construction.
            mDirtyFlags = 0x8L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if any local bit is set or the toolbar still has work of its own; the lock
     * covers only the local read.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for ids this layout does not declare, so the caller can tell nothing was set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.pridelor.libbase.login.ui.logoutaccount.LogoutAccountViewModel) variable);
        } else if (BR.fragmentHandler == variableId) {
            setFragmentHandler((LogoutAccountFragment.LogoutClickHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only stores the value: it sets no dirty bit and requests no rebind, and executeBindings
     * never reads it.
     */
    @Override
    public void setViewModel(@Nullable com.pridelor.libbase.login.ui.logoutaccount.LogoutAccountViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    public void setFragmentHandler(@Nullable com.pridelor.libbase.login.ui.logoutaccount.LogoutAccountFragment.LogoutClickHandler FragmentHandler) {
        // A click reads this field when it happens, so a new handler is used on the next click
        // even if the rebind requested below has not run yet.
        this.fragmentHandler = FragmentHandler;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.fragmentHandler);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear happen in one locked step, so bits set by another thread during the
        // pass stay for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 0x8 touches the button. For example, after setFragmentHandler the flags are
        // 0x4, so this is skipped and only the toolbar is rebound.
        if ((dirtyFlags & 0x8L) != 0) {
            this.logoutButton.setOnClickListener(mCallback1);
        }
        executeBindingsOn(toolbarBinding);
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onToolbarChanged((com.pridelor.libbase.databinding.IncludeBaseToolbarBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Only BR._all sets bit 0x1 and returns true; any other field id returns false and leaves the
     * flags unchanged.
     */
    public final boolean onToolbarChanged(com.pridelor.libbase.databinding.IncludeBaseToolbarBinding ToolbarBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onViewClick(int sourceId, android.view.View callbackArg_0) {
        boolean fragmentHandlerJavaLangObjectNull;
        // Copied into a local once, so the null check and the call use the same reference;
        // sourceId and the view are ignored, and with no handler the click does nothing.
        com.pridelor.libbase.login.ui.logoutaccount.LogoutAccountFragment.LogoutClickHandler fragmentHandler = this.fragmentHandler;

        fragmentHandlerJavaLangObjectNull = (fragmentHandler) != (null);
        if (fragmentHandlerJavaLangObjectNull) {
            fragmentHandler.onLogoutClick();
        }
    }
}
