/*
 * Binds the user-info fragment layout to typed view fields, with no variables and no observed
 * data. A static table gives 29 view ids the slots 1–29 of a bindings array, and slot 0 holds the
 * root ConstraintLayout. The two-argument constructor has mapBindings walk the view tree into that
 * 30-slot array. The array constructor then passes each slot to the superclass in its parameter
 * order. The one dirty flag is set during construction and cleared by executeBindings, which
 * writes nothing to any view.
 */
package com.pridelor.libbase.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.login.R;

public class UserInfoFragmentBindingImpl extends UserInfoFragmentBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewIds;
    static {
        // The layout has no include tags, so mapBindings gets no included-layout table.
        sIncludes = null;
        // Each number is the index at which mapBindings stores that view, and the array
        // constructor reads those same indexes. Changing an entry here needs the matching cast
        // below to change as well.
        sViewIds = new android.util.SparseIntArray();
        sViewIds.put(R.id.toolbar, 1);
        sViewIds.put(R.id.layout_head, 2);
        sViewIds.put(R.id.tv_title_head, 3);
        sViewIds.put(R.id.iv_user_icon, 4);
        sViewIds.put(R.id.iv_right1, 5);
        sViewIds.put(R.id.layout_name, 6);
        sViewIds.put(R.id.tv_title_name, 7);
        sViewIds.put(R.id.tv_user_name, 8);
        sViewIds.put(R.id.iv_right2, 9);
        sViewIds.put(R.id.tv_title_userid, 10);
        sViewIds.put(R.id.tv_userid, 11);
        sViewIds.put(R.id.layout_to_vip, 12);
        sViewIds.put(R.id.tv_title_vip, 13);
        sViewIds.put(R.id.tv_vip, 14);
        sViewIds.put(R.id.layout_bind_phone, 15);
        sViewIds.put(R.id.tv_title_number, 16);
        sViewIds.put(R.id.tv_number, 17);
        sViewIds.put(R.id.ic_login_unbind_phone, 18);
        sViewIds.put(R.id.iv_right5, 19);
        sViewIds.put(R.id.layout_login_type, 20);
        sViewIds.put(R.id.tv_title_login_type, 21);
        sViewIds.put(R.id.iv_login_type, 22);
        sViewIds.put(R.id.tv_login_type, 23);
        sViewIds.put(R.id.iv_right6, 24);
        sViewIds.put(R.id.layout_safe_center, 25);
        sViewIds.put(R.id.tv_title_safe, 26);
        sViewIds.put(R.id.iv_right7, 27);
        sViewIds.put(R.id.tv_outlogin, 28);
        sViewIds.put(R.id.container, 29);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public UserInfoFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 30 slots cover index 0 for the root plus indexes 1–29 from sViewIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewIds));
    }
    public UserInfoFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means the superclass keeps no observer slots, which is why
        // onFieldChange never has work to do. The casts must follow the superclass constructor's
        // parameter order, not index order; for example, bindings[29] comes first as the
        // FrameLayout container.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[29]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[27]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            );
        // The root is stored at index 0, which sViewIds never uses; its tag is cleared once
        // mapping has read it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Storing this binding on the root lets later lookups from the root view find it.
        setRootTag(root);
        // Marks the single flag and schedules a rebind, so a fresh binding reports pending work
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; any non-zero value means a rebind is pending.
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

    /**
     * Accepts every variable id and reports success without storing anything.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // There are no expressions to evaluate, so executing the bindings only clears the pending
        // state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
