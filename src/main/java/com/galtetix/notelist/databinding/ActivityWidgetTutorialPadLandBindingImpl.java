/*
 * Fills ActivityWidgetTutorialPadLandBinding's fields from the inflated
 * activity_widget_tutorial_pad_land tree and keeps the flag that tells the binding runtime a pass
 * is due. mapBindings collects ten slots. The second constructor casts them into the base class
 * and calls invalidateAll. executeBindings clears mDirtyFlags without changing any view, as the
 * layout has no bound expressions.
 */
package com.galtetix.notelist.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;

import notes.easy.android.mynotes.models.views.ToolbarView;

public class ActivityWidgetTutorialPadLandBindingImpl extends ActivityWidgetTutorialPadLandBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here differ from ActivityWidgetTutorialPadBindingImpl's table; for example,
        // btm_image_view is 3 rather than 8, so the casts must follow this table.
        sViewsWithIds.put(R.id.top_layout, 1);
        sViewsWithIds.put(R.id.toolbar_layout, 2);
        sViewsWithIds.put(R.id.btm_image_view, 3);
        sViewsWithIds.put(R.id.text_scrollview, 4);
        sViewsWithIds.put(R.id.title_text_view_bg, 5);
        sViewsWithIds.put(R.id.title_text_view, 6);
        sViewsWithIds.put(R.id.text_des1, 7);
        sViewsWithIds.put(R.id.text_des2, 8);
        sViewsWithIds.put(R.id.text_des3, 9);
    }
    // views
    @NonNull
    public final LinearLayout mboundView0;

    public ActivityWidgetTutorialPadLandBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten entries: slot 0 for the root and slots 1 to 9 from the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ActivityWidgetTutorialPadLandBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[3], the btm_image_view slot, goes first because the base constructor lists
        // btmImageView first, and bindings[4] lands fifth as textScrollview.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (NestedScrollView) bindings[4]
            , (TextView) bindings[6]
            , (View) bindings[5]
            , (ToolbarView) bindings[2]
            , (View) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with the single bit that marks a pending
                // pass.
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
            // hasPendingBindings now reports false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
