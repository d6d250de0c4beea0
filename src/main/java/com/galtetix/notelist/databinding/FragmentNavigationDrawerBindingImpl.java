/*
 * Concrete data binding for the navigation drawer layout: it maps the inflated view tree into the
 * fields of FragmentNavigationDrawerBinding and routes clicks on thirteen drawer views to one
 * DrawerFragment.ClickHandler. The constructor locates the views, builds one ClickAdapter per
 * clickable view with a distinct source id, then calls invalidateAll, whose binding pass attaches
 * those adapters as click listeners. Each click returns through onClickAction, which reads the
 * current handler at that moment, so a handler replaced by setClick is used without reattaching
 * listeners. mDirtyFlags, guarded by synchronized(this), records between setter calls and
 * executeBindings what still needs binding.
 */
package com.galtetix.notelist.databinding;

import app.listeners.ClickAdapter;

import binding.BindingIds;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.DrawerFragment;
import com.pridelor.libbase.login.view.UserInfoView;
import com.pridelor.libbase.login.view.VipLabelView;

/**
 * Implements ClickAdapter.OnClickAction so every adapter built in the constructor can call back
 * into this one object with its own source id.
 */
public class FragmentNavigationDrawerBindingImpl extends FragmentNavigationDrawerBinding implements ClickAdapter.OnClickAction {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Null because mapBindings has no included binding layouts to map for this layout.
        sIncludes = null;
        // Maps a view id to its slot in the array built by mapBindings. Slots 14 to 37 are views
        // located by id. Slots 0 to 13 hold the root and the thirteen clickable views, which are
        // located by their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_layout, 14);
        sViewsWithIds.put(R.id.uiv_userinfo_view, 15);
        sViewsWithIds.put(R.id.ll_capacity_container, 16);
        sViewsWithIds.put(R.id.tv_capacity_text, 17);
        sViewsWithIds.put(R.id.pb_capacity, 18);
        sViewsWithIds.put(R.id.fl_vip_container, 19);
        sViewsWithIds.put(R.id.vlv_vip_label, 20);
        sViewsWithIds.put(R.id.cl1, 21);
        sViewsWithIds.put(R.id.tv_all_note_count, 22);
        sViewsWithIds.put(R.id.img_calendar, 23);
        sViewsWithIds.put(R.id.text_calendar, 24);
        sViewsWithIds.put(R.id.cl2, 25);
        sViewsWithIds.put(R.id.tv_favorite_note_count, 26);
        sViewsWithIds.put(R.id.tv_star_note_count, 27);
        sViewsWithIds.put(R.id.tv_trash_note_count, 28);
        sViewsWithIds.put(R.id.view_bg_feed, 29);
        sViewsWithIds.put(R.id.ic_feed, 30);
        sViewsWithIds.put(R.id.view_bg_rate, 31);
        sViewsWithIds.put(R.id.ic_rate, 32);
        sViewsWithIds.put(R.id.view_bg_settings, 33);
        sViewsWithIds.put(R.id.ic_settings, 34);
        sViewsWithIds.put(R.id.settings_red, 35);
        sViewsWithIds.put(R.id.log_id, 36);
        sViewsWithIds.put(R.id.file_manager, 37);
    }
    /**
     * Final, so each listener object stays the same for the life of the binding. Field suffixes do
     * not match source ids: mCallback10, for example, carries id 11 and serves rateLayout, so go
     * by the constructor and executeBindings, not the name.
     */
    @Nullable
    public final View.OnClickListener mCallback10;
    @Nullable
    public final View.OnClickListener mCallback8;
    @Nullable
    public final View.OnClickListener mCallback12;
    @Nullable
    public final View.OnClickListener mCallback11;
    @Nullable
    public final View.OnClickListener mCallback3;
    @Nullable
    public final View.OnClickListener mCallback5;
    @Nullable
    public final View.OnClickListener mCallback1;
    @Nullable
    public final View.OnClickListener mCallback7;
    @Nullable
    public final View.OnClickListener mCallback2;
    @Nullable
    public final View.OnClickListener mCallback9;
    @Nullable
    public final View.OnClickListener mCallback6;
    @Nullable
    public final View.OnClickListener mCallback4;
    @Nullable
    public final View.OnClickListener mCallback13;

    /**
     * Requests 38 slots, one for each index from 0 to 37, because the highest index used is 37
     * (file_manager). Adding a view means keeping this count, sViewsWithIds and the casts below in
     * step, or an index falls outside the array.
     */
    public FragmentNavigationDrawerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    public FragmentNavigationDrawerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts each slot to the type the parent constructor expects, in its parameter order; a
        // slot holding a different view type fails with ClassCastException while the binding is
        // built.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[6]
            , (ConstraintLayout) bindings[2]
            , (LinearLayout) bindings[3]
            , (ConstraintLayout) bindings[21]
            , (ConstraintLayout) bindings[25]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[37]
            , (FrameLayout) bindings[19]
            , (ImageView) bindings[30]
            , (ImageView) bindings[32]
            , (ImageView) bindings[34]
            , (ImageView) bindings[23]
            , (ConstraintLayout) bindings[10]
            , (ConstraintLayout) bindings[11]
            , (ConstraintLayout) bindings[0]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[16]
            , (EditText) bindings[36]
            , (ProgressBar) bindings[18]
            , (LinearLayout) bindings[7]
            , (ConstraintLayout) bindings[12]
            , (View) bindings[35]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[24]
            , (View) bindings[14]
            , (LinearLayout) bindings[8]
            , (TextView) bindings[22]
            , (TextView) bindings[17]
            , (TextView) bindings[26]
            , (TextView) bindings[27]
            , (TextView) bindings[28]
            , (UserInfoView) bindings[15]
            , (View) bindings[29]
            , (View) bindings[31]
            , (View) bindings[33]
            , (VipLabelView) bindings[20]
            , (LinearLayout) bindings[13]
            );
        // Clears the layout binding tags that let mapBindings locate slots 0 to 13, now that those
        // views are held in fields.
        this.allNotes.setTag(null);
        this.archiveNotes.setTag(null);
        this.calendarItem.setTag(null);
        this.cateLayout.setTag(null);
        this.favoriteNotes.setTag(null);
        this.feedLayout.setTag(null);
        this.rateLayout.setTag(null);
        this.drawerLayout.setTag(null);
        this.aboutLayout.setTag(null);
        this.remindNotes.setTag(null);
        this.settingsLayout.setTag(null);
        this.tagLayout.setTag(null);
        this.trashNotes.setTag(null);
        this.widgetLayout.setTag(null);
        // Attaches this binding to the root view, so DataBindingUtil.getBinding on that root finds
        // this instance.
        setRootTag(root);
        // listeners
        mCallback10 = new ClickAdapter(this, 11);
        // Source ids per view: allNotes 1, calendarItem 2, cateLayout 3, favoriteNotes 4,
        // tagLayout 5, archiveNotes 6, remindNotes 7, trashNotes 8, aboutLayout 9, feedLayout 10,
        // rateLayout 11, settingsLayout 12, widgetLayout 13. Each id must be unique and must have
        // a case in onClickAction.
        mCallback8 = new ClickAdapter(this, 6);
        mCallback12 = new ClickAdapter(this, 2);
        mCallback11 = new ClickAdapter(this, 12);
        mCallback3 = new ClickAdapter(this, 9);
        mCallback5 = new ClickAdapter(this, 5);
        mCallback1 = new ClickAdapter(this, 1);
        mCallback7 = new ClickAdapter(this, 13);
        mCallback2 = new ClickAdapter(this, 8);
        mCallback9 = new ClickAdapter(this, 4);
        mCallback6 = new ClickAdapter(this, 10);
        mCallback4 = new ClickAdapter(this, 7);
        mCallback13 = new ClickAdapter(this, 3);
        // Must follow the listener construction. It sets the 0x4 flag and schedules a binding
        // pass, and this flag is the only one that makes executeBindings attach the click
        // listeners; without it, none of the thirteen views would respond to clicks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, so a pending 0x2 flag is dropped; nothing is
                // lost, because 0x4 alone makes executeBindings set every listener.
                mDirtyFlags = 0x4L;
        }
        // requestRebind schedules executeBindings instead of binding here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reading under the same lock as the setters means flags written from another thread are
        // seen.
        synchronized(this) {
            // True for any set flag, including a 0x2 left by setClick, even though that flag alone
            // makes executeBindings change nothing.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingIds.drawerStates == variableId) {
            setDrawerStates((DrawerFragment.DrawerStates) variable);
        }
        else if (BindingIds.click == variableId) {
            setClick((DrawerFragment.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDrawerStates(@Nullable DrawerFragment.DrawerStates drawerStates) {
        this.drawerStates = drawerStates;
    }

    @Override
    public void setClick(@Nullable DrawerFragment.ClickHandler click) {
        // Onward, a click arriving at onClickAction uses this handler, which it reads from the
        // field with no listener reattached.
        this.click = click;
        synchronized(this) {
            // Marks the change. The pass requested below finds only 0x2 set and attaches nothing,
            // since executeBindings acts on 0x4 alone.
            mDirtyFlags |= 0x2L;
        }
        // Notifies property callbacks registered on this binding, using the same BindingIds value
        // that setVariable accepts.
        notifyPropertyChanged(BindingIds.click);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes a local field count of 0, so no observable field is registered
        // and there is never a field change to accept.
        return false;
    }

    @Override
    public final void onClickAction(int sourceId , View callbackArg_0) {
        // Each of the thirteen cases runs the same steps and differs only in its id. The handler
        // gets callbackArg_0 unchanged but not sourceId, so it must tell the views apart from the
        // view argument alone. An id outside 1 to 13 matches no case and is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                DrawerFragment.ClickHandler click = this.click;
                // When no handler has been set, or null was set, the click is dropped without
                // error.
                boolean click_androidDatabindingAdapterClickClickListener0 = (click) != (null);


                if (click_androidDatabindingAdapterClickClickListener0) {
                        click.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                DrawerFragment.ClickHandler click = this.click;
                boolean click_androidDatabindingAdapterClickClickListener0 = (click) != (null);


                if (click_androidDatabindingAdapterClickClickListener0) {
                        click.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                DrawerFragment.ClickHandler click = this.click;
                boolean click_androidDatabindingAdapterClickClickListener0 = (click) != (null);


                if (click_androidDatabindingAdapterClickClickListener0) {
                        click.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                DrawerFragment.ClickHandler click = this.click;
                boolean click_androidDatabindingAdapterClickClickListener0 = (click) != (null);


                if (click_androidDatabindingAdapterClickClickListener0) {
                        click.onClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                DrawerFragment.ClickHandler click = this.click;
                boolean click_androidDatabindingAdapterClickClickListener0 = (click) != (null);


                if (click_androidDatabindingAdapterClickClickListener0) {
                        click.onClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                DrawerFragment.ClickHandler click = this.click;
                boolean click_androidDatabindingAdapterClickClickListener0 = (click) != (null);


                if (click_androidDatabindingAdapterClickClickListener0) {
                        click.onClick(callbackArg_0);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                DrawerFragment.ClickHandler click = this.click;
                boolean click_androidDatabindingAdapterClickClickListener0 = (click) != (null);


                if (click_androidDatabindingAdapterClickClickListener0) {
                        click.onClick(callbackArg_0);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                DrawerFragment.ClickHandler click = this.click;
                boolean click_androidDatabindingAdapterClickClickListener0 = (click) != (null);


                if (click_androidDatabindingAdapterClickClickListener0) {
                        click.onClick(callbackArg_0);
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                DrawerFragment.ClickHandler click = this.click;
                boolean click_androidDatabindingAdapterClickClickListener0 = (click) != (null);


                if (click_androidDatabindingAdapterClickClickListener0) {
                        click.onClick(callbackArg_0);
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                DrawerFragment.ClickHandler click = this.click;
                boolean click_androidDatabindingAdapterClickClickListener0 = (click) != (null);


                if (click_androidDatabindingAdapterClickClickListener0) {
                        click.onClick(callbackArg_0);
                }
                break;
            }
            case 11: {
                // localize variables for thread safety
                DrawerFragment.ClickHandler click = this.click;
                boolean click_androidDatabindingAdapterClickClickListener0 = (click) != (null);


                if (click_androidDatabindingAdapterClickClickListener0) {
                        click.onClick(callbackArg_0);
                }
                break;
            }
            case 12: {
                // localize variables for thread safety
                DrawerFragment.ClickHandler click = this.click;
                boolean click_androidDatabindingAdapterClickClickListener0 = (click) != (null);


                if (click_androidDatabindingAdapterClickClickListener0) {
                        click.onClick(callbackArg_0);
                }
                break;
            }
            case 13: {
                // localize variables for thread safety
                DrawerFragment.ClickHandler click = this.click;
                boolean click_androidDatabindingAdapterClickClickListener0 = (click) != (null);


                if (click_androidDatabindingAdapterClickClickListener0) {
                        click.onClick(callbackArg_0);
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. A setClick arriving during this pass
        // then sets a fresh flag and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Only the 0x4 flag from invalidateAll attaches listeners. A pass started by setClick
        // alone has dirtyFlags 0x2, and 0x2 & 0x4 is 0, so it skips this block; the adapters
        // already read the current handler on each click.
        if ((dirtyFlags & 0x4L) != 0) {

            // Each view gets the adapter whose source id equals its bindings index; for example,
            // allNotes gets mCallback1 with id 1, and cateLayout gets mCallback13 with id 3.
            this.allNotes.setOnClickListener(mCallback1);
            this.archiveNotes.setOnClickListener(mCallback8);
            this.calendarItem.setOnClickListener(mCallback12);
            this.cateLayout.setOnClickListener(mCallback13);
            this.favoriteNotes.setOnClickListener(mCallback9);
            this.feedLayout.setOnClickListener(mCallback6);
            this.rateLayout.setOnClickListener(mCallback10);
            this.aboutLayout.setOnClickListener(mCallback3);
            this.remindNotes.setOnClickListener(mCallback4);
            this.settingsLayout.setOnClickListener(mCallback11);
            this.tagLayout.setOnClickListener(mCallback5);
            this.trashNotes.setOnClickListener(mCallback2);
            this.widgetLayout.setOnClickListener(mCallback7);
        }
    }
    // dirty flags: 0x2L click changed, 0x4L everything invalidated
    public long mDirtyFlags = 0xffffffffffffffffL;
}
