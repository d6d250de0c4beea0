/*
 * Concrete binding for the tag settings layout that finds ten views: it forwards eight to the
 * parent type and keeps the root and the add-button layout itself. Its one live binding is a click
 * listener. executeBindings attaches the listener to addButtonLayout when invalidateAll has set
 * bit 0x4. Each click reaches onClickAction, which calls onAddClick on the current ClickHandler.
 * setClick marks bit 0x2 and requests a rebind, while setStates only stores its value.
 */
package com.galtetix.notelist.databinding;

import app.listeners.ClickAdapter;

import binding.BindingIds;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtetix.notelist.R;

/**
 * Implements the click callback itself, so the listener built in the constructor can call back
 * into this object.
 */
public class ActivityTagSettingsBindingImpl extends ActivityTagSettingsBinding implements ClickAdapter.OnClickAction   {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 and 1 have no id entry; they hold the root and the add-button layout, which the
        // constructor reads directly.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_layout, 2);
        sViewsWithIds.put(R.id.view_toolbar_background, 3);
        sViewsWithIds.put(R.id.toolbar_layout, 4);
        sViewsWithIds.put(R.id.category_recycler, 5);
        sViewsWithIds.put(R.id.empty_layout, 6);
        sViewsWithIds.put(R.id.empty_img, 7);
        sViewsWithIds.put(R.id.empty_text, 8);
        // Slot 9 is the highest, which is why mapBindings gets an array size of 10.
        sViewsWithIds.put(R.id.add_view, 9);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.LinearLayout addButtonLayout;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener clickListener;

    public ActivityTagSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ActivityTagSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional and must follow the parent constructor's parameter order. For
        // example, bindings[9] becomes addView and bindings[5] becomes categoryRecycler.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (notes.easy.android.mynotes.models.views.ToolbarView) bindings[4]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Kept in this class rather than the parent so executeBindings can attach the listener to
        // it.
        this.addButtonLayout = (android.widget.LinearLayout) bindings[1];
        this.addButtonLayout.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickAdapter(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the one that makes executeBindings attach the listener, so a full
                // invalidation re-attaches it.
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
        // vm sets the states and click sets the handler. Any other id returns false, and a value
        // of the wrong type throws ClassCastException.
        if (BindingIds.vm == variableId) {
            setStates((com.galtetix.notelist.ui.page.activity.TagSettingActivity.States) variable);
        }
        else if (BindingIds.click == variableId) {
            setClick((com.galtetix.notelist.ui.page.activity.TagSettingActivity.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStates(@Nullable com.galtetix.notelist.ui.page.activity.TagSettingActivity.States States) {
        // Only stores the value, with no dirty bit, notification or rebind.
        this.mStates = States;
    }
    @Override
    public void setClick(@Nullable com.galtetix.notelist.ui.page.activity.TagSettingActivity.ClickHandler Click) {
        this.mClick = Click;
        // Bit 0x2 is ORed in so that other pending bits survive. executeBindings never tests it,
        // so it only forces a pass and makes hasPendingBindings true.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells property observers that click changed before the rebind is scheduled.
        notifyPropertyChanged(BindingIds.click);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, then works on the copy, so bits set during
        // the pass wait for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after construction the flags are 0x4 and the listener is attached. A later
        // setClick leaves only 0x2, which fails this test. The attached listener still reaches the
        // new handler, because it reads mClick at click time.
        if ((dirtyFlags & 0x4L) != 0) {
            this.addButtonLayout.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    // listener impls
    @Override
    public final void onClickAction(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        com.galtetix.notelist.ui.page.activity.TagSettingActivity.ClickHandler click = mClick;

        // A null handler makes the click do nothing. sourceId is not checked, so any source
        // reaching here calls onAddClick.
        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {

            click.onAddClick();
        }
    }
}
