/*
 * Connects the activity_widget_tutorial layout's views to the fields of its binding and tracks
 * whether a binding pass is pending. mapBindings fills a nine-slot array from the inflated tree.
 * The second constructor casts those slots into the base class and calls invalidateAll.
 * executeBindings then only clears mDirtyFlags, because no expressions are bound.
 */
package com.galtetix.notelist.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;

import notes.easy.android.mynotes.models.views.ToolbarView;

public class ActivityWidgetTutorialBindingImpl extends ActivityWidgetTutorialBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 holds the root LinearLayout, so the eight ids use slots 1 to 8.
        sViewsWithIds.put(R.id.top_layout, 1);
        sViewsWithIds.put(R.id.toolbar_layout, 2);
        sViewsWithIds.put(R.id.title_text_view_bg, 3);
        sViewsWithIds.put(R.id.title_text_view, 4);
        sViewsWithIds.put(R.id.text_des1, 5);
        sViewsWithIds.put(R.id.text_des2, 6);
        sViewsWithIds.put(R.id.text_des3, 7);
        sViewsWithIds.put(R.id.btm_image_view, 8);
    }
    // views
    @NonNull
    public final LinearLayout mboundView0;

    public ActivityWidgetTutorialBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine entries: the root plus slots 1 through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ActivityWidgetTutorialBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are in the base constructor's parameter order, so bindings[8], the
        // btm_image_view slot, is passed first and bindings[1] last.
        super(bindingComponent, root, 0
            , (ImageView) bindings[8]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[4]
            , (View) bindings[3]
            , (ToolbarView) bindings[2]
            , (View) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag begins with every bit set; any nonzero value makes hasPendingBindings
                // return true.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
