/*
 * Binds the editor-function settings layout to fixed view references and holds no data variables.
 * The static table assigns 18 id-only views to slots 1 through 18, and mapBindings fills a
 * 19-entry array from the root view. The second constructor casts each slot into the superclass
 * fields and keeps the root ConstraintLayout from slot 0. Dirty-flag state is reduced to one
 * invalidate bit, and executeBindings only clears it, so this class never pushes values into the
 * views.
 */
package com.galtetix.notelist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtetix.notelist.R;

public class ActivityEditorFunctionBindingImpl extends ActivityEditorFunctionBinding{

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each key is a view id and each value is its slot in the array built by mapBindings. Slot
        // 0 is left for the root, so the highest slot (18) gives the array size of 19 passed
        // below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_top, 1);
        sViewsWithIds.put(R.id.tv_back, 2);
        sViewsWithIds.put(R.id.scroll, 3);
        sViewsWithIds.put(R.id.tv_def_size, 4);
        sViewsWithIds.put(R.id.tv_def_size_value, 5);
        sViewsWithIds.put(R.id.iv_right1, 6);
        sViewsWithIds.put(R.id.tv_def_font, 7);
        sViewsWithIds.put(R.id.tv_def_font_value, 8);
        sViewsWithIds.put(R.id.iv_right2, 9);
        sViewsWithIds.put(R.id.tv_def_bg, 10);
        sViewsWithIds.put(R.id.cv_def_bg, 11);
        sViewsWithIds.put(R.id.iv_def_bg_value, 12);
        sViewsWithIds.put(R.id.iv_right3, 13);
        sViewsWithIds.put(R.id.tv_def_image_mode, 14);
        sViewsWithIds.put(R.id.tv_def_image_mode_value, 15);
        sViewsWithIds.put(R.id.iv_right_image_mode, 16);
        sViewsWithIds.put(R.id.tv_editor_fun, 17);
        sViewsWithIds.put(R.id.iv_right4, 18);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityEditorFunctionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    public ActivityEditorFunctionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument is the number of observed local fields, which is zero because nothing
        // is watched. The casts must follow the superclass constructor's parameter order, not slot
        // order: slot 11 (cv_def_bg) comes first as the CardView, then slot 12 as the
        // NoteBgEditView.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[11]
            , (notes.easy.android.mynotes.models.views.NoteBgEditView) bindings[12]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ScrollView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[17]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag, then setRootTag stores this binding on the root so it can
        // be looked up from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this layout defines. The field starts at all ones
                // because its initializer runs before the constructor body calls this method,
                // which then narrows it to 0x1.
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
            // Clearing the flags is the whole binding pass, so hasPendingBindings reports false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
