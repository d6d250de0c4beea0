/*
 * Keeps two switches in two-way sync with the ObservableBoolean fields of
 * NotificationSettingActivity.States. Setting states, or a change in either observable, ORs a bit
 * into mDirtyFlags and requests a rebind. executeBindings then snapshots and clears the flags,
 * re-registers observers on showIconEnabled (slot 0) and switchEnabled (slot 1), and pushes their
 * values into notificationSwitch and appNotificationSwitch. User toggles flow back two ways:
 * through the InverseBindingListeners into the same observables, and through CheckedChangeAdapter
 * callbacks into states.onNotifySwitchChanged. The flag bits are 0x1 for showIconEnabled, 0x2 for
 * switchEnabled, 0x4 for a new states object and 0x8 for full invalidation.
 */
package com.galtetix.notelist.databinding;

import app.listeners.CheckedChangeAdapter;

import binding.BindingIds;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.activity.NotificationSettingActivity;

import notes.easy.android.mynotes.models.views.ToolbarView;

/**
 * Each CheckedChangeAdapter created in the constructor calls back into onCheckedAction with its
 * own numeric id, so one method serves both switches.
 */
public class ActivityNotifySettingBindingImpl extends ActivityNotifySettingBinding implements CheckedChangeAdapter.OnCheckedAction {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    // view id -> index in the bindings array
    static {
        sIncludes = null;
        // Indices 0 to 2 (the root and both switches) are not listed here. The constructor clears
        // the tags of those three views once they have been mapped.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.notification_layout, 3);
        sViewsWithIds.put(R.id.notification_tv, 4);
        sViewsWithIds.put(R.id.app_notification_tv2, 5);
        sViewsWithIds.put(R.id.app_notification_tv, 6);
        sViewsWithIds.put(R.id.top_layout, 7);
        sViewsWithIds.put(R.id.toolbar_layout, 8);
    }

    /**
     * Created with id 1 and installed on notificationSwitch in executeBindings; mCallback2 uses id
     * 2 for appNotificationSwitch.
     */
    @Nullable
    public final CompoundButton.OnCheckedChangeListener mCallback1;
    @Nullable
    public final CompoundButton.OnCheckedChangeListener mCallback2;
    /**
     * When states or its switchEnabled observable is null, the user's toggle is dropped. Otherwise
     * set() notifies slot 1, which marks 0x2 and rebinds with the same value, and the library's
     * setChecked skips the write when the state already matches.
     */
    public InverseBindingListener appNotificationSwitchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the switch state back into states.switchEnabled
            boolean isSwitchShowIconOnStatesSwitchNotifyOn = appNotificationSwitch.isChecked();
            boolean statesJavaLangObjectNull = false;
            NotificationSettingActivity.States states = ActivityNotifySettingBindingImpl.this.states;

