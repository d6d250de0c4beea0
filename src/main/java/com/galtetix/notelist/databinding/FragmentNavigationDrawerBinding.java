/*
 * Holds typed references to the views of the fragment_navigation_drawer layout, plus two bindable
 * variables: a DrawerFragment.DrawerStates and a DrawerFragment.ClickHandler. Every static inflate
 * and bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that one
 * layout id. When the caller gives no binding component, the overload fills in the default one
 * from DataBindingUtil. A concrete subclass supplies the views through the constructor and
 * implements the two abstract setters, which decide how a variable change reaches the views.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.DrawerFragment;
import com.pridelor.libbase.login.view.UserInfoView;
import com.pridelor.libbase.login.view.VipLabelView;

/**
 * Cannot be created directly; inflate and bind return the concrete subclass that the data binding
 * library builds for this layout.
 */
public abstract class FragmentNavigationDrawerBinding extends ViewDataBinding {
  /**
   * Each view field below is final and set exactly once in the constructor, so it cannot be
   * pointed at another view after construction.
   */
  @NonNull
  public final LinearLayout allNotes;

  @NonNull
  public final LinearLayout archiveNotes;

  @NonNull
  public final ConstraintLayout calendarItem;

  @NonNull
  public final LinearLayout cateLayout;

  @NonNull
  public final ConstraintLayout firstCard;

  @NonNull
  public final ConstraintLayout secondCard;

  @NonNull
  public final LinearLayout favoriteNotes;

  @NonNull
  public final LinearLayout fileManager;

  @NonNull
  public final FrameLayout vipContainer;

  @NonNull
  public final ImageView feedIcon;

  @NonNull
  public final ImageView rateIcon;

  @NonNull
  public final ImageView settingsIcon;

  @NonNull
  public final ImageView calendarIcon;

  @NonNull
  public final ConstraintLayout feedLayout;

  @NonNull
  public final ConstraintLayout rateLayout;

  @NonNull
  public final ConstraintLayout drawerLayout;

  @NonNull
  public final LinearLayout aboutLayout;

  @NonNull
  public final LinearLayout capacityContainer;

  @NonNull
  public final EditText logId;

  @NonNull
  public final ProgressBar capacityProgress;

  @NonNull
  public final LinearLayout remindNotes;

  @NonNull
  public final ConstraintLayout settingsLayout;

  @NonNull
  public final View settingsRed;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final TextView calendarText;

  @NonNull
  public final View topLayout;

  @NonNull
  public final LinearLayout trashNotes;

  @NonNull
  public final TextView allNoteCount;

  @NonNull
  public final TextView capacityText;

  @NonNull
  public final TextView favoriteNoteCount;

  @NonNull
  public final TextView starNoteCount;

  @NonNull
  public final TextView trashNoteCount;

  @NonNull
  public final UserInfoView userInfoView;

  @NonNull
  public final View feedBg;

  @NonNull
  public final View rateBg;

  @NonNull
  public final View settingsBg;

  @NonNull
  public final VipLabelView vipLabel;

  @NonNull
  public final LinearLayout widgetLayout;

  /**
   * Writing this public field directly bypasses setDrawerStates and whatever the subclass does
   * there.
   */
  @Bindable
  public DrawerFragment.DrawerStates drawerStates;

  /**
   * As with drawerStates, assign through setClick so the subclass can react to the change.
   */
  @Bindable
  public DrawerFragment.ClickHandler click;

  /**
   * Parameters arrive in a fixed order, and several are renamed on assignment (cl1 becomes
   * firstCard, leftDrawer becomes drawerLayout, widget becomes widgetLayout). A subclass must
   * therefore pass each view in the position of its parameter, not by field name. _localFieldCount
   * goes to ViewDataBinding unchanged.
   */
  public FragmentNavigationDrawerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout allNotes, LinearLayout archiveNotes, ConstraintLayout calendarItem,
      LinearLayout cateLayout, ConstraintLayout cl1, ConstraintLayout cl2,
      LinearLayout favoriteNotes, LinearLayout fileManager, FrameLayout flVipContainer,
      ImageView icFeed, ImageView icRate, ImageView icSettings, ImageView imgCalendar,
      ConstraintLayout layoutFeed, ConstraintLayout layoutRate, ConstraintLayout leftDrawer,
      LinearLayout llAbout, LinearLayout llCapacityContainer, EditText logId, ProgressBar pbCapacity,
      LinearLayout remindNotes, ConstraintLayout settings, View settingsRed, LinearLayout tagLayout,
      TextView textCalendar, View topLayout, LinearLayout trashNotes, TextView tvAllNoteCount,
      TextView tvCapacityText, TextView tvFavoriteNoteCount, TextView tvStarNoteCount,
      TextView tvTrashNoteCount, UserInfoView uivUserinfoView, View viewBgFeed, View viewBgRate,
      View viewBgSettings, VipLabelView vlvVipLabel, LinearLayout widget) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allNotes = allNotes;
    this.archiveNotes = archiveNotes;
    this.calendarItem = calendarItem;
    this.cateLayout = cateLayout;
    this.firstCard = cl1;
    this.secondCard = cl2;
    this.favoriteNotes = favoriteNotes;
    this.fileManager = fileManager;
    this.vipContainer = flVipContainer;
    this.feedIcon = icFeed;
    this.rateIcon = icRate;
    this.settingsIcon = icSettings;
    this.calendarIcon = imgCalendar;
    this.feedLayout = layoutFeed;
    this.rateLayout = layoutRate;
    this.drawerLayout = leftDrawer;
    this.aboutLayout = llAbout;
    this.capacityContainer = llCapacityContainer;
    this.logId = logId;
    this.capacityProgress = pbCapacity;
    this.remindNotes = remindNotes;
    this.settingsLayout = settings;
    this.settingsRed = settingsRed;
    this.tagLayout = tagLayout;
    this.calendarText = textCalendar;
    this.topLayout = topLayout;
    this.trashNotes = trashNotes;
    this.allNoteCount = tvAllNoteCount;
    this.capacityText = tvCapacityText;
    this.favoriteNoteCount = tvFavoriteNoteCount;
    this.starNoteCount = tvStarNoteCount;
    this.trashNoteCount = tvTrashNoteCount;
    this.userInfoView = uivUserinfoView;
    this.feedBg = viewBgFeed;
    this.rateBg = viewBgRate;
    this.settingsBg = viewBgSettings;
    this.vipLabel = vlvVipLabel;
    this.widgetLayout = widget;
  }

  /**
   * Implemented by the subclass; callers and setVariable use it to change the drawer state, and
   * null is an accepted value.
   */
  public abstract void setDrawerStates(@Nullable DrawerFragment.DrawerStates drawerStates);

  @Nullable
  public DrawerFragment.DrawerStates getDrawerStates() {
    return drawerStates;
  }

  public abstract void setClick(@Nullable DrawerFragment.ClickHandler click);

  @Nullable
  public DrawerFragment.ClickHandler getClick() {
    return click;
  }

  @NonNull
  public static FragmentNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentNavigationDrawerBinding>inflateInternal(inflater, R.layout.fragment_navigation_drawer, null, false, component);
  }

  /**
   * For a view already inflated from fragment_navigation_drawer; binds it using the default
   * component.
   */
  public static FragmentNavigationDrawerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNavigationDrawerBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentNavigationDrawerBinding)bind(component, view, R.layout.fragment_navigation_drawer);
  }

  @NonNull
  public static FragmentNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNavigationDrawerBinding>inflateInternal(inflater, R.layout.fragment_navigation_drawer, root, attachToRoot, component);
  }
}
