/*
 * Concrete binding for the main fragment layout: it maps the layout's views into the parent's
 * fields, wires four click listeners to the click handler, and keeps the date text in step with
 * states.dateOfToday. Setters and field-change callbacks record pending work as bits in dirtyFlags
 * and request a rebind; executeBindings later takes and clears those bits under the lock and
 * updates only the views those bits cover. Clicks pass through ClickAdapter instances tagged 1 to
 * 4, which call back into onClickAction, where the current handler is looked up at click time.
 * After the main updates, the bindings of any inflated view stubs are run.
 */
package com.galtetix.notelist.databinding;

import app.listeners.ClickAdapter;

import com.pridelor.libbase.login.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.kunminx.architecture.ui.state.State;
import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.MainFragment;
import com.galtetix.notelist.ui.view.BatchActionItem;

public class FragmentMainBindingImpl extends FragmentMainBinding implements ClickAdapter.OnClickAction {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Maps each view id to its slot in the array that mapBindings builds; slots 0 to 4 are not
     * listed here, and they hold the root and the four views whose tags the constructor resets to
     * null.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        INCLUDES = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_layout, 5);
        sViewsWithIds.put(R.id.view_toolbar_background, 6);
        sViewsWithIds.put(R.id.guid_toolbar_bottom, 7);
        sViewsWithIds.put(R.id.exit_edit, 8);
        sViewsWithIds.put(R.id.toolbar_title, 9);
        sViewsWithIds.put(R.id.iv_vip, 10);
        sViewsWithIds.put(R.id.cate_recycler, 11);
        sViewsWithIds.put(R.id.calendar_view, 12);
        sViewsWithIds.put(R.id.tag_add_img, 13);
        sViewsWithIds.put(R.id.iv_category_setting, 14);
        sViewsWithIds.put(R.id.tv_cancle, 15);
        sViewsWithIds.put(R.id.tv_selected_count, 16);
        sViewsWithIds.put(R.id.vp_pager_categories, 17);
        sViewsWithIds.put(R.id.fl_single_list_container, 18);
        sViewsWithIds.put(R.id.note_fab, 19);
        sViewsWithIds.put(R.id.fabAddNote, 20);
        sViewsWithIds.put(R.id.fabList, 21);
        sViewsWithIds.put(R.id.stub_bubble, 22);
        sViewsWithIds.put(R.id.stub_bottom_action_layout, 23);
        sViewsWithIds.put(R.id.stub_top_login_tips, 24);
        sViewsWithIds.put(R.id.stub_sync_loading, 25);
        sViewsWithIds.put(R.id.ll_batch_edit, 26);
        sViewsWithIds.put(R.id.ll_type, 27);
        sViewsWithIds.put(R.id.ll_archive, 28);
        sViewsWithIds.put(R.id.ll_unfavorite, 29);
        sViewsWithIds.put(R.id.ll_top, 30);
        sViewsWithIds.put(R.id.ll_reset, 31);
        sViewsWithIds.put(R.id.ll_delete, 32);
    }

    /**
     * Each listener is created once in the constructor and attached only on a full rebind (bit
     * 0x10); each carries the source id that onClickAction switches on.
     */
    @Nullable
    public final View.OnClickListener dateListener;

    @Nullable
    public final View.OnClickListener moreActionListener;

    @Nullable
    public final View.OnClickListener searchListener;

    @Nullable
    public final View.OnClickListener selectAllListener;

    /**
     * Pending-work bits: 0x1 means the observed date value changed, 0x2 that states was replaced,
     * 0x8 that click was replaced, and 0x10 that everything must be rebound. The field is read and
     * written only inside synchronized(this), and the -1 start value is overwritten by
     * invalidateAll in the constructor.
     */
    public long dirtyFlags = -1L;

    public FragmentMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 33 slots (indices 0 to 32), covering the ids in
        // sViewsWithIds plus slots 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, INCLUDES, sViewsWithIds));
    }

    /**
     * The casts fix which slot feeds which parent field, for example slot 3 becomes dateOfToday
     * and slot 1 becomes moreAction, so they must agree with the indices in sViewsWithIds.
     */
    public FragmentMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 gives one observed field, slot 0, which holds states.dateOfToday.
        super(bindingComponent, root, 1
                , (FrameLayout) bindings[12]
                , (RecyclerView) bindings[11]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[3]
                , (ImageView) bindings[8]
                , (FloatingActionButton) bindings[20]
                , (FloatingActionButton) bindings[21]
                , (FrameLayout) bindings[18]
                , (View) bindings[7]
                , (ImageView) bindings[14]
                , (ImageView) bindings[10]
                , (BatchActionItem) bindings[28]
                , (LinearLayout) bindings[26]
                , (BatchActionItem) bindings[32]
                , (BatchActionItem) bindings[31]
                , (BatchActionItem) bindings[30]
                , (BatchActionItem) bindings[27]
                , (BatchActionItem) bindings[29]
                , (ImageView) bindings[1]
                , (FloatingActionMenu) bindings[19]
                , (ImageView) bindings[2]
                , new ViewStubProxy((ViewStub) bindings[23])
                , new ViewStubProxy((ViewStub) bindings[22])
                , new ViewStubProxy((ViewStub) bindings[25])
                , new ViewStubProxy((ViewStub) bindings[24])
                , (ImageView) bindings[13]
                , (AppCompatTextView) bindings[9]
                , (View) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[15]
                , (TextView) bindings[16]
                , (View) bindings[6]
                , (ViewPager2) bindings[17]
        );
        // Once mapping is done, the tags on the root, date, more, search and select-all views are
        // set to null.
        this.constraintRoot.setTag(null);
        this.dateOfToday.setTag(null);
        this.moreAction.setTag(null);
        this.searchAction.setTag(null);
        // Each stub proxy is told its containing binding, so that a binding inflated from the stub
        // later can be run from this binding's executeBindings.
        this.stubBottomActionLayout.setContainingBinding(this);
        this.stubBubble.setContainingBinding(this);
        this.stubSyncLoading.setContainingBinding(this);
        this.stubTopLoginTips.setContainingBinding(this);
        this.tvAllSelect.setTag(null);
        setRootTag(root);
        // listeners
        selectAllListener = new ClickAdapter(this, 4);
        dateListener = new ClickAdapter(this, 3);
        moreActionListener = new ClickAdapter(this, 1);
        searchListener = new ClickAdapter(this, 2);
        // Marks everything dirty, so the first executeBindings attaches the listeners and fills in
        // the date text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x10 instead of OR-ing drops any other pending bits, but 0x10 alone
            // already triggers every update guarded by 0x13 as well as the listener block.
            dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true for any pending bit, including a lone 0x8 left by setClick.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Routes generic variable ids from BR to the typed setters; an unknown id returns false
        // and changes nothing, and a value of the wrong type throws ClassCastException at the
        // cast.
        if (BR.states == variableId) {
            setStates((MainFragment.MainStates) variable);
        } else if (BR.adapter == variableId) {
            setAdapter((RecyclerView.Adapter) variable);
        } else if (BR.click == variableId) {
            setClick((MainFragment.ViewActionHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setStates(@Nullable MainFragment.MainStates states) {
        // Stores the value, then sets bit 0x2 so the next executeBindings re-reads
        // states.dateOfToday and moves the slot-0 registration onto the new object's field.
        this.states = states;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.states);
        super.requestRebind();
    }

    @Override
    public void setAdapter(@Nullable RecyclerView.Adapter adapter) {
        // Only stores the value: no dirty bit is set and no rebind is requested, so
        // executeBindings does nothing in response.
        this.adapter = adapter;
    }

    @Override
    public void setClick(@Nullable MainFragment.ViewActionHandler click) {
        this.click = click;
        synchronized (this) {
            // Bit 0x8 is recorded, but executeBindings has no step for it; a new handler takes
            // effect because onClickAction reads this.click on every click.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed slot, and executeBindings registers it to
        // states.dateOfToday; any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onVmDayChanged((State<String>) object, fieldId);
        }
        return false;
    }

    public final boolean onVmDayChanged(State<String> VmDay, int fieldId) {
        // Only a whole-object notification (BR._all) sets bit 0x1 and returns true, which tells
        // the base class a rebind is needed; any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads click once into a local, so the null check and the call see the same handler even if
     * setClick runs in between; with no handler set, the click is dropped. Source ids outside 1 to
     * 4 match no case and do nothing.
     */
    @Override
    public final void onClickAction(int sourceId, View view) {
        // localize variables for thread safety
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        MainFragment.ViewActionHandler click = this.click;


        switch (sourceId) {
            case 1: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.onMoreClick(view);
                }
                break;
            }
            case 2: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.openSearch();
                }
                break;
            }
            case 3: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.openCalendar();
                }
                break;
            }
            case 4: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.onSelectAllClick(view);
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        // Copies the pending bits and clears them under the lock, so a setter that runs during
        // this pass sets fresh bits for the next pass instead of having them wiped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        State<String> vmDay = null;
        java.lang.String vmDayGet = null;
        MainFragment.MainStates states = this.states;

        // 0x13 is 0x1 | 0x2 | 0x10, so the date is re-read when its value changed, when states was
        // replaced, or on a full rebind. For example, after setStates alone the flags are 0x2, and
        // 0x2 & 0x13 = 0x2, so the text updates while the 0x10 listener block is skipped; after
        // setClick alone, 0x8 & 0x13 = 0 and this block is skipped too.
        if ((dirtyFlags & 0x13L) != 0) {



                // read states.dateOfToday
                vmDay = (states != null) ? states.dateOfToday : null;
                // Points slot 0 at the current state field so later changes to it arrive through
                // onFieldChange; when states or its field is null, the slot is left with nothing
                // to observe.
                updateRegistration(0, vmDay);


                if (vmDay != null) {
                    // read states.dateOfToday.get()
                    vmDayGet = vmDay.get();
                }
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Listeners are attached only on a full rebind and are never swapped afterwards, since
            // the handler is resolved when the click happens.
            this.dateOfToday.setOnClickListener(dateListener);
            this.moreAction.setOnClickListener(moreActionListener);
            this.searchAction.setOnClickListener(searchListener);
            this.tvAllSelect.setOnClickListener(selectAllListener);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // vmDayGet stays null when states or its date field is null, so the date view is then
            // given null text.
            TextViewBindingAdapter.setText(this.dateOfToday, vmDayGet);
        }
        // A stub's binding exists only after the stub is inflated, so each one is checked for null
        // before its pending bindings are run.
        if (stubBottomActionLayout.getBinding() != null) {
            executeBindingsOn(stubBottomActionLayout.getBinding());
        }
        if (stubBubble.getBinding() != null) {
            executeBindingsOn(stubBubble.getBinding());
        }
        if (stubSyncLoading.getBinding() != null) {
            executeBindingsOn(stubSyncLoading.getBinding());
        }
        if (stubTopLoginTips.getBinding() != null) {
            executeBindingsOn(stubTopLoginTips.getBinding());
        }
    }

}
