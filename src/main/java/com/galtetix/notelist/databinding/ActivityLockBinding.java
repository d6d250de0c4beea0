/*
 * Declares the typed view holder for the lock settings layout. It holds nineteen view references
 * that are fixed at construction, two bindable variables for the screen's states and click
 * handler, and static factories that inflate or bind the activity_lock layout.
 * ActivityLockBindingImpl supplies the abstract setters. Callers then pass a States and a
 * ClickHandler through setStates and setClick so that taps on the change-passcode and clear-lock
 * rows reach the handler.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.activity.LockActivity;

import notes.easy.android.mynotes.models.views.ToolbarView;

/**
 * Subclasses fill in setStates and setClick. The view fields are final, so a binding stays tied to
 * the one view tree it was built from.
 */
public abstract class ActivityLockBinding extends ViewDataBinding {
  @NonNull
  public final TextView appContentTv;

  @NonNull
  public final View appLockRed;

  @NonNull
  public final SwitchCompat appLockSwitch;

  @NonNull
  public final TextView appTitleTv;

  @NonNull
  public final TextView changePasscode;

  @NonNull
  public final RelativeLayout changePasscodeLayout;

  @NonNull
  public final TextView changePasscodeTv;

  @NonNull
  public final RelativeLayout clearLock;

  @NonNull
  public final TextView clearLockTv;

  @NonNull
  public final LinearLayout enableFingerprintLayout;

  @NonNull
  public final SwitchCompat enableFingerprintSwitch;

  @NonNull
  public final TextView enableFingerprintTv;

  @NonNull
  public final LinearLayout enableNoteLockLayout;

  @NonNull
  public final SwitchCompat enableNoteSwitch;

  @NonNull
  public final TextView enableNoteTv;

  @NonNull
  public final LinearLayout layoutAppLock;

  @NonNull
  public final ImageView noteVip;

  @NonNull
  public final ToolbarView toolbarLayout;

  @NonNull
  public final View topLayout;

  /**
   * Held here so getStates can return it. Only the subclass setter writes it, and it stays null
   * until a States is set.
   */
  @Bindable
  public LockActivity.States mStates;

  /**
   * The implementation reads this at click time, so replacing it changes where later taps go
   * without reattaching any listener.
   */
  @Bindable
  public LockActivity.ClickHandler mClick;

  /**
   * Views arrive already located and cast by the subclass. This constructor only stores them and
   * passes the component, root and observed-field count up to ViewDataBinding.
   */
  public ActivityLockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appContentTv, View appLockRed, SwitchCompat appLockSwitch, TextView appTitleTv,
      TextView changePasscode, RelativeLayout changePasscodeLayout, TextView changePasscodeTv,
      RelativeLayout clearLock, TextView clearLockTv, LinearLayout enableFingerprintLayout,
      SwitchCompat enableFingerprintSwitch, TextView enableFingerprintTv,
      LinearLayout enableNoteLockLayout, SwitchCompat enableNoteSwitch, TextView enableNoteTv,
      LinearLayout layoutAppLock, ImageView noteVip, ToolbarView toolbarLayout, View topLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appContentTv = appContentTv;
    this.appLockRed = appLockRed;
    this.appLockSwitch = appLockSwitch;
    this.appTitleTv = appTitleTv;
    this.changePasscode = changePasscode;
    this.changePasscodeLayout = changePasscodeLayout;
    this.changePasscodeTv = changePasscodeTv;
    this.clearLock = clearLock;
    this.clearLockTv = clearLockTv;
    this.enableFingerprintLayout = enableFingerprintLayout;
    this.enableFingerprintSwitch = enableFingerprintSwitch;
    this.enableFingerprintTv = enableFingerprintTv;
    this.enableNoteLockLayout = enableNoteLockLayout;
    this.enableNoteSwitch = enableNoteSwitch;
    this.enableNoteTv = enableNoteTv;
    this.layoutAppLock = layoutAppLock;
    this.noteVip = noteVip;
    this.toolbarLayout = toolbarLayout;
    this.topLayout = topLayout;
  }

  public abstract void setStates(@Nullable LockActivity.States states);

  @Nullable
  public LockActivity.States getStates() {
    return mStates;
  }

  public abstract void setClick(@Nullable LockActivity.ClickHandler click);

  @Nullable
  public LockActivity.ClickHandler getClick() {
    return mClick;
  }

  /**
   * Inflates activity_lock with no parent and without attaching, using the default binding
   * component. The caller must add the root itself, for example through
   * setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivityLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLockBinding>inflateInternal(inflater, R.layout.activity_lock, null, false, component);
  }

  /**
   * Passing a parent lets layout params be resolved against it. With attachToRoot true, the
   * inflated tree is also added to that parent.
   */
  @NonNull
  public static ActivityLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLockBinding>inflateInternal(inflater, R.layout.activity_lock, root, attachToRoot, component);
  }

  /**
   * Binds a view tree that was already inflated from activity_lock, using the default component.
   */
  public static ActivityLockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Variant that takes an explicit component; the one-argument bind routes here with the default
   * component.
   */
  @Deprecated
  public static ActivityLockBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLockBinding)bind(component, view, R.layout.activity_lock);
  }
}
