/*
 * Keeps the calendar screen's views in step with CalendarFragment.States and routes four toolbar
 * clicks to the ToolbarClickListener. Setters and observable-field callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits and updates
 * only the views they cover. Bit 0x1 is the isEmpty State, 0x2 the monthTitle State, 0x4 the
 * States variable, 0x8 the click variable and 0x10 a full refresh. The two inner State objects are
 * observed through local slots 0 and 1, which updateRegistration re-points whenever States is
 * re-read.
 */
package com.galtetix.notelist.databinding;

import app.listeners.ClickAdapter;

import binding.BindingIds;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtetix.notelist.R;

import app.binding.ViewBindingAdapters;

public class FragmentCalendarBindingImpl extends FragmentCalendarBinding implements ClickAdapter.OnClickAction {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    /**
     * Views found by id get binding slots 7 to 15. Slots 0 to 6 are the views found by tag, which
     * are the ones whose tags the constructor later clears.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_layout, 7);
        sViewsWithIds.put(R.id.calendarLayout, 8);
        sViewsWithIds.put(R.id.calendarView, 9);
        sViewsWithIds.put(R.id.fl_single_list_container, 10);
        sViewsWithIds.put(R.id.createNotesTextView, 11);
        sViewsWithIds.put(R.id.createNotesTextView2, 12);
        sViewsWithIds.put(R.id.note_fab2, 13);
        sViewsWithIds.put(R.id.fabAddNote, 14);
        sViewsWithIds.put(R.id.fabList, 15);
    }
    /**
     * The four callbacks are final, so they need attaching only once, on a full refresh. Their ids
     * map to toolbarBack 1, ivMonthPre 2, ivMonthNext 3 and imgSearchExpand 4.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback3;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    @Nullable
    public final android.view.View.OnClickListener mCallback4;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;

    public FragmentCalendarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the number of binding slots, indexes 0 to 15, filled from tags and the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public FragmentCalendarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable slots, matching the two cases in onFieldChange;
        // bindings[0] is the root RelativeLayout.
        super(bindingComponent, root, 2
            , (com.haibin.calendarview.CalendarLayout) bindings[8]
            , (com.haibin.calendarview.CalendarView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (com.github.clans.fab.FloatingActionButton) bindings[14]
            , (com.github.clans.fab.FloatingActionButton) bindings[15]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (com.github.clans.fab.FloatingActionMenu) bindings[13]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the binding tags on the tag-located views now that they are mapped; setRootTag
        // then marks root as belonging to this binding.
        this.imgSearchExpand.setTag(null);
        this.ivMonthNext.setTag(null);
        this.ivMonthPre.setTag(null);
        this.llNoNotesText.setTag(null);
        this.rlRoot.setTag(null);
        this.toolbarBack.setTag(null);
        this.tvDate.setTag(null);
        setRootTag(root);
        // Callback ids 1-4 come back through onClickAction. They are created before
        // invalidateAll so the first pass can attach them.
        mCallback3 = new ClickAdapter(this, 3);
        mCallback1 = new ClickAdapter(this, 1);
        mCallback4 = new ClickAdapter(this, 4);
        mCallback2 = new ClickAdapter(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x10 alone overlaps every mask in executeBindings
                // (0x17, 0x15, 0x16, 0x10), so the next pass re-reads everything and reattaches
                // the click listeners.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids other than states and click, telling the caller the variable does
        // not belong to this layout. A value of the wrong type fails the cast with
        // ClassCastException.
        boolean variableSet = true;
        if (BindingIds.states == variableId) {
            setStates((com.galtetix.notelist.ui.page.CalendarFragment.States) variable);
        }
        else if (BindingIds.click == variableId) {
            setClick((com.galtetix.notelist.ui.page.CalendarFragment.ToolbarClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStates(@Nullable com.galtetix.notelist.ui.page.CalendarFragment.States States) {
        this.mStates = States;
        synchronized(this) {
            // 0x4 is in both the 0x15 and 0x16 masks, so a new States refreshes both the no-notes
            // visibility and the date text, and re-registers both inner State objects.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.states);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable com.galtetix.notelist.ui.page.CalendarFragment.ToolbarClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            // 0x8 is in none of the executeBindings masks, so a new listener changes no view;
            // onClickAction reads mClick when a click happens.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.click);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings: 0 for isEmpty, 1 for
        // monthTitle.
        switch (localFieldId) {
            case 0 :
                return onChangeStates((com.kunminx.architecture.ui.state.State<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeStatesTvDate((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeStates(com.kunminx.architecture.ui.state.State<java.lang.Boolean> statesIsEmpty, int fieldId) {
        // Only a whole-object change notice marks the view dirty; any other field id is ignored
        // and false is returned. Bit 0x1 falls only in the 0x15 mask, so just the no-notes
        // visibility is redone.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeStatesTvDate(com.kunminx.architecture.ui.state.State<java.lang.String> statesTvDate, int fieldId) {
        // Same rule as onChangeStates, but sets 0x2, which only the 0x16 mask (the date text)
        // includes.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change arriving while views are being updated
        // sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when States or one of its State objects is null: false for
        // visibility and null for the text.
        java.lang.Boolean statesIsEmptyGet = false;
        boolean statesIsEmptyGetBoolean0 = false;
        com.galtetix.notelist.ui.page.CalendarFragment.States States = mStates;
        java.lang.String statesTvDateGet = null;
        com.kunminx.architecture.ui.state.State<java.lang.Boolean> statesIsEmpty = null;
        com.kunminx.architecture.ui.state.State<java.lang.String> statesTvDate = null;

        // 0x17 is the union of every bit that needs a value read from States; a pass with only 0x8
        // set skips all reads.
        if ((dirtyFlags & 0x17L) != 0) {


            if ((dirtyFlags & 0x15L) != 0) {

                    if (States != null) {
                        statesIsEmpty = States.isEmpty;
                    }
                    // Called even when statesIsEmpty is null, so slot 0 is re-pointed to the
                    // current State object or to none, for example after setStates(null).
                    updateRegistration(0, statesIsEmpty);


                    if (statesIsEmpty != null) {
                        statesIsEmptyGet = statesIsEmpty.get();
                    }


                    // safeUnbox turns a null Boolean into false, so an isEmpty State holding null
                    // gives setVisible(llNoNotesText, false).
                    statesIsEmptyGetBoolean0 = androidx.databinding.ViewDataBinding.safeUnbox(statesIsEmptyGet);
            }
            if ((dirtyFlags & 0x16L) != 0) {

                    if (States != null) {
                        statesTvDate = States.monthTitle;
                    }
                    updateRegistration(1, statesTvDate);


                    if (statesTvDate != null) {
                        statesTvDateGet = statesTvDate.get();
                    }
            }
        }
        // Only a full refresh (0x10) attaches the listeners; because the callbacks never change,
        // later passes leave them alone.
        if ((dirtyFlags & 0x10L) != 0) {

            this.imgSearchExpand.setOnClickListener(mCallback4);
            this.ivMonthNext.setOnClickListener(mCallback3);
            this.ivMonthPre.setOnClickListener(mCallback2);
            this.toolbarBack.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            ViewBindingAdapters.setVisible(this.llNoNotesText, statesIsEmptyGetBoolean0);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, statesTvDateGet);
        }
    }
    // click callbacks 1-4 all forward to the click listener
    @Override
    public final void onClickAction(int sourceId , android.view.View callbackArg_0) {
        switch (sourceId) {
            case 1:
            case 2:
            case 3:
            case 4: {
                // mClick is read at click time, so with no listener set the click does nothing.
                // The clicked view is the only argument, so the listener must tell the four
                // toolbar views apart from it.
                com.galtetix.notelist.ui.page.CalendarFragment.ToolbarClickListener Click = mClick;
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (Click != null);
                if (clickJavaLangObjectNull) {




                    Click.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

}
