/*
 * Declares the typed binding for the main fragment layout: one final field per view the layout
 * exposes, three bindable variables (a click handler, the screen states and an adapter) whose
 * setters a subclass must supply, and static factories that inflate or bind the layout. The
 * constructor only stores the view references it is handed, so the concrete subclass that maps the
 * layout decides which view lands in which field. Callers get an instance through inflate,
 * inflateAttach or bindDefault and then hand it the variables through the setters.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.MainFragment;
import com.galtetix.notelist.ui.view.BatchActionItem;

/**
 * Abstract so that the variable setters, and any dirty tracking behind them, live in a subclass;
 * this class only holds the view references and the variable fields that the getters return.
 */
public abstract class FragmentMainBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout calendarView;

  @NonNull
  public final RecyclerView cateRecycler;

  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final TextView dateOfToday;

  @NonNull
  public final ImageView exitEdit;

  @NonNull
  public final FloatingActionButton fabAddNote;

  @NonNull
  public final FloatingActionButton fabList;

  @NonNull
  public final FrameLayout flSingleListContainer;

  @NonNull
  public final View guidToolbarBottom;

  @NonNull
  public final ImageView ivCategorySetting;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final BatchActionItem llArchive;

  @NonNull
  public final LinearLayout llBatchEdit;

  @NonNull
  public final BatchActionItem llDelete;

  @NonNull
  public final BatchActionItem llReset;

  @NonNull
  public final BatchActionItem llTop;

  @NonNull
  public final BatchActionItem llType;

  @NonNull
  public final BatchActionItem llUnfavorite;

  @NonNull
  public final ImageView moreAction;

  @NonNull
  public final FloatingActionMenu noteFab;

  @NonNull
  public final ImageView searchAction;

  /**
   * The four ViewStubProxy fields wrap layouts that are not inflated with the rest of the view; a
   * stub's own binding exists only after that stub has been inflated.
   */
  @NonNull
  public final ViewStubProxy stubBottomActionLayout;

  @NonNull
  public final ViewStubProxy stubBubble;

  @NonNull
  public final ViewStubProxy stubSyncLoading;

  @NonNull
  public final ViewStubProxy stubTopLoginTips;

  @NonNull
  public final ImageView tagAddImg;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final View topLayout;

  @NonNull
  public final TextView tvAllSelect;

  @NonNull
  public final TextView tvCancle;

  @NonNull
  public final TextView tvSelectedCount;

  @NonNull
  public final View viewToolbarBackground;

  @NonNull
  public final ViewPager2 vpPagerCategories;

  /**
   * The bindable variables are written only by the subclass setters; the getters below return
   * whatever was last stored, null included.
   */
  @Bindable
  public MainFragment.ViewActionHandler click;

  @Bindable
  public MainFragment.MainStates states;

  @Bindable
  public RecyclerView.Adapter adapter;

  public FragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout calendarView, RecyclerView cateRecycler, ConstraintLayout clRoot,
      TextView dateOfToday, ImageView exitEdit, FloatingActionButton fabAddNote,
      FloatingActionButton fabList, FrameLayout flSingleListContainer, View guidToolbarBottom,
      ImageView ivCategorySetting, ImageView ivVip, BatchActionItem llArchive,
      LinearLayout llBatchEdit, BatchActionItem llDelete, BatchActionItem llReset,
      BatchActionItem llTop, BatchActionItem llType, BatchActionItem llUnfavorite,
      ImageView moreAction, FloatingActionMenu noteFab, ImageView searchAction,
      ViewStubProxy stubBottomActionLayout, ViewStubProxy stubBubble, ViewStubProxy stubSyncLoading,
      ViewStubProxy stubTopLoginTips, ImageView tagAddImg, AppCompatTextView toolbarTitle,
      View topLayout, TextView tvAllSelect, TextView tvCancle, TextView tvSelectedCount,
      View viewToolbarBackground, ViewPager2 vpPagerCategories) {
    // _localFieldCount tells the base class how many observable fields this binding tracks; the
    // subclass chooses the number.
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarView = calendarView;
    this.cateRecycler = cateRecycler;
    this.constraintRoot = clRoot;
    this.dateOfToday = dateOfToday;
    this.exitEdit = exitEdit;
    this.fabAddNote = fabAddNote;
    this.fabList = fabList;
    this.flSingleListContainer = flSingleListContainer;
    this.guidToolbarBottom = guidToolbarBottom;
    this.ivCategorySetting = ivCategorySetting;
    this.ivVip = ivVip;
    this.llArchive = llArchive;
    this.llBatchEdit = llBatchEdit;
    this.llDelete = llDelete;
    this.llReset = llReset;
    this.llTop = llTop;
    this.llType = llType;
    this.llUnfavorite = llUnfavorite;
    this.moreAction = moreAction;
    this.noteFab = noteFab;
    this.searchAction = searchAction;
    this.stubBottomActionLayout = stubBottomActionLayout;
    this.stubBubble = stubBubble;
    this.stubSyncLoading = stubSyncLoading;
    this.stubTopLoginTips = stubTopLoginTips;
    this.tagAddImg = tagAddImg;
    this.toolbarTitle = toolbarTitle;
    this.topLayout = topLayout;
    this.tvAllSelect = tvAllSelect;
    this.tvCancle = tvCancle;
    this.tvSelectedCount = tvSelectedCount;
    this.viewToolbarBackground = viewToolbarBackground;
    this.vpPagerCategories = vpPagerCategories;
  }

  public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);

  @Nullable
  public MainFragment.ViewActionHandler getClick() {
    return click;
  }

  @Nullable
  public MainFragment.MainStates getStates() {
    return states;
  }

  @Nullable
  public RecyclerView.Adapter getAdapter() {
    return adapter;
  }

  /**
   * Both setters are left to the subclass, which decides whether setting the variable marks views
   * for rebinding.
   */
  public abstract void setStates(@Nullable MainFragment.MainStates states);

  public abstract void setClick(@Nullable MainFragment.ViewActionHandler click);

  /**
   * Inflates R.layout.fragment_main with no parent and without attaching it, so the returned root
   * gets no layout params from a parent; the component is handed on to the binding machinery.
   */
  @Deprecated
  @NonNull
  public static FragmentMainBinding inflateComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMainBinding>inflateInternal(inflater, R.layout.fragment_main, null, false, component);
  }

  /**
   * Same as inflateComponent, using the default component from DataBindingUtil.
   */
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true the inflated view is added to root; when false, root only supplies
   * layout params. A null root with attachToRoot false behaves like inflate.
   */
  @NonNull
  public static FragmentMainBinding inflateAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateAttachComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMainBinding inflateAttachComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMainBinding>inflateInternal(inflater, R.layout.fragment_main, root, attachToRoot, component);
  }

  /**
   * Binds a view that is already inflated instead of inflating one; the cast assumes the view came
   * from fragment_main, because the lookup is keyed on that layout id.
   */
  @Deprecated
  public static FragmentMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMainBinding)bind(component, view, R.layout.fragment_main);
  }

  /**
   * Same as bind, using the default component from DataBindingUtil.
   */
  public static FragmentMainBinding bindDefault(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
