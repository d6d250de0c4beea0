/*
 * Keeps the category bar's label and tap in step with two bound variables. setEditNoteState and
 * setCategoryData store their object, mark a dirty bit and ask for a rebind. executeBindings later
 * takes and clears the bits under the lock, reads editNoteState.category down to its name and
 * writes that into the text view. The category field is watched through observer slot 0, so its
 * changes come back through onFieldChange. Taps go through mClick to onClickAction, which reads
 * mCategoryData only at tap time.
 */
package com.galtetix.notelist.databinding;

import app.listeners.ClickAdapter;

import binding.BindingIds;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.kunminx.architecture.ui.state.State;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.ui.page.EditNoteFragment;

/**
 * Binds the editor's category bar. The label follows editNoteState.category, and a tap calls
 * categoryData.showCategoryPopup. Dirty bits: 0x1 category field, 0x2 editNoteState, 0x4 categoryData,
 * 0x8 full invalidation.
 */
public class ViewEditCategoryBindingImpl extends ViewEditCategoryBinding implements ClickAdapter.OnClickAction {

    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @Nullable
    public final View.OnClickListener mClick;
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps the two image views to binding slots 2 and 3; slots 0 and 1, the root layout and
        // the text view, are not listed here.
        sViewsWithIds.put(R.id.category_img, 2);
        sViewsWithIds.put(R.id.detail_top_category_img, 3);
    }

    public ViewEditCategoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the size of the binding array, so the indices used in sViewsWithIds and in the
        // cast below must stay under it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public ViewEditCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observer slot, which is slot 0 used by updateRegistration for the
        // category field.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[1]
        );
        this.detailTopCategoryLayout.setTag(null);
        this.detailTopCategoryTv.setTag(null);
        setRootTag(root);
        // Built once with this binding as its action and source id 1, so the same listener object
        // is reused across rebinds.
        mClick = new ClickAdapter(this, 1);
        // Replaces the starting -1 with only the full-invalidation bit, so the first
        // executeBindings both fills the label and attaches the click listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BindingIds.editNoteState == variableId) {
            setEditNoteState((EditNoteFragment.EditNoteStates) variable);
        } else if (BindingIds.click == variableId) {
            // The click variable id feeds setCategoryData, so the tap target is set through
            // "click" and not through a category name.
            setCategoryData((EditNoteFragment.ToolbarActions) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Only slot 0 exists, so any other localFieldId reports no change and schedules
                // nothing.
                return onCategoryStateChange((State<Category>) object, fieldId);
        }
        return false;
    }

    public final boolean onCategoryStateChange(State<Category> CategoryState, int fieldId) {
        if (fieldId == BindingIds.categoryState) {
            synchronized (this) {
                    // Returning true after setting 0x1 makes the framework schedule a rebind that
                    // rereads the category name.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setEditNoteState(@Nullable EditNoteFragment.EditNoteStates editNoteState) {
        this.mEditNoteState = editNoteState;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.editNoteState);
        super.requestRebind();
    }

    @Override
    public void setCategoryData(@Nullable EditNoteFragment.ToolbarActions categoryData) {
        this.mCategoryData = categoryData;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.click);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing the flags in one locked step means a setter that runs during
            // binding leaves a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EditNoteFragment.EditNoteStates editNoteState = this.mEditNoteState;
        String categoryCategoryName = null;
        ObservableField<Category> editNoteStateCategory = null;
        Category categoryCategoryState = null;

        // 0xb is 0x1, 0x2 and 0x8 together; for example a call to setCategoryData alone leaves
        // 0x4, and 0x4 & 0xb is 0, so the label is not reread, because the tap target is only read
        // when a tap happens.
        if ((dirtyFlags & 0xbL) != 0) {



                if (editNoteState != null) {
                    // read editNoteState.category
                    editNoteStateCategory = editNoteState.category;
                }
                // Runs even when the field is null, which moves observer slot 0 to the current
                // field or clears it when editNoteState is null.
                updateRegistration(0, editNoteStateCategory);


                if (editNoteStateCategory != null) {
                    // read editNoteState.category.get()
                    categoryCategoryState = editNoteStateCategory.get();
                }


                // Any null link in the chain leaves the name null, so the text view is set to
                // null.
                if (categoryCategoryState != null) {
                    // read editNoteState.category.get().getName()
                    categoryCategoryName = categoryCategoryState.getName();
                }
        }
        // The listener never changes, so it is attached only on a full invalidation.
        if ((dirtyFlags & 0x8L) != 0) {

            this.detailTopCategoryLayout.setOnClickListener(mClick);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            TextViewBindingAdapter.setText(this.detailTopCategoryTv, categoryCategoryName);
        }
    }
    // callback impls
    @Override
    public final void onClickAction(int sourceId , android.view.View callbackArg_0) {
        // categoryData != null
        boolean categoryDataJavaLangObjectNull = false;
        // categoryData
        EditNoteFragment.ToolbarActions categoryData = this.mCategoryData;


        categoryDataJavaLangObjectNull = (categoryData) != (null);
        if (categoryDataJavaLangObjectNull) {


            // When no categoryData is bound the tap does nothing; otherwise the tapped view is
            // passed on.
            categoryData.showCategoryPopup(callbackArg_0);
        }
    }

}
