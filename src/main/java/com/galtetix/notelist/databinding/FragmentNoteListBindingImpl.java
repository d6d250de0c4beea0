/*
 * Wires the note list screen's views into a binding that holds no variables of its own, so its
 * only rebind work is to forward to two lazily inflated stub layouts. The constructor maps the
 * inflated tree into a nine-slot array, hands the cast views to the parent, links both stubs back
 * to this binding and marks itself dirty. When executeBindings later runs, it clears the dirty
 * flags and then runs the bindings of whichever stubs have been inflated. mDirtyFlags is always
 * read and written under the object's lock.
 */
package com.galtetix.notelist.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.galtetix.notelist.R;
import com.galtetix.notelist.view.VpRecyclerView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FragmentNoteListBindingImpl extends FragmentNoteListBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Each entry maps a view id to its slot in the array that mapBindings fills; slot 0 is the
        // root layout, so the ids take slots 1 to 8 and mapBindings is told to allocate nine.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.trash_tips_container, 1);
        sViewsWithIds.put(R.id.stub_trash_tips, 2);
        sViewsWithIds.put(R.id.empty_img, 3);
        sViewsWithIds.put(R.id.empty_text, 4);
        sViewsWithIds.put(R.id.refreshLayout, 5);
        sViewsWithIds.put(R.id.recycle_list, 6);
        sViewsWithIds.put(R.id.cf_footer, 7);
        sViewsWithIds.put(R.id.vs_category_lock_container, 8);
    }
    // Non-zero while a rebind is pending
    public long mDirtyFlags = -1L;

    public FragmentNoteListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public FragmentNoteListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ClassicsFooter) bindings[7]
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[3]
            , (TextView) bindings[4]
            , (VpRecyclerView) bindings[6]
            , (SmartRefreshLayout) bindings[5]
            , new ViewStubProxy((ViewStub) bindings[2])
            , (FrameLayout) bindings[1]
            , new ViewStubProxy((ViewStub) bindings[8])
            );
        // Leaves the root layout's tag null once mapping has used it.
        this.noteListLayout.setTag(null);
        // Lets the binding created when this stub inflates point back to this one, so rebinds can
        // reach it later.
        this.trashTipsStub.setContainingBinding(this);
        this.categoryLockStub.setContainingBinding(this);
        // Stores this binding on the root view, so a later lookup of the binding from that view
        // returns this instance.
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
            mDirtyFlags = 0;
        }
        // getBinding stays null until the stub is inflated, so a stub that is never shown is
        // skipped here rather than failing.
        if (trashTipsStub.getBinding() != null) {
            executeBindingsOn(trashTipsStub.getBinding());
        }
        if (categoryLockStub.getBinding() != null) {
            executeBindingsOn(categoryLockStub.getBinding());
        }
    }
}
