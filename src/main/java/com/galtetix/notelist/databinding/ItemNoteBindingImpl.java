/*
 * Shows a Note's title in the item_note layout. setVariable accepts the
 * BindingIds.noteWithSubItems id and passes the value to setNote, which stores it, sets dirty bit
 * 0x1, notifies observers and requests a rebind. executeBindings snapshots and clears the flags
 * under the lock. When bit 0x1 or the invalidateAll bit 0x2 is set, it writes getTitle() into
 * titleText.
 */
package com.galtetix.notelist.databinding;

import binding.BindingIds;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemNoteBindingImpl extends ItemNoteBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There is no id map, so both views are found through their binding tags: the root lands
        // in slot 0 and the title in slot 1.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    /**
     * Held only in the implementation, because the abstract type has no field for this view.
     */
    @NonNull
    public final android.widget.TextView titleText;

    public ItemNoteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ItemNoteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The cast assumes slot 1 is the title TextView, the only tagged child.
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // The id checked here is noteWithSubItems, not a note id; any other id returns false and
        // leaves mNote unchanged.
        if (BindingIds.noteWithSubItems == variableId) {
            setNote((com.galtetix.notelist.data.bean.Note) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNote(@Nullable com.galtetix.notelist.data.bean.Note Note) {
        this.mNote = Note;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll, so a full rebind is not dropped.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.noteWithSubItems);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;

        synchronized(this) {
            // Snapshot and reset under the lock, so bits set by another thread after this point
            // wait for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galtetix.notelist.data.bean.Note note = mNote;
        java.lang.String noteTitle = null;
        // Example: after only setNote, dirtyFlags is 0x1, and 0x1 & 0x3 is non-zero, so the title
        // is read; after only invalidateAll, 0x2 passes too.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null note leaves noteTitle null, and that null is written to the text view.
                if (note != null) {
                    // read note.title
                    noteTitle = note.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Uses the same mask as the read above, so the view is updated exactly when the title
            // was re-read.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, noteTitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): note
        flag 1 (0x2L): null
        flag mapping end*/
}
