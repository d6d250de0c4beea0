/*
 * Implements the fragment_mine binding: it gathers the layout's views into fields, wires twelve of
 * them to ClickAdapter callbacks and forwards each click to the current
 * MineFragment.ClickListener. Construction fills a 28-slot array from the view tree, clears
 * binding tags, builds the adapters and then calls invalidateAll, which sets flag 0x4 and
 * schedules executeBindings. executeBindings attaches the adapters when 0x4 is set, and afterwards
 * runs the nested binding of the sync-loading stub if that stub has been inflated. mDirtyFlags is
 * the shared state, and each method here that reads or writes it does so inside
 * synchronized(this).
 */
package com.galtetix.notelist.databinding;

import com.pridelor.libbase.login.BR;

import app.listeners.ClickAdapter;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;

public class FragmentMineBindingImpl extends FragmentMineBinding implements ClickAdapter.OnClickAction {

    /**
     * Null because this layout maps no included layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 13 to 27 of the bindings array, so mapBindings finds those views
        // by id. Slots 0 to 12 hold the root and the twelve clickable views, whose tags the
        // constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_layout, 13);
        sViewsWithIds.put(R.id.uiv_userinfo_view, 14);
        sViewsWithIds.put(R.id.ll_note, 15);
        sViewsWithIds.put(R.id.tv_user_day, 16);
        sViewsWithIds.put(R.id.tv_all_note_count, 17);
        sViewsWithIds.put(R.id.tv_archive_count, 18);
        sViewsWithIds.put(R.id.tv_favorite_note_count, 19);
        sViewsWithIds.put(R.id.fl_vip_container, 20);
        sViewsWithIds.put(R.id.vlv_vip_label, 21);
        sViewsWithIds.put(R.id.cl1, 22);
        sViewsWithIds.put(R.id.iv_right1, 23);
        sViewsWithIds.put(R.id.iv_right2, 24);
        sViewsWithIds.put(R.id.iv_right3, 25);
        sViewsWithIds.put(R.id.iv_right4, 26);
        sViewsWithIds.put(R.id.stub_sync_loading, 27);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * mCallback1 to mCallback12 are each a ClickAdapter built with this binding and its own
     * number. onClickAction handles sourceId values 1 to 12, one value per adapter.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback4;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    @Nullable
    public final android.view.View.OnClickListener mCallback12;
    @Nullable
    public final android.view.View.OnClickListener mCallback10;
    @Nullable
    public final android.view.View.OnClickListener mCallback6;
    @Nullable
    public final android.view.View.OnClickListener mCallback7;
    @Nullable
    public final android.view.View.OnClickListener mCallback5;
    @Nullable
    public final android.view.View.OnClickListener mCallback3;
    @Nullable
    public final android.view.View.OnClickListener mCallback11;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    @Nullable
    public final android.view.View.OnClickListener mCallback9;
    @Nullable
    public final android.view.View.OnClickListener mCallback8;

    public FragmentMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 28 is the slot count, because the highest slot in use is 27, which holds the
        // sync-loading stub.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    public FragmentMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 0 is the local field count, which matches onFieldChange always returning false. The
        // array slots are cast to the types the parent constructor expects, in its parameter
        // order.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[1]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[27])
            , (android.view.View) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[16]
            , (com.pridelor.libbase.login.view.UserInfoView) bindings[14]
            , (com.pridelor.libbase.login.view.VipLabelView) bindings[21]
            );
        // Clears the tags on the views found through slots 0 to 12; the views that sViewsWithIds
        // finds by id are left untouched.
        this.allNotes.setTag(null);
        this.favoriteNotes.setTag(null);
        this.aboutIcon.setTag(null);
        this.feedIcon.setTag(null);
        this.rateIcon.setTag(null);
        this.settingIcon.setTag(null);
        this.archiveLayout.setTag(null);
        this.useDayLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the stub to this binding, so that a binding inflated from it later belongs to this
        // one.
        this.syncLoadingStub.setContainingBinding(this);
        this.aboutText.setTag(null);
        this.feedText.setTag(null);
        this.rateText.setTag(null);
        this.settingText.setTag(null);
        // Tags the root view so that this binding can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback4 = new ClickAdapter(this, 4);
        mCallback2 = new ClickAdapter(this, 2);
        mCallback12 = new ClickAdapter(this, 12);
        mCallback10 = new ClickAdapter(this, 10);
        mCallback6 = new ClickAdapter(this, 6);
        mCallback7 = new ClickAdapter(this, 7);
        mCallback5 = new ClickAdapter(this, 5);
        mCallback3 = new ClickAdapter(this, 3);
        mCallback11 = new ClickAdapter(this, 11);
        mCallback1 = new ClickAdapter(this, 1);
        mCallback9 = new ClickAdapter(this, 9);
        mCallback8 = new ClickAdapter(this, 8);
        // This call must come after the adapters are built, because the rebind it schedules hands
        // them to the views. It also replaces the all-ones initial value of mDirtyFlags with 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so any earlier flag such as 0x2 is dropped; 0x4 on its
                // own still triggers the full listener pass.
                mDirtyFlags = 0x4L;
        }
        // Schedules executeBindings; the flag is set first so that the scheduled pass sees it.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true while any flag bit is set; the bits are cleared only when executeBindings
            // takes its snapshot.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id falls through to false, which tells the caller that the variable does not
        // belong to this layout.
        if (BR.states == variableId) {
            setStates((com.galtetix.notelist.ui.page.MineFragment.States) variable);
        }
        else if (BR.click == variableId) {
            setClick((com.galtetix.notelist.ui.page.MineFragment.ClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setStates(@Nullable com.galtetix.notelist.ui.page.MineFragment.States States) {
        this.mStates = States;
    }
    @Override
    public void setClick(@Nullable com.galtetix.notelist.ui.page.MineFragment.ClickListener Click) {
        // The click cases read mClick on every tap, so a new listener handles the next click even
        // before the rebind runs.
        this.mClick = Click;
        synchronized(this) {
            // ORs in 0x2. executeBindings acts only on 0x4, so a pass triggered by this flag alone
            // rebinds nothing except the stub's nested binding.
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of BR.click before scheduling the rebind.
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to react to.
        return false;
    }

    @Override
    public final void onClickAction(int sourceId, android.view.View callbackArg_0) {
        // All twelve cases do the same thing and pass the clicked view, so the listener has to
        // tell the views apart by that argument; any other sourceId does nothing. For example,
        // executeBindings gives rateText mCallback8, which was built with the number 8, and case 8
        // calls mClick.onClick with that view.
        switch(sourceId) {
            case 1: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.galtetix.notelist.ui.page.MineFragment.ClickListener click = mClick;



                // Copying mClick once into a local keeps the null check and the call on the same
                // object, even if setClick runs between the two.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    // When no listener is set, the tap is dropped silently.
                    click.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.galtetix.notelist.ui.page.MineFragment.ClickListener click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.galtetix.notelist.ui.page.MineFragment.ClickListener click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.galtetix.notelist.ui.page.MineFragment.ClickListener click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.onClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.galtetix.notelist.ui.page.MineFragment.ClickListener click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.onClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.galtetix.notelist.ui.page.MineFragment.ClickListener click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.onClick(callbackArg_0);
                }
                break;
            }
            case 7: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.galtetix.notelist.ui.page.MineFragment.ClickListener click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.onClick(callbackArg_0);
                }
                break;
            }
            case 8: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.galtetix.notelist.ui.page.MineFragment.ClickListener click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.onClick(callbackArg_0);
                }
                break;
            }
            case 9: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.galtetix.notelist.ui.page.MineFragment.ClickListener click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.onClick(callbackArg_0);
                }
                break;
            }
            case 10: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.galtetix.notelist.ui.page.MineFragment.ClickListener click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.onClick(callbackArg_0);
                }
                break;
            }
            case 11: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.galtetix.notelist.ui.page.MineFragment.ClickListener click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.onClick(callbackArg_0);
                }
                break;
            }
            case 12: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.galtetix.notelist.ui.page.MineFragment.ClickListener click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.onClick(callbackArg_0);
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the flags and clears them in one step under the lock. Flags set during this
            // pass, for example by setClick, then remain for a later pass instead of being wiped
            // out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the 0x4 flag attaches listeners, and invalidateAll is what sets it. The wiring is
        // useDayLayout 1, allNotes 2, archiveLayout 3, favoriteNotes 4, settingIcon 5, settingText
        // 6, rateIcon 7, rateText 8, feedIcon 9, feedText 10, aboutIcon 11, aboutText 12.
        if ((dirtyFlags & 0x4L) != 0) {
                    this.allNotes.setOnClickListener(mCallback2);
                    this.favoriteNotes.setOnClickListener(mCallback4);
                    this.aboutIcon.setOnClickListener(mCallback11);
                    this.feedIcon.setOnClickListener(mCallback9);
                    this.rateIcon.setOnClickListener(mCallback7);
                    this.settingIcon.setOnClickListener(mCallback5);
                    this.archiveLayout.setOnClickListener(mCallback3);
                    this.useDayLayout.setOnClickListener(mCallback1);
                    this.aboutText.setOnClickListener(mCallback12);
                    this.feedText.setOnClickListener(mCallback10);
                    this.rateText.setOnClickListener(mCallback8);
                    this.settingText.setOnClickListener(mCallback6);
        }
        // getBinding stays null until the stub is inflated, so before then this pass binds only
        // this layout's own listeners.
        if (syncLoadingStub.getBinding() != null) {
            executeBindingsOn(syncLoadingStub.getBinding());
        }
    }
    // dirty flag: 0x2L marks a changed click handler, 0x4L a full rebind that attaches the listeners
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
