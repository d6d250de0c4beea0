/*
 * Wires a 28-slot view lookup for the popwindow_bg_guide layout into the binding superclass and
 * tracks whether a rebind is pending. The static table maps 27 view ids to slots 1 to 27, with
 * slot 0 kept for the root. The two-argument constructor has mapBindings fill an array from that
 * table, and the three-argument constructor hands the cast slots to the superclass. No variables
 * or observed fields exist, so the dirty flag only moves between 1 after invalidateAll and 0 after
 * executeBindings.
 */
package com.galtetix.notelist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtetix.notelist.R;

public class PopwindowBgGuideBindingImpl extends PopwindowBgGuideBinding  {

    /**
     * Null because the layout has no include tags for mapBindings to resolve.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Id-to-slot table read by mapBindings; every slot number here must stay below the array size
     * of 28 passed in the constructor.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guid_dialog, 1);
        sViewsWithIds.put(R.id.guid_dialog_card_view, 2);
        sViewsWithIds.put(R.id.guid_view, 3);
        sViewsWithIds.put(R.id.guid_layout, 4);
        sViewsWithIds.put(R.id.guid_title, 5);
        sViewsWithIds.put(R.id.guid_dialog_arrow_view, 6);
        sViewsWithIds.put(R.id.guid_emoji_dialog, 7);
        sViewsWithIds.put(R.id.guid_emoji_dialog_arrow_card_view, 8);
        sViewsWithIds.put(R.id.emoji_pic_view, 9);
        sViewsWithIds.put(R.id.guid_emoji_title, 10);
        sViewsWithIds.put(R.id.guid_emoji_dialog_arrow_view, 11);
        sViewsWithIds.put(R.id.guid_paint_dialog, 12);
        sViewsWithIds.put(R.id.guid_paint_dialog_card_view, 13);
        sViewsWithIds.put(R.id.paint_guid_pic_image_view, 14);
        sViewsWithIds.put(R.id.guid_paint_title, 15);
        sViewsWithIds.put(R.id.guid_paint_dialog_arrow_view, 16);
        sViewsWithIds.put(R.id.guid_voice_dialog, 17);
        sViewsWithIds.put(R.id.guid_voice_dialog_card_view, 18);
        sViewsWithIds.put(R.id.paint_voice_image_view, 19);
        sViewsWithIds.put(R.id.guid_voice_title, 20);
        sViewsWithIds.put(R.id.guid_voice_dialog_arrow_view, 21);
        sViewsWithIds.put(R.id.reading_dialog, 22);
        sViewsWithIds.put(R.id.guid_font_dialog, 23);
        sViewsWithIds.put(R.id.guid_font_dialog_card_view, 24);
        sViewsWithIds.put(R.id.font_guid_pic_image_view, 25);
        sViewsWithIds.put(R.id.guid_font_title, 26);
        sViewsWithIds.put(R.id.guid_font_dialog_arrow_view, 27);
    }

    public PopwindowBgGuideBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 is one slot for the root plus the 27 ids in sViewsWithIds, so adding an id to the
        // table without raising this count leaves it no room.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    public PopwindowBgGuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order: for
        // example, slot 9 (emoji_pic_view) goes first as a plain View. Each cast must match the
        // view class in the layout, or a ClassCastException is thrown here. The local field count
        // is 0 since nothing is observed.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.view.View) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.RelativeLayout) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.view.View) bindings[27]
            , (androidx.cardview.widget.CardView) bindings[24]
            , (android.widget.TextView) bindings[26]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.view.View) bindings[16]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.view.View) bindings[21]
            , (androidx.cardview.widget.CardView) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.RelativeLayout) bindings[22]
            );
        // Clears this view's tag now that mapping is done, before setRootTag records this binding
        // on the root.
        this.firstRecommendLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks bit 0 dirty under the lock, then calls requestRebind outside it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction until executeBindings runs, since only that method resets the flags
     * to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Holds no variables: it stores nothing and returns true for any id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No observable fields are registered, so changes are never handled here.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the dirty flags, since with no variables there are no view values to write.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