            statesJavaLangObjectNull = (states) != (null);
            if (statesJavaLangObjectNull) {
                boolean statesIsSwitchNotifyOnJavaLangObjectNull = false;
                ObservableBoolean statesIsSwitchNotifyOn = states.switchEnabled;

                statesIsSwitchNotifyOnJavaLangObjectNull = (statesIsSwitchNotifyOn) != (null);
                if (statesIsSwitchNotifyOnJavaLangObjectNull) {
                    statesIsSwitchNotifyOn.set(isSwitchShowIconOnStatesSwitchNotifyOn);
                }
            }
        }
    };
    /**
     * This mirrors the listener above for notificationSwitch, writing into showIconEnabled, which
     * is observed through slot 0 and flag 0x1.
     */
    public InverseBindingListener notificationSwitchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the switch state back into states.showIconEnabled
            boolean isSwitchShowIconOnStatesSwitchShowIconOn = notificationSwitch.isChecked();
            boolean statesJavaLangObjectNull = false;
            NotificationSettingActivity.States states = ActivityNotifySettingBindingImpl.this.states;

            statesJavaLangObjectNull = (states) != (null);
            if (statesJavaLangObjectNull) {
                boolean statesIsSwitchShowIconOnJavaLangObjectNull = false;
                ObservableBoolean statesIsSwitchShowIconOn = states.showIconEnabled;

                statesIsSwitchShowIconOnJavaLangObjectNull = (statesIsSwitchShowIconOn) != (null);
                if (statesIsSwitchShowIconOnJavaLangObjectNull) {
                    statesIsSwitchShowIconOn.set(isSwitchShowIconOnStatesSwitchShowIconOn);
                }
            }
        }
    };

    public ActivityNotifySettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 is the size of the bindings array, covering the indices 0 to 8 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ActivityNotifySettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves the two observable slots that updateRegistration and onFieldChange use.
        // The array indices must match sViewsWithIds and the tag indices; a mismatch would cast
        // the wrong view.
        super(bindingComponent, root, 2
            , (Switch) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (LinearLayout) bindings[3]
            , (Switch) bindings[1]
            , (TextView) bindings[4]
            , (RelativeLayout) bindings[0]
            , (ToolbarView) bindings[8]
            , (View) bindings[7]
            );
        this.appNotificationSwitch.setTag(null);
        this.notificationSwitch.setTag(null);
        this.settingRoot.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new CheckedChangeAdapter(this, 2);
        mCallback1 = new CheckedChangeAdapter(this, 1);
        // The 0x8 bit makes the first executeBindings install both listener sets and refresh both
        // switches, because 0x8 falls inside every mask used there.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x8 alone already passes the 0xf, 0xd and
                // 0xe tests.
                mDirtyFlags = 0x8L;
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
        // Only BindingIds.states is accepted; any other id leaves the binding untouched and
        // returns false.
        if (BindingIds.states == variableId) {
            setStates((NotificationSettingActivity.States) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStates(@Nullable NotificationSettingActivity.States States) {
        this.states = States;
        synchronized(this) {
            // Bit 0x4 lies inside both 0xd and 0xe, so a new states object refreshes both switches
            // and re-registers both observables.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.states);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration. Returning true tells the library
        // to request a rebind.
        switch (localFieldId) {
            case 0 :
                return onSwitchShowIconChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onSwitchNotifyChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onSwitchShowIconChanged(ObservableBoolean VmIsSwitchShowIconOn, int fieldId) {
        // ObservableBoolean.set notifies with the all-fields id, so a change in value lands here
        // and marks bit 0x1.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onSwitchNotifyChanged(ObservableBoolean VmIsSwitchNotifyOn, int fieldId) {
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
        // The flags are copied and cleared under the lock, so any change arriving during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean vmIsSwitchShowIconOnGet = false;
        boolean vmIsSwitchNotifyOnGet = false;
        boolean vmIsSwitchShowIconOnGet1 = false;
        NotificationSettingActivity.States states = this.states;
        boolean vmIsSwitchNotifyOnGet1 = false;
        ObservableBoolean vmIsSwitchShowIconOn = null;
        boolean vmIsSwitchShowIconOnJavaLangObjectNull = false;
        ObservableBoolean vmIsSwitchNotifyOn = null;
        boolean vmIsSwitchNotifyOnJavaLangObjectNull = false;


        if ((dirtyFlags & 0xfL) != 0) {


            // The mask 0xd combines 0x1, 0x4 and 0x8, meaning showIconEnabled changed, states was
            // replaced, or everything was invalidated.
            if ((dirtyFlags & 0xdL) != 0) {

                    // read states != null
                    vmIsSwitchShowIconOnJavaLangObjectNull = (states) != (null);
                if (vmIsSwitchShowIconOnJavaLangObjectNull) {


                    vmIsSwitchShowIconOn = states.showIconEnabled;
                }
                // This runs even when states is null. Passing null drops the previous observer in
                // slot 0, so a replaced states object stops driving the view.
                updateRegistration(0, vmIsSwitchShowIconOn);


                if (vmIsSwitchShowIconOn != null) {
                    vmIsSwitchShowIconOnGet1 = vmIsSwitchShowIconOn.get();
                }
            }
            // The mask 0xe combines 0x2, 0x4 and 0x8 for the switchEnabled side, which uses slot
            // 1.
            if ((dirtyFlags & 0xeL) != 0) {

                    // read states != null
                    vmIsSwitchNotifyOnJavaLangObjectNull = (states) != (null);
                if (vmIsSwitchNotifyOnJavaLangObjectNull) {


                    vmIsSwitchNotifyOn = states.switchEnabled;
                }
                updateRegistration(1, vmIsSwitchNotifyOn);


                if (vmIsSwitchNotifyOn != null) {
                    vmIsSwitchNotifyOnGet1 = vmIsSwitchNotifyOn.get();
                }
            }
            // With a null states or a null observable, both values stay false and the switches are
            // shown unchecked.
            vmIsSwitchShowIconOnGet = (vmIsSwitchShowIconOnGet1);
            vmIsSwitchNotifyOnGet = (vmIsSwitchNotifyOnGet1);
        }
        // For example, if only switchEnabled changed, dirtyFlags is 0x2. Since 0x2 & 0xe = 0x2,
        // appNotificationSwitch is updated, but 0x2 & 0xd = 0, so notificationSwitch is left
        // alone.
        if ((dirtyFlags & 0xeL) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.appNotificationSwitch, vmIsSwitchNotifyOnGet);
        }
        // Listeners are reinstalled only on full invalidation, never on ordinary value changes.
        if ((dirtyFlags & 0x8L) != 0) {

            CompoundButtonBindingAdapter.setListeners(this.appNotificationSwitch, mCallback2, (InverseBindingListener)appNotificationSwitchListener);
            CompoundButtonBindingAdapter.setListeners(this.notificationSwitch, mCallback1, (InverseBindingListener)notificationSwitchListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.notificationSwitch, vmIsSwitchShowIconOnGet);
        }
    }

    @Override
    public final void onCheckedAction(int sourceId, CompoundButton callbackArg_0, boolean callbackArg_1) {
        // Both ids call the same states method, so the CompoundButton passed through is the only
        // thing that tells the two switches apart. A null states drops the event.
        switch(sourceId) {
            case 2:
            {
                NotificationSettingActivity.States states = this.states;
                boolean statesJavaLangObjectNull = false;



                statesJavaLangObjectNull = (states) != (null);
                if (statesJavaLangObjectNull) {



                    states.onNotifySwitchChanged(callbackArg_0, callbackArg_1);
                }
                break;
            }
            case 1:
            {
                NotificationSettingActivity.States states = this.states;
                boolean statesJavaLangObjectNull = false;



                statesJavaLangObjectNull = (states) != (null);
                if (statesJavaLangObjectNull) {



                    states.onNotifySwitchChanged(callbackArg_0, callbackArg_1);
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
