/*
 * Connects the repeat-bind dialog layout to its variables. Only the confirm button has a binding:
 * a click listener that calls the DismissListener's dismissDialog. No observable fields are
 * tracked, so executeBindings does visible work only after a full invalidation, which the
 * constructor requests. The listener is read from mListener at click time, so setting it later
 * still takes effect.
 */
package com.pridelor.libbase.login.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.generated.callback.ViewClickListener;
import com.pridelor.libbase.login.StatusCodes;

@SuppressWarnings("unchecked")
public class BindPhoneRepeatBindDialogBindingImpl extends BindPhoneRepeatBindDialogBinding implements ViewClickListener.ClickHandler {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 to 4 hold views without expressions; slot 0 is the root and slot 1 the confirm
        // button, five slots in all, as passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_icon, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_hint, 4);
    }
    // dirty flags, see the flag mapping at the end of the class
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintRoot;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btnConfirm;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener clickCallback1;

    public BindPhoneRepeatBindDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public BindPhoneRepeatBindDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        this.btnConfirm = (androidx.appcompat.widget.AppCompatButton) bindings[1];
        this.btnConfirm.setTag(null);
        setRootTag(root);
        // listeners
        this.clickCallback1 = new ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit that executeBindings tests.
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
        // Returns false for ids other than StatusCodes.STATUS_12 and StatusCodes.STATUS_6; a value
        // of the wrong type fails the cast.
        if (StatusCodes.STATUS_12 == variableId) {
            setViewModel((com.pridelor.libbase.login.ui.dialog.BindPhoneRepeatViewModel) variable);
        }
        else if (StatusCodes.STATUS_6 == variableId) {
            setListener((com.pridelor.libbase.login.ui.dialog.BindPhoneRepeatDialog.DismissListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pridelor.libbase.login.ui.dialog.BindPhoneRepeatViewModel ViewModel) {
        // Only stored: no dirty bit is set and no rebind is requested, because nothing in
        // executeBindings reads the view model.
        this.mViewModel = ViewModel;
    }
    @Override
    public void setListener(@Nullable com.pridelor.libbase.login.ui.dialog.BindPhoneRepeatDialog.DismissListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // executeBindings does not test bit 0x2, so the pass requested here only clears the
            // flags; the new listener is used because onViewClick reads mListener on each click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(StatusCodes.STATUS_6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copied and cleared under the lock, so bits set in the meantime start another pass.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Runs on the first pass after construction; later passes caused by setListener skip
            // this.
            this.btnConfirm.setOnClickListener(clickCallback1);
        }
    }
    // callback impls
    @Override
    public final void onViewClick(int callbackId, android.view.View callbackArg) {

        switch(callbackId) {
                case 1: {
                    // listener != null
                    boolean listenerJavaLangObjectNull = false;
                    // listener
                    com.pridelor.libbase.login.ui.dialog.BindPhoneRepeatDialog.DismissListener listener = mListener;


                    // listener != null
                    listenerJavaLangObjectNull = (listener) != (null);
                    // A click before setListener, or after the listener is set to null, does
                    // nothing.
                    if (listenerJavaLangObjectNull) {


                        listener.dismissDialog();
                    }
                    break;
                }
        }
    }
    /* flag mapping
        flag 1 (0x2L): listener
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
