/*
 * Declares the view handles and the two bound variables for the fragment_mine layout, plus static
 * factories that build a binding for it. The factories either inflate the layout or bind a view
 * that already exists, and each one passes R.layout.fragment_mine to the data binding library; the
 * shorter forms also pass the default binding component. A subclass fills every view field through
 * the constructor and implements setStates and setClick. getStates and getClick only read back
 * mStates and mClick, so they return whatever the last setter call stored.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.MineFragment;
import com.pridelor.libbase.login.view.UserInfoView;
import com.pridelor.libbase.login.view.VipLabelView;

public abstract class FragmentMineBinding extends ViewDataBinding {
  /**
   * FragmentMineBindingImpl gives this view a click listener, so a tap on it reaches mClick with
   * this view as the argument.
   */
  @NonNull
  public final LinearLayout allNotes;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout favoriteNotes;

  @NonNull
  public final FrameLayout vipContainer;

  @NonNull
  public final ImageView aboutIcon;

  @NonNull
  public final ImageView feedIcon;

  @NonNull
  public final ImageView rateIcon;

  /**
   * Like the four count text views, rightIcon1 to rightIcon4 get no click listener in
   * FragmentMineBindingImpl and serve only as view handles.
   */
  @NonNull
  public final ImageView rightIcon1;

  @NonNull
  public final ImageView rightIcon2;

  @NonNull
  public final ImageView rightIcon3;

  @NonNull
  public final ImageView rightIcon4;

  @NonNull
  public final ImageView settingIcon;

  @NonNull
  public final LinearLayout archiveLayout;

  @NonNull
  public final LinearLayout noteLayout;

  @NonNull
  public final LinearLayout useDayLayout;

  /**
   * Wraps a ViewStub, so its layout and any nested binding do not exist until the stub is
   * inflated. FragmentMineBindingImpl runs that nested binding only after getBinding returns
   * non-null.
   */
  @NonNull
  public final ViewStubProxy syncLoadingStub;

  @NonNull
  public final View topLayout;

  @NonNull
  public final TextView aboutText;

  @NonNull
  public final TextView allNoteCountText;

  @NonNull
  public final TextView archiveCountText;

  @NonNull
  public final TextView favoriteNoteCountText;

  @NonNull
  public final TextView feedText;

  @NonNull
  public final TextView rateText;

  @NonNull
  public final TextView settingText;

  @NonNull
  public final TextView userDayText;

  @NonNull
  public final UserInfoView userInfoView;

  @NonNull
  public final VipLabelView vipLabelView;

  @Bindable
  public MineFragment.States mStates;

  /**
   * FragmentMineBindingImpl reads this when a click happens; while it is null, taps on the wired
   * views do nothing.
   */
  @Bindable
  public MineFragment.ClickListener mClick;

  /**
   * Stores each view in a final field, in parameter order. Several parameters use layout-id style
   * names that differ from their fields: cl1 becomes contentLayout, flVipContainer becomes
   * vipContainer and uivUserinfoView becomes userInfoView. A caller must therefore pass the views
   * in exactly this positional order, because a swap of two views of the same type would not fail
   * to compile.
   */
  public FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout allNotes, ConstraintLayout cl1, LinearLayout favoriteNotes,
      FrameLayout flVipContainer, ImageView ivAbout, ImageView ivFeed, ImageView ivRate,
      ImageView ivRight1, ImageView ivRight2, ImageView ivRight3, ImageView ivRight4,
      ImageView ivSetting, LinearLayout llArchive, LinearLayout llNote, LinearLayout llUseDay,
      ViewStubProxy stubSyncLoading, View topLayout, TextView tvAbout, TextView tvAllNoteCount,
      TextView tvArchiveCount, TextView tvFavoriteNoteCount, TextView tvFeed, TextView tvRate,
      TextView tvSetting, TextView tvUserDay, UserInfoView uivUserinfoView,
      VipLabelView vlvVipLabel) {
    // _localFieldCount is the number of observed fields that the base class tracks;
    // FragmentMineBindingImpl passes 0 here.
    super(_bindingComponent, _root, _localFieldCount);
    this.allNotes = allNotes;
    this.contentLayout = cl1;
    this.favoriteNotes = favoriteNotes;
    this.vipContainer = flVipContainer;
    this.aboutIcon = ivAbout;
    this.feedIcon = ivFeed;
    this.rateIcon = ivRate;
    this.rightIcon1 = ivRight1;
    this.rightIcon2 = ivRight2;
    this.rightIcon3 = ivRight3;
    this.rightIcon4 = ivRight4;
    this.settingIcon = ivSetting;
    this.archiveLayout = llArchive;
    this.noteLayout = llNote;
    this.useDayLayout = llUseDay;
    this.syncLoadingStub = stubSyncLoading;
    this.topLayout = topLayout;
    this.aboutText = tvAbout;
    this.allNoteCountText = tvAllNoteCount;
    this.archiveCountText = tvArchiveCount;
    this.favoriteNoteCountText = tvFavoriteNoteCount;
    this.feedText = tvFeed;
    this.rateText = tvRate;
    this.settingText = tvSetting;
    this.userDayText = tvUserDay;
    this.userInfoView = uivUserinfoView;
    this.vipLabelView = vlvVipLabel;
  }

  /**
   * The subclass implements this by storing the value in mStates, which is the field getStates
   * returns.
   */
  public abstract void setStates(@Nullable MineFragment.States states);

  @Nullable
  public MineFragment.States getStates() {
    return mStates;
  }

  /**
   * The subclass stores the listener in mClick, sets a dirty flag, notifies BR.click and requests
   * a rebind.
   */
  public abstract void setClick(@Nullable MineFragment.ClickListener click);

  @Nullable
  public MineFragment.ClickListener getClick() {
    return mClick;
  }

  /**
   * Inflates with no parent and does not attach the result, so the caller must add the root view
   * to its container itself.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The library builds the binding for this layout id, and the result is cast to the abstract
    // type.
    return (FragmentMineBinding)ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, null, false, component);
  }

  /**
   * Binds a view that was already inflated from fragment_mine rather than inflating a new one.
   */
  public static FragmentMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls the inherited ViewDataBinding.bind with the fragment_mine layout id, so the library
    // can pick the binding that matches this layout.
    return (FragmentMineBinding)bind(component, view, R.layout.fragment_mine);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passing root gives the inflated view layout params from that parent, and attachToRoot set to
    // true also adds the view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (FragmentMineBinding)ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
  }
}
