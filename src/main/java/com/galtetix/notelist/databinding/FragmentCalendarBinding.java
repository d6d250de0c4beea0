/*
 * Holds typed references to the views of the fragment_calendar layout, plus two bindable
 * variables: a States object and a ToolbarClickListener. The static inflate and bind methods build
 * an instance through ViewDataBinding using R.layout.fragment_calendar. The concrete subclass
 * supplies setStates and setClick, which store the variable and schedule a rebind. Until they are
 * set, the date text is null, the no-notes visibility is passed false, and toolbar clicks do
 * nothing.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.CalendarFragment;

public abstract class FragmentCalendarBinding extends ViewDataBinding {
  @NonNull
  public final CalendarLayout calendarLayout;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final TextView createNotesTextView;

  @NonNull
  public final TextView createNotesTextView2;

  @NonNull
  public final FloatingActionButton fabAddNote;

  @NonNull
  public final FloatingActionButton fabList;

  @NonNull
  public final FrameLayout flSingleListContainer;

  @NonNull
  public final ImageView imgSearchExpand;

  @NonNull
  public final ImageView ivMonthNext;

  @NonNull
  public final ImageView ivMonthPre;

  @NonNull
  public final LinearLayout llNoNotesText;

  @NonNull
  public final FloatingActionMenu noteFab2;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final ImageView toolbarBack;

  @NonNull
  public final View topLayout;

  @NonNull
  public final TextView tvDate;

  /**
   * The layout's expressions read this value. Assigning it directly instead of through setStates
   * leaves the views unchanged until something else marks the binding dirty, because only the
   * setter flags a rebind.
   */
  @Bindable
  public CalendarFragment.States mStates;

  /**
   * Read only when one of the bound toolbar views is clicked, so replacing it takes effect on the
   * next click without any rebind.
   */
  @Bindable
  public CalendarFragment.ToolbarClickListener mClick;

  /**
   * Each view argument is copied into the field of the same name. The subclass pulls them out of
   * its bindings array, so the argument order here must match the order it passes them.
   * _localFieldCount is the number of observable slots the subclass tracks.
   */
  public FragmentCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CalendarLayout calendarLayout, CalendarView calendarView, TextView createNotesTextView,
      TextView createNotesTextView2, FloatingActionButton fabAddNote, FloatingActionButton fabList,
      FrameLayout flSingleListContainer, ImageView imgSearchExpand, ImageView ivMonthNext,
      ImageView ivMonthPre, LinearLayout llNoNotesText, FloatingActionMenu noteFab2,
      RelativeLayout rlRoot, ImageView toolbarBack, View topLayout, TextView tvDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.createNotesTextView = createNotesTextView;
    this.createNotesTextView2 = createNotesTextView2;
    this.fabAddNote = fabAddNote;
    this.fabList = fabList;
    this.flSingleListContainer = flSingleListContainer;
    this.imgSearchExpand = imgSearchExpand;
    this.ivMonthNext = ivMonthNext;
    this.ivMonthPre = ivMonthPre;
    this.llNoNotesText = llNoNotesText;
    this.noteFab2 = noteFab2;
    this.rlRoot = rlRoot;
    this.toolbarBack = toolbarBack;
    this.topLayout = topLayout;
    this.tvDate = tvDate;
  }

  /**
   * Implemented by the subclass, which also marks the States-dependent views dirty. Null is
   * accepted: the date text becomes null and false is passed for the no-notes visibility.
   */
  public abstract void setStates(@Nullable CalendarFragment.States states);

  @Nullable
  public CalendarFragment.States getStates() {
    return mStates;
  }

  public abstract void setClick(@Nullable CalendarFragment.ToolbarClickListener click);

  @Nullable
  public CalendarFragment.ToolbarClickListener getClick() {
    return mClick;
  }

  /**
   * Inflates without a parent, so the root view is not attached and gets no layout params from a
   * container; the default binding component is used.
   */
  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the one-argument form, but the caller's binding component is passed straight to
   * inflateInternal.
   */
  @Deprecated
  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<FragmentCalendarBinding>inflateInternal(inflater, R.layout.fragment_calendar, null, false, bindingComponent);
  }

  /**
   * Passes root so the inflated view can take layout params from it; with attachToRoot true it is
   * also added to root.
   */
  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<FragmentCalendarBinding>inflateInternal(inflater, R.layout.fragment_calendar, root, attachToRoot, bindingComponent);
  }

  /**
   * For a view tree already inflated from fragment_calendar; the default binding component is
   * used.
   */
  public static FragmentCalendarBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCalendarBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The static ViewDataBinding.bind returns the base type, hence the cast.
    return (FragmentCalendarBinding)bind(bindingComponent, view, R.layout.fragment_calendar);
  }
}
