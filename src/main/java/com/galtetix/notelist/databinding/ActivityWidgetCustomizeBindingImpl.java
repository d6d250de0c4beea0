/*
 * Binds the widget-customize screen's layout to typed view references and holds five variables for
 * it: four RecyclerView adapters and a States object. A static table gives each view that has an
 * id a slot. The short constructor fills a 39-slot array from the inflated tree through
 * mapBindings, and the long constructor passes those slots to the superclass in its parameter
 * order. One dirty-flag word, read and written under the instance lock, links invalidateAll,
 * hasPendingBindings and executeBindings. The variable setters only store their values and never
 * touch the flags, and executeBindings clears the flags without writing anything to the views.
 */
package com.galtetix.notelist.databinding;

import binding.BindingIds;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtetix.notelist.R;

public class ActivityWidgetCustomizeBindingImpl extends ActivityWidgetCustomizeBinding {

    /**
     * Null because the layout pulls in no included layouts, so mapBindings has no include slots to
     * fill.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root
        // ConstraintLayout, so the ids run from 1 to 38. If a slot number changes here, the
        // matching index in the long constructor must change too, or its cast will pick up the
        // wrong view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_layout, 1);
        sViewsWithIds.put(R.id.toolbar_layout, 2);
        sViewsWithIds.put(R.id.widget_preview_shadow_layout, 3);
        sViewsWithIds.put(R.id.widget_preview_shadow_img, 4);
        sViewsWithIds.put(R.id.card_view, 5);
        sViewsWithIds.put(R.id.widget_preview_layout, 6);
        sViewsWithIds.put(R.id.widget_bottom_bg_view, 7);
        sViewsWithIds.put(R.id.widget_title_layout, 8);
        sViewsWithIds.put(R.id.widget_all_tv, 9);
        sViewsWithIds.put(R.id.widget_add_img, 10);
        sViewsWithIds.put(R.id.theme_img, 11);
        sViewsWithIds.put(R.id.widget_center_card_view, 12);
        sViewsWithIds.put(R.id.widget_bottom_bg_img, 13);
        sViewsWithIds.put(R.id.widget_right_down_img, 14);
        sViewsWithIds.put(R.id.widget_note_content_layout, 15);
        sViewsWithIds.put(R.id.widget_note_title, 16);
        sViewsWithIds.put(R.id.widget_note_img, 17);
        sViewsWithIds.put(R.id.list_view, 18);
        sViewsWithIds.put(R.id.widget_note_content, 19);
        sViewsWithIds.put(R.id.widget_note_date, 20);
        sViewsWithIds.put(R.id.widget_note_locked_layout, 21);
        sViewsWithIds.put(R.id.widget_note_locked_img, 22);
        sViewsWithIds.put(R.id.widget_note_locked_title, 23);
        sViewsWithIds.put(R.id.widget_note_locked_date, 24);
        sViewsWithIds.put(R.id.widget_center_top_img, 25);
        sViewsWithIds.put(R.id.widget_preview_scrollview_layout, 26);
        sViewsWithIds.put(R.id.customize_tv1, 27);
        sViewsWithIds.put(R.id.recycler_view_1, 28);
        sViewsWithIds.put(R.id.recycler_view_2, 29);
        sViewsWithIds.put(R.id.recycler_view_3, 30);
        sViewsWithIds.put(R.id.seek_bar_tv, 31);
        sViewsWithIds.put(R.id.seek_bar_layout, 32);
        sViewsWithIds.put(R.id.seek_bar, 33);
        sViewsWithIds.put(R.id.recycler_view_4, 34);
        sViewsWithIds.put(R.id.bottom_layout, 35);
        sViewsWithIds.put(R.id.widget_select_btn, 36);
        sViewsWithIds.put(R.id.add_img, 37);
        sViewsWithIds.put(R.id.widget_select_tv, 38);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityWidgetCustomizeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 39 is one more than the highest slot, 38, so that index 0 can hold the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    public ActivityWidgetCustomizeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument casts a slot to the type the superclass expects; for example R.id.seek_bar
        // was put at 33, so bindings[33] is cast to SeekBar. The 0 is the count of observed local
        // fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[37]
            , (android.widget.FrameLayout) bindings[35]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.TextView) bindings[27]
            , (android.widget.ListView) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]
            , (androidx.recyclerview.widget.RecyclerView) bindings[29]
            , (androidx.recyclerview.widget.RecyclerView) bindings[30]
            , (androidx.recyclerview.widget.RecyclerView) bindings[34]
            , (android.widget.SeekBar) bindings[33]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.TextView) bindings[31]
            , (android.widget.ImageView) bindings[11]
            , (notes.easy.android.mynotes.models.views.ToolbarView) bindings[2]
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[12]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[24]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[16]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.galtetix.notelist.ui.view.TopFadeEdgeScrollView) bindings[26]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.TextView) bindings[38]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            );
        // The root sits at slot 0. Clearing its tag removes the marker that mapBindings used to
        // find it, and setRootTag then attaches this binding to the root view.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so the all-ones starting value of mDirtyFlags is
        // replaced with 0x20 before a rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        // Schedules a later executeBindings, which sets the word back to zero.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction or any invalidateAll until executeBindings resets the word to
        // zero.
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
        // Matches the id against the five known variables. An object of the wrong type makes the
        // cast throw ClassCastException, and an unknown id leaves every field untouched and
        // returns false.
        if (BindingIds.bgAdapter == variableId) {
            setBgAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        }
        else if (BindingIds.previewAdapter == variableId) {
            setPreviewAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        }
        else if (BindingIds.styleAdapter == variableId) {
            setStyleAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        }
        else if (BindingIds.states == variableId) {
            setStates((com.galtetix.notelist.ui.page.activity.widget.WidgetCustomizeActivity.States) variable);
        }
        else if (BindingIds.colorAdapter == variableId) {
            setColorAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBgAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter BgAdapter) {
        // Only stores the value: no dirty bit is set and no rebind is requested, so this call does
        // not update the views.
        this.mBgAdapter = BgAdapter;
    }
    @Override
    public void setPreviewAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter PreviewAdapter) {
        this.mPreviewAdapter = PreviewAdapter;
    }
    @Override
    public void setStyleAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter StyleAdapter) {
        this.mStyleAdapter = StyleAdapter;
    }
    @Override
    public void setStates(@Nullable com.galtetix.notelist.ui.page.activity.widget.WidgetCustomizeActivity.States States) {
        this.mStates = States;
    }
    @Override
    public void setColorAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter ColorAdapter) {
        this.mColorAdapter = ColorAdapter;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change notification never requests a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // Clears every pending bit under the lock; no variable value is applied to any view here.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
