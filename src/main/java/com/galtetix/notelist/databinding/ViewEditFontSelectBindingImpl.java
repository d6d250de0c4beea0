/*
 * Data-binding implementation of the font toolbar layout, with no variables. The static table
 * gives each of the 23 ids in the layout an index from 1 to 23, mapBindings fills a 24-slot array
 * by those indexes, and the second constructor hands slots 1 to 23 to the parent in that order.
 * The dirty-flag field is the only state: invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings reports it, each under the instance lock.
 */
package com.galtetix.notelist.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.galtetix.notelist.R;

public class ViewEditFontSelectBindingImpl extends ViewEditFontSelectBinding  {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Each index must match the bindings[] position cast in the second constructor; changing
        // one without the other hands the parent a view of the wrong type or place.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bold_image, 1);
        sViewsWithIds.put(R.id.delete_line_image, 2);
        sViewsWithIds.put(R.id.display, 3);
        sViewsWithIds.put(R.id.font_bigger_image, 4);
        sViewsWithIds.put(R.id.font_color_image, 5);
        sViewsWithIds.put(R.id.font_color_layout, 6);
        sViewsWithIds.put(R.id.font_color_underline, 7);
        sViewsWithIds.put(R.id.layout_highlight, 8);
        sViewsWithIds.put(R.id.font_image, 9);
        sViewsWithIds.put(R.id.font_selected_holder, 10);
        sViewsWithIds.put(R.id.font_selected_layout, 11);
        sViewsWithIds.put(R.id.font_smaller_image, 12);
        sViewsWithIds.put(R.id.italic_image, 13);
        sViewsWithIds.put(R.id.layout_bold, 14);
        sViewsWithIds.put(R.id.layout_deleteline, 15);
        sViewsWithIds.put(R.id.layout_font, 16);
        sViewsWithIds.put(R.id.layout_font_bigger, 17);
        sViewsWithIds.put(R.id.layout_font_color, 18);
        sViewsWithIds.put(R.id.layout_font_smaller, 19);
        sViewsWithIds.put(R.id.layout_italic, 20);
        sViewsWithIds.put(R.id.layout_underline, 21);
        sViewsWithIds.put(R.id.size_of_font, 22);
        sViewsWithIds.put(R.id.underline_image, 23);
    }

    /**
     * -1 marks everything dirty until the constructor's invalidateAll sets it to 1.
     */
    public long mDirtyFlags = -1L;

    public ViewEditFontSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is one more than the highest index in sViewsWithIds, so slot 23 exists.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    public ViewEditFontSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With 0 local fields nothing is observed, which is why onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.view.View) bindings[10]
            , (notes.easy.android.mynotes.view.SovietHorizontalScrollView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.FrameLayout) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[23]
            );
        // Tags the root with this binding so a later bind on the same view finds it; invalidateAll
        // then schedules a first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, as no variable or field has a bit of its own.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it inside this call.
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
        // Every id is accepted and ignored: true reports the variable as handled although nothing
        // is stored.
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
            // No view takes a value, so a pass only clears the flags, after which
            // hasPendingBindings is false.
            mDirtyFlags = 0;
        }
    }
}
