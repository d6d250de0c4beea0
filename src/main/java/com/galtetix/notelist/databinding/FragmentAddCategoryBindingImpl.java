/*
 * Holds the concrete binding for fragment_add_category: it maps views, accepts two variables and
 * routes clicks on addCategoryLayout to the current click handler. The constructor fills an
 * eight-slot array through mapBindings, keeps the root ConstraintLayout, and creates one
 * ClickAdapter listener tied to this binding. It then sets the 0x4 dirty bit, so the first
 * executeBindings installs that listener once. After that, a click calls onClickAction, which
 * reads clickHandler at click time; a later setClickHandler call therefore needs no listener
 * change, even though it sets bit 0x2 and requests a rebind.
 */
package com.galtetix.notelist.databinding;

import binding.BindingIds;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtetix.notelist.R;

public class FragmentAddCategoryBindingImpl extends FragmentAddCategoryBinding implements app.listeners.ClickAdapter.OnClickAction {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids take slots 2 to 7; slot 0 is the root, and slot 1 is addCategoryLayout, which is
        // absent from this table.
        sViewsWithIds.put(R.id.view_toolbar_background, 2);
        sViewsWithIds.put(R.id.top_layout, 3);
        sViewsWithIds.put(R.id.toolbar_layout, 4);
        sViewsWithIds.put(R.id.category_recycler, 5);
        sViewsWithIds.put(R.id.add_view, 6);
        sViewsWithIds.put(R.id.view_outside, 7);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    public FragmentAddCategoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root, addCategoryLayout and the six listed ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public FragmentAddCategoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the base constructor's order: for example, slot 6 becomes addView and slot
        // 1 becomes addCategoryLayout.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (notes.easy.android.mynotes.models.views.ToolbarView) bindings[4]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[2]
            );
        // The tags on the two bound views are cleared once they are located.
        this.addCategoryLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new app.listeners.ClickAdapter(this, 1);
        // The listener was created just above, so the bind pass this schedules has a non-null
        // mCallback1 to install.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the flag executeBindings tests before installing the click listener;
                // bit 0x2 belongs to clickHandler.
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
        // Both ids come from BindingIds. Any other id returns false, so the caller learns this
        // layout has no such variable.
        if (BindingIds.addCategoryStates == variableId) {
            setAddCategoryStates((com.galtetix.notelist.ui.page.AddCategoryFragment.AddCategoryStates) variable);
        }
        else if (BindingIds.clickHandler == variableId) {
            setClickHandler((com.galtetix.notelist.ui.page.AddCategoryFragment.AddCategoryTrigger) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable com.galtetix.notelist.ui.page.AddCategoryFragment.AddCategoryTrigger ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            // Marks clickHandler as changed under the same lock that executeBindings uses to read
            // and clear the flags.
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of the clickHandler property, then schedules a bind pass.
        notifyPropertyChanged(BindingIds.clickHandler);
        super.requestRebind();
    }
    @Override
    public void setAddCategoryStates(@Nullable com.galtetix.notelist.ui.page.AddCategoryFragment.AddCategoryStates addCategoryStates) {
        // Only stores the value; no dirty bit is set and no rebind is requested.
        this.addCategoryStates = addCategoryStates;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a setter running during this pass
            // sets bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 0x4 is tested. For example, after setClickHandler alone the copied flags are
        // 0x2, and 0x2 & 0x4 is 0, so the existing listener stays in place.
        if ((dirtyFlags & 0x4L) != 0) {
            this.addCategoryLayout.setOnClickListener(mCallback1);
        }
    }

    // callback impls
    @Override
    public final void onClickAction(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull;
        // clickHandler
        com.galtetix.notelist.ui.page.AddCategoryFragment.AddCategoryTrigger clickHandler = this.clickHandler;

        // Reads the field once into a local so the null check and the call use the same handler,
        // even if it is replaced meanwhile. sourceId is not checked, since mCallback1 is the only
        // callback.
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {

            // A click while no handler is set does nothing.
            clickHandler.trigger();
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): clickHandler
        flag 2 (0x4L): null
    flag mapping end*/
}
