/*
 * Connects the edit button card to the bound click target. The single listener is made once in the
 * constructor, attached during a full invalidation pass, and calls onClickAction on each tap.
 * onClickAction reads mClick at that moment, so changing the target with setClick takes effect on
 * the next tap with no rebinding work.
 */
package com.galtetix.notelist.databinding;

import app.listeners.ClickAdapter;

import binding.BindingIds;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.galtetix.notelist.ui.page.EditNoteFragment;

public class ViewEditFabEditBindingImpl extends ViewEditFabEditBinding implements ClickAdapter.OnClickAction {

    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @Nullable
    public final View.OnClickListener clickListener;
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // No ids are mapped, so the binding array holds only the root card in slot 0.
        sViewsWithIds = null;
    }

    public ViewEditFabEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public ViewEditFabEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.cardview.widget.CardView) bindings[0]
        );
        this.fabEdit.setTag(null);
        setRootTag(root);
        clickListener = new ClickAdapter(this, 1);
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
            // Bit 0x2 stands for full invalidation and 0x1 for a new click target.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BindingIds.click == variableId) {
            // Any other variable id is rejected by returning false.
            setClick((EditNoteFragment.ToolbarActions) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setClick(@Nullable EditNoteFragment.ToolbarActions click) {
        this.mClick = click;
        synchronized (this) {
            // Bit 0x1 is marked even though executeBindings only acts on 0x2; the new target is
            // picked up when the next tap reads mClick.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.click);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, after setClick alone the flags are 0x1, and 0x1 & 0x2 is 0, so the listener
        // is not attached again.
        if ((dirtyFlags & 0x2L) != 0) {

            this.fabEdit.setOnClickListener(clickListener);
        }
    }
    // callback impls
    @Override
    public final void onClickAction(int sourceId , android.view.View callbackArg_0) {
        // click
        EditNoteFragment.ToolbarActions click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;



        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {


            // A tap with no bound target is ignored; the source id and the tapped view go unused.
            click.resetFormat();
        }
    }

}
