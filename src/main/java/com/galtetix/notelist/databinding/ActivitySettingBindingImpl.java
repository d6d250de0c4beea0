/*
 * Binds the settings screen layout to a fixed set of view references and keeps no data variables.
 * A static table gives each of 55 view ids a slot from 1 to 55. The short constructor has
 * mapBindings fill a 56-entry array from the inflated root, with slot 0 holding the root
 * LinearLayout. The long constructor casts each slot to its widget type and hands it to
 * ActivitySettingBinding. After that, the dirty-flag methods only track whether a rebind is
 * pending, because executeBindings changes no view.
 */
package com.galtetix.notelist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtetix.notelist.R;

/**
 * Accepts no variables and observes no fields, so after construction its only job is holding the
 * looked-up views. The logic that matters is the slot table and the casts that read it.
 */
public class ActivitySettingBindingImpl extends ActivitySettingBinding  {

    /**
     * Null, so mapBindings resolves no included layouts for this binding.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array. Every slot number must stay below the
     * array size of 56 passed in the short constructor, or the array index overflows.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is left out of the table because the constructor reads the root LinearLayout from
        // bindings[0].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_top, 1);
        sViewsWithIds.put(R.id.tv_back, 2);
        // Example: the view with id cl1 lands in slot 3, and the long constructor reads
        // bindings[3] and casts it to ConstraintLayout. Changing a number here means changing the
        // matching cast too; otherwise the wrong view reaches the superclass or a
        // ClassCastException is thrown.
        sViewsWithIds.put(R.id.cl1, 3);
        sViewsWithIds.put(R.id.iv_lock, 4);
        sViewsWithIds.put(R.id.tv_lock, 5);
        sViewsWithIds.put(R.id.iv_theme, 6);
        sViewsWithIds.put(R.id.tv_theme, 7);
        sViewsWithIds.put(R.id.iv_note, 8);
        sViewsWithIds.put(R.id.tv_note, 9);
        sViewsWithIds.put(R.id.iv_notify, 10);
        sViewsWithIds.put(R.id.tv_notify, 11);
        sViewsWithIds.put(R.id.sw_notify, 12);
        sViewsWithIds.put(R.id.iv_remember_bg, 13);
        sViewsWithIds.put(R.id.tv_remember_bg, 14);
        sViewsWithIds.put(R.id.sw_remember_bg, 15);
        sViewsWithIds.put(R.id.cl2, 16);
        sViewsWithIds.put(R.id.iv_read, 17);
        sViewsWithIds.put(R.id.tv_read, 18);
        sViewsWithIds.put(R.id.tv_read_desc, 19);
        sViewsWithIds.put(R.id.sw_read, 20);
        sViewsWithIds.put(R.id.layout_locate_note, 21);
        sViewsWithIds.put(R.id.iv_locate_note, 22);
        sViewsWithIds.put(R.id.tv_locate_note, 23);
        sViewsWithIds.put(R.id.tv_locate_note_desc, 24);
        sViewsWithIds.put(R.id.sw_locate_note, 25);
        sViewsWithIds.put(R.id.iv_logo, 26);
        sViewsWithIds.put(R.id.tv_logo, 27);
        sViewsWithIds.put(R.id.tv_logo_desc, 28);
        sViewsWithIds.put(R.id.sw_logo, 29);
        sViewsWithIds.put(R.id.iv_clip, 30);
        sViewsWithIds.put(R.id.tv_clip, 31);
        sViewsWithIds.put(R.id.tv_clip_desc, 32);
        sViewsWithIds.put(R.id.sw_clip, 33);
        sViewsWithIds.put(R.id.layout_auto_sort_todo, 34);
        sViewsWithIds.put(R.id.iv_todo, 35);
        sViewsWithIds.put(R.id.tv_todo, 36);
        sViewsWithIds.put(R.id.tv_todo_desc, 37);
        sViewsWithIds.put(R.id.sw_todo, 38);
        sViewsWithIds.put(R.id.iv_widget, 39);
        sViewsWithIds.put(R.id.tv_widget, 40);
        sViewsWithIds.put(R.id.tv_widget_desc, 41);
        sViewsWithIds.put(R.id.iv_add_note, 42);
        sViewsWithIds.put(R.id.tv_add_note, 43);
        sViewsWithIds.put(R.id.tv_create_mode_desc, 44);
        sViewsWithIds.put(R.id.view_create_note_temp, 45);
        sViewsWithIds.put(R.id.iv_pic, 46);
        sViewsWithIds.put(R.id.tv_pic, 47);
        sViewsWithIds.put(R.id.tv_pic_desc, 48);
        sViewsWithIds.put(R.id.iv_date, 49);
        sViewsWithIds.put(R.id.tv_date, 50);
        sViewsWithIds.put(R.id.tv_date_desc, 51);
        sViewsWithIds.put(R.id.iv_week, 52);
        sViewsWithIds.put(R.id.tv_week, 53);
        sViewsWithIds.put(R.id.tv_week_desc, 54);
        // Slot 55 is the highest in use, which is why the array size passed to mapBindings is 56.
        sViewsWithIds.put(R.id.tv_week_desc_emp, 55);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public ActivitySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects every mapped view first, then delegates so that all wiring lives in the
        // array-taking constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 56, sIncludes, sViewsWithIds));
    }
    public ActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional, so their order must match the parameter order of the
        // ActivitySettingBinding constructor, not the slot order. The 0 is the count of observed
        // local fields, which is consistent with onFieldChange never reacting to anything.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[49]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.ImageView) bindings[39]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.appcompat.widget.SwitchCompat) bindings[33]
            , (androidx.appcompat.widget.SwitchCompat) bindings[25]
            , (androidx.appcompat.widget.SwitchCompat) bindings[29]
            , (androidx.appcompat.widget.SwitchCompat) bindings[12]
            , (androidx.appcompat.widget.SwitchCompat) bindings[20]
            , (androidx.appcompat.widget.SwitchCompat) bindings[15]
            , (androidx.appcompat.widget.SwitchCompat) bindings[38]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[41]
            , (android.view.View) bindings[45]
            , (android.view.View) bindings[1]
            );
        // The root has no entry in the id table, so it is taken from slot 0.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Ties this binding to the root view through the root's tag.
        setRootTag(root);
        // Runs after every view is stored, so the first scheduled pass sees a fully built binding.
        invalidateAll();
    }

    /**
     * Overwrites the flags rather than ORing into them, replacing the all-ones starting value with
     * the single bit 0x1. The write is synchronized so it cannot interleave with executeBindings
     * clearing the flags.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock, so scheduling does not hold this object's monitor.
        requestRebind();
    }

    /**
     * True whenever any flag bit is set, for example right after construction (0x1), until
     * executeBindings runs.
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
     * Keeps no value and reports every variable id as set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Always false: with zero observed local fields, no field change can require a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the pending flags, which turns hasPendingBindings false; no view property is
     * written.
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
