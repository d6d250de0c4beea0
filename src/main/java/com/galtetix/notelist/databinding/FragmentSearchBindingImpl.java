/*
 * Concrete binding for the search screen. The constructor maps 27 views out of the inflated tree,
 * passes 26 of them to the parent in its parameter order and keeps the root LinearLayout itself.
 * The two variables arrive either through their setters or through setVariable, which dispatches
 * on the BindingIds value, and the setters only store what they are given. Dirty state lives in
 * mDirtyFlags under the object lock: invalidateAll sets it and requests a rebind, and
 * executeBindings clears it without touching any view.
 */
package com.galtetix.notelist.databinding;

import binding.BindingIds;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.SearchFragment;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class FragmentSearchBindingImpl extends FragmentSearchBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so the ids fill slots 1 to 26, which is why mapBindings gets 27. For
        // example, R.id.search_edit maps to 6, and the constructor reads bindings[6] as the
        // EditText passed as searchEdit.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_layout, 1);
        sViewsWithIds.put(R.id.search_input_layout, 2);
        sViewsWithIds.put(R.id.reset_view, 3);
        sViewsWithIds.put(R.id.view_search_layout, 4);
        sViewsWithIds.put(R.id.view_search, 5);
        sViewsWithIds.put(R.id.search_edit, 6);
        sViewsWithIds.put(R.id.search_delete, 7);
        sViewsWithIds.put(R.id.cancel_search, 8);
        sViewsWithIds.put(R.id.refreshLayout, 9);
        sViewsWithIds.put(R.id.notes_list, 10);
        sViewsWithIds.put(R.id.cf_footer, 11);
        sViewsWithIds.put(R.id.search_scrollview, 12);
        sViewsWithIds.put(R.id.cl_search_history_container, 13);
        sViewsWithIds.put(R.id.iv_clear_search_history, 14);
        sViewsWithIds.put(R.id.tv_search_history_title, 15);
        sViewsWithIds.put(R.id.search_history_Layout, 16);
        sViewsWithIds.put(R.id.colors_recycler, 17);
        sViewsWithIds.put(R.id.type_recycler, 18);
        sViewsWithIds.put(R.id.tv_category_title, 19);
        sViewsWithIds.put(R.id.sv_category_data, 20);
        sViewsWithIds.put(R.id.flowlayout, 21);
        sViewsWithIds.put(R.id.tag_title, 22);
        sViewsWithIds.put(R.id.sv_tag_title_data, 23);
        sViewsWithIds.put(R.id.tagLayout, 24);
        sViewsWithIds.put(R.id.empty_layout, 25);
        sViewsWithIds.put(R.id.empty_desc, 26);
    }
    // Non-zero while a rebind is pending
    public long mDirtyFlags = -1L;
    @NonNull
    public final LinearLayout mboundView0;

    public FragmentSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    public FragmentSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's parameter order, not slot order. Swapping two entries of
        // the same type, such as the ScrollViews at slots 12, 20 and 23, would still compile but
        // bind the wrong views to those fields.
        super(bindingComponent, root, 0
            , (TextView) bindings[8]
            , (ClassicsFooter) bindings[11]
            , (ConstraintLayout) bindings[13]
            , (RecyclerView) bindings[17]
            , (TextView) bindings[26]
            , (LinearLayout) bindings[25]
            , (TagFlowLayout) bindings[21]
            , (ImageView) bindings[14]
            , (RecyclerView) bindings[10]
            , (SmartRefreshLayout) bindings[9]
            , (ImageView) bindings[3]
            , (ImageView) bindings[7]
            , (EditText) bindings[6]
            , (TagFlowLayout) bindings[16]
            , (ConstraintLayout) bindings[2]
            , (ScrollView) bindings[12]
            , (ScrollView) bindings[20]
            , (ScrollView) bindings[23]
            , (TagFlowLayout) bindings[24]
            , (TextView) bindings[22]
            , (View) bindings[1]
            , (TextView) bindings[19]
            , (TextView) bindings[15]
            , (RecyclerView) bindings[18]
            , (ImageView) bindings[5]
            , (ConstraintLayout) bindings[4]
            );
        // The root LinearLayout has no field in the parent, so this class keeps it itself, then
        // resets its tag to null.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set; any non-zero value is enough for hasPendingBindings to
                // report a pending rebind.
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
        // For example, setVariable(BindingIds.click, actions) stores actions in mClick and returns
        // true, while an unknown id stores nothing and returns false. A value of the wrong type
        // throws ClassCastException at the cast, but null passes through.
        if (BindingIds.searchStates == variableId) {
            setSearchStates((SearchFragment.SearchStates) variable);
        }
        else if (BindingIds.click == variableId) {
            setClick((SearchFragment.SearchActions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSearchStates(@Nullable SearchFragment.SearchStates VmSearch) {
        // Only stores the value; no dirty bit is set and no rebind is requested here.
        this.mSearchStates = VmSearch;
    }
    @Override
    public void setClick(@Nullable SearchFragment.SearchActions Click) {
        // Same as setSearchStates: the value is stored with no flag change and no rebind request.
        this.mClick = Click;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind, since no view is updated from either
            // variable.
            mDirtyFlags = 0;
        }
    }
}
