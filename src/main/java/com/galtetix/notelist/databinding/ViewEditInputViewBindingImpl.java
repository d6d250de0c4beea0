/*
 * Builds the input bar binding. mapBindings fills a five-slot array from the id table, and the
 * constructor takes the image view, the layout and the recycler from slots 2 to 4, while the
 * helper view is looked up with findViewById on the root. The layout declares no variables, so
 * invalidateAll, hasPendingBindings and executeBindings only move a dirty flag between 0x1 and 0.
 */
package com.galtetix.notelist.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.galtetix.notelist.R;

public class ViewEditInputViewBindingImpl extends ViewEditInputViewBinding  {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.input_helper_view, 1);
        sViewsWithIds.put(R.id.iv_more_function, 2);
        sViewsWithIds.put(R.id.more_function_layout, 3);
        sViewsWithIds.put(R.id.rv_function, 4);
    }

    public long mDirtyFlags = -1L;

    public ViewEditInputViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count must exceed the highest slot in the table, which is 4 here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ViewEditInputViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root must contain R.id.input_helper_view, since findViewById searches only root and
        // its descendants.
        super(bindingComponent, root, 0
            // InputHelperView.getId() answers its toolbar number, so mapBindings cannot find it by id.
            , (com.onegravity.rteditor.toolbar.InputHelperView) root.findViewById(R.id.input_helper_view)
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        setRootTag(root);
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
            // Clearing the flag under the same lock as invalidateAll keeps hasPendingBindings
            // consistent when the two run on different threads.
            mDirtyFlags = 0;
        }
    }
}
