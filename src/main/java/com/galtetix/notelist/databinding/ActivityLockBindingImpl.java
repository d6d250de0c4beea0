/*
 * Implements the lock screen binding. It locates the views of the inflated layout into one array,
 * hands them to ActivityLockBinding, and wires the change-passcode and clear-lock rows to the
 * current ClickHandler. Each row gets a ClickAdapter carrying a source id of 1 or 2; a tap arrives
 * in onClickAction, which forwards the view to mClick if one is set. A long of dirty bits, guarded
 * by synchronizing on the binding, records what changed: invalidateAll marks a full rebind,
 * setClick marks the click variable, and executeBindings consumes both bits.
 */
package com.galtetix.notelist.databinding;

import app.listeners.ClickAdapter;

import binding.BindingIds;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.activity.LockActivity;

import notes.easy.android.mynotes.models.views.ToolbarView;

/**
 * Implementing OnClickAction lets each ClickAdapter route its click back into
 * onClickAction with the source id it was built with.
 */
public class ActivityLockBindingImpl extends ActivityLockBinding implements ClickAdapter.OnClickAction {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Resolves ids to array slots for mapBindings. Slots 0 to 2 have no entry because the root and
   * the two clickable rows are located by their binding tags instead.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // view ids mapped to their index in the bindings array
  static {
    sViewsWithIds.put(R.id.note_vip, 3);
    sViewsWithIds.put(R.id.change_passcode_tv, 4);
    sViewsWithIds.put(R.id.change_passcode, 5);
    sViewsWithIds.put(R.id.clear_lock_tv, 6);
    sViewsWithIds.put(R.id.app_content_tv, 7);
    sViewsWithIds.put(R.id.layout_app_lock, 8);
    sViewsWithIds.put(R.id.app_title_tv, 9);
    sViewsWithIds.put(R.id.app_lock_switch, 10);
    sViewsWithIds.put(R.id.app_lock_red, 11);
    sViewsWithIds.put(R.id.enable_fingerprint_layout, 12);
    sViewsWithIds.put(R.id.enable_fingerprint_tv, 13);
    sViewsWithIds.put(R.id.enable_fingerprint_switch, 14);
    sViewsWithIds.put(R.id.enable_note_lock_layout, 15);
    sViewsWithIds.put(R.id.enable_note_tv, 16);
    sViewsWithIds.put(R.id.enable_note_switch, 17);
    sViewsWithIds.put(R.id.top_layout, 18);
    sViewsWithIds.put(R.id.toolbar_layout, 19);
  }

  // views
  @NonNull
  public final RelativeLayout mboundView0;
  // listeners
  @Nullable
  public final android.view.View.OnClickListener mCallback9;
  @Nullable
  public final android.view.View.OnClickListener mCallback10;

  public ActivityLockBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 20 slots cover indices 0 through 19, the highest being toolbar_layout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }
  public ActivityLockBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow the slot numbers in sViewsWithIds; for example, bindings[7] is app_content_tv
    // and becomes appContentTv. A local field count of 0 means no observable is watched, which is
    // why onFieldChange returns false.
    super(bindingComponent, root, 0
        , (TextView) bindings[7]
        , (View) bindings[11]
        , (SwitchCompat) bindings[10]
        , (TextView) bindings[9]
        , (TextView) bindings[5]
        , (RelativeLayout) bindings[1]
        , (TextView) bindings[4]
        , (RelativeLayout) bindings[2]
        , (TextView) bindings[6]
        , (LinearLayout) bindings[12]
        , (SwitchCompat) bindings[14]
        , (TextView) bindings[13]
        , (LinearLayout) bindings[15]
        , (SwitchCompat) bindings[17]
        , (TextView) bindings[16]
        , (LinearLayout) bindings[8]
        , (ImageView) bindings[3]
        , (ToolbarView) bindings[19]
        , (View) bindings[18]
        );
    // Clears the lookup tags on the tag-located rows once they are held in fields.
    this.changePasscodeLayout.setTag(null);
    this.clearLock.setTag(null);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Records this binding on the root view so it can be looked up from that view later.
    setRootTag(root);
    // listeners
    mCallback9 = new ClickAdapter(this, 1);
    mCallback10 = new ClickAdapter(this, 2);
    // Replaces the all-ones field initializer with just the full-rebind bit and schedules the
    // first executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This is an assignment, not an OR, so any pending 0x2 from setClick is dropped; the full
        // rebind covers it.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit, whether a full rebind or a click change, counts as pending.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
        if (BindingIds.vm == variableId) {
            setStates((LockActivity.States) variable);
        }
        else if (BindingIds.click == variableId) {
            setClick((LockActivity.ClickHandler) variable);
        }
        else {
            // Returning false for an unknown id tells the caller that this layout does not take
            // that variable.
            variableSet = false;
        }
    return variableSet;
  }

  @Override
  public void setStates(@Nullable LockActivity.States States) {
    this.mStates = States;
  }
  @Override
  public void setClick(@Nullable LockActivity.ClickHandler Click) {
    this.mClick = Click;
    synchronized(this) {
        // Marks the click variable dirty. A setClick before the first rebind leaves 0x4 | 0x2 =
        // 0x6, which still attaches the listeners. One after it leaves 0x2, which attaches
        // nothing, and the existing adapters pick up the new handler when tapped.
        mDirtyFlags |= 0x2L;
    }
    // Tells observers of the bindable click property that it changed.
    notifyPropertyChanged(BindingIds.click);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void onClickAction(int sourceId , android.view.View callbackArg_0) {
    switch(sourceId) {
      case 1: {
        // Copies the handler to a local so the null check and the call see the same handler even
        // if setClick runs in between. With no handler set, the tap is dropped.
        com.galtetix.notelist.ui.page.activity.LockActivity.ClickHandler click = mClick;
        boolean clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {
            click.onClick(callbackArg_0);
        }
        break;
      }
      // Forwards clear-lock taps the same way. The handler tells the two rows apart by the View it
      // receives.
      case 2: {
        com.galtetix.notelist.ui.page.activity.LockActivity.ClickHandler click = mClick;
        boolean clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {
            click.onClick(callbackArg_0);
        }
        break;
      }
    }
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
        // Reads and resets under the lock, so bits set by a concurrent setter after this point
        // trigger another pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // click listeners are attached only on a full rebind
    if ((dirtyFlags & 0x4L) != 0) {
        this.changePasscodeLayout.setOnClickListener(mCallback9);
        this.clearLock.setOnClickListener(mCallback10);
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
