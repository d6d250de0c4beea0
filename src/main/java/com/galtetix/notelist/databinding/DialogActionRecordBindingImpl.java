/*
 * Holds the concrete binding for dialog_action_record, with no variables or expressions, so it
 * only maps views and tracks a dirty flag. The first constructor fills an eight-slot array from
 * the view tree through mapBindings and the id table. The second constructor casts the slots into
 * the base-class fields and keeps the root LinearLayout itself. It then marks the binding dirty so
 * one bind pass is scheduled, and that pass only resets the flag.
 */
package com.galtetix.notelist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtetix.notelist.R;

public class DialogActionRecordBindingImpl extends DialogActionRecordBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Assigns the seven ids slots 1 to 7; slot 0 stays for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.record_container, 1);
        sViewsWithIds.put(R.id.dialog_record_time, 2);
        sViewsWithIds.put(R.id.dialog_record_sound_wave, 3);
        sViewsWithIds.put(R.id.dialog_record_recording_btn, 4);
        sViewsWithIds.put(R.id.dialog_record_recording_tv, 5);
        sViewsWithIds.put(R.id.dialog_record_cancel_btn, 6);
        sViewsWithIds.put(R.id.dialog_record_finish_btn, 7);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public DialogActionRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root plus the seven listed ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public DialogActionRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the base constructor's parameter order, not slot order. For example, slot 6
        // (dialog_record_cancel_btn) becomes cancelButton and slot 1 (record_container) becomes
        // recordContainer.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.galtetix.notelist.ui.view.AudioRecordWaveView2) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        // The base class has no field for the root LinearLayout, so it is kept here from slot 0
        // after the super call.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overrides the all-ones initial flags with 0x1 and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The bind pass has nothing to apply, so it only clears the flags that
            // hasPendingBindings reads.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
