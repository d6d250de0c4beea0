/*
 * Concrete achievement binding. A static table gives each view with an id a slot in the array that
 * mapBindings fills, the constructor hands those slots to the abstract constructor, and dirty
 * flags record whether a rebind is pending. No view is updated from mStates here: executeBindings
 * only clears the flags and setStates only stores the value.
 */
package com.galtetix.notelist.databinding;

import binding.BindingIds;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;

public class ActivityAchievementBindingImpl extends ActivityAchievementBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.notes_num, 1);
        sViewsWithIds.put(R.id.words_num, 2);
        sViewsWithIds.put(R.id.days_num, 3);
        sViewsWithIds.put(R.id.lin1, 4);
        sViewsWithIds.put(R.id.medal1_img, 5);
        sViewsWithIds.put(R.id.medal2_img, 6);
        sViewsWithIds.put(R.id.medal3_img, 7);
        sViewsWithIds.put(R.id.lin2, 8);
        sViewsWithIds.put(R.id.medal4_img, 9);
        sViewsWithIds.put(R.id.medal5_img, 10);
        sViewsWithIds.put(R.id.medal6_img, 11);
        sViewsWithIds.put(R.id.lin3, 12);
        sViewsWithIds.put(R.id.medal7_img, 13);
        sViewsWithIds.put(R.id.medal8_img, 14);
        sViewsWithIds.put(R.id.medal9_img, 15);
        sViewsWithIds.put(R.id.top_layout, 16);
    }

    public ActivityAchievementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root hierarchy and puts each view in the slot this table gives it
        // before the second constructor runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    public ActivityAchievementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[16]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tag on the root view; setRootTag then stores this binding on root so it can
        // later be looked up from the view.
        this.mainAchieveLayout.setTag(null);
        setRootTag(root);
        // The field initializer has already set every dirty bit; this call replaces them with 0x2
        // and requests a rebind.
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
        // Only the states id is accepted. Any other id returns false and leaves mStates unchanged,
        // and a non-States value under the states id throws ClassCastException at the cast.
        if (BindingIds.states == variableId) {
            setStates((com.galtetix.notelist.ui.page.activity.AchievementActivity.States) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStates(@Nullable com.galtetix.notelist.ui.page.activity.AchievementActivity.States States) {
        // Only the field changes: no dirty bit is set and no rebind is requested.
        this.mStates = States;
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
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
