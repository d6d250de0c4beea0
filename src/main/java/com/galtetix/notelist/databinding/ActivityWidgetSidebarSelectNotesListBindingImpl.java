/*
 * Binds the views of the sidebar's select-notes-list layout to typed fields and keeps the dirty
 * state that hasPendingBindings reports. The short constructor walks the inflated tree with
 * mapBindings into a slot array. The long one casts those slots into the base class, tags the root
 * and calls invalidateAll. From then on mDirtyFlags stays 1 until executeBindings clears it, and
 * that pass changes no view because the layout binds no expressions.
 */
package com.galtetix.notelist.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.galtetix.notelist.R;

import notes.easy.android.mynotes.models.views.ToolbarView;

public class ActivityWidgetSidebarSelectNotesListBindingImpl extends ActivityWidgetSidebarSelectNotesListBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root LinearLayout, so the eleven ids take slots 1 to 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_layout, 1);
        sViewsWithIds.put(R.id.view, 2);
        sViewsWithIds.put(R.id.toolbar_layout, 3);
        sViewsWithIds.put(R.id.tag_layout, 4);
        sViewsWithIds.put(R.id.category_recycler, 5);
        sViewsWithIds.put(R.id.vp_pager_categories, 6);
        sViewsWithIds.put(R.id.empty_layout, 7);
        sViewsWithIds.put(R.id.empty_tv, 8);
        sViewsWithIds.put(R.id.create_now_layout, 9);
        sViewsWithIds.put(R.id.add_img, 10);
        sViewsWithIds.put(R.id.create_now_tv, 11);
    }
    // views
    @NonNull
    public final LinearLayout mboundView0;

    public ActivityWidgetSidebarSelectNotesListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the highest slot, 11, plus one for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public ActivityWidgetSidebarSelectNotesListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's parameter order rather than slot order, so
        // bindings[10], the add_img view, comes first.
        super(bindingComponent, root, 0
            , (ImageView) bindings[10]
            , (RecyclerView) bindings[5]
            , (LinearLayout) bindings[9]
            , (TextView) bindings[11]
            , (ConstraintLayout) bindings[7]
            , (TextView) bindings[8]
            , (LinearLayout) bindings[4]
            , (ToolbarView) bindings[3]
            , (View) bindings[1]
            , (View) bindings[2]
            , (ViewPager2) bindings[6]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts the binding with one pending pass.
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
        // Any variable id is reported as set, and nothing is stored.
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
            // hasPendingBindings returns false from here until invalidateAll sets the flag again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
