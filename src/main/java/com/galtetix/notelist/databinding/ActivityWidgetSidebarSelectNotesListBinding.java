/*
 * Exposes the sidebar select-notes-list layout as a typed binding with eleven views: a toolbar, a
 * top area, an add image, a category RecyclerView, a ViewPager2, a tag row, a placeholder view,
 * and an empty-state block with its text and create-now action. Callers get the binding through
 * inflate or bind. The non-deprecated overloads fetch the default component from DataBindingUtil
 * and forward to deprecated ones, which pass R.layout.activity_widget_sidebar_select_notes_list to
 * ViewDataBinding. Any subclass must supply the views in the constructor's parameter order, which
 * differs from the order the fields are declared in.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.galtetix.notelist.R;

import notes.easy.android.mynotes.models.views.ToolbarView;

public abstract class ActivityWidgetSidebarSelectNotesListBinding extends ViewDataBinding {
  @NonNull
  public final View placeholderView;

  @NonNull
  public final ViewPager2 categoryPager;

  @NonNull
  public final ImageView addImg;

  @NonNull
  public final RecyclerView categoryRecycler;

  @NonNull
  public final LinearLayout createNowLayout;

  @NonNull
  public final TextView createNowTv;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final ToolbarView toolbarLayout;

  @NonNull
  public final View topLayout;

  /**
   * placeholderView and vpPagerCategories come last in the parameter list, and the pager parameter
   * is stored in categoryPager. A caller must therefore pass the placeholder View second to last
   * and the ViewPager2 as the final argument.
   */
  public ActivityWidgetSidebarSelectNotesListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView addImg, RecyclerView categoryRecycler,
      LinearLayout createNowLayout, TextView createNowTv, ConstraintLayout emptyLayout,
      TextView emptyTv, LinearLayout tagLayout, ToolbarView toolbarLayout, View topLayout,
      View placeholderView, ViewPager2 vpPagerCategories) {
    // The superclass is set up first with the component, root and observed field count, before any
    // view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.addImg = addImg;
    this.categoryRecycler = categoryRecycler;
    this.createNowLayout = createNowLayout;
    this.createNowTv = createNowTv;
    this.emptyLayout = emptyLayout;
    this.emptyTv = emptyTv;
    this.tagLayout = tagLayout;
    this.toolbarLayout = toolbarLayout;
    this.topLayout = topLayout;
    this.placeholderView = placeholderView;
    this.categoryPager = vpPagerCategories;
  }

  @NonNull
  public static ActivityWidgetSidebarSelectNotesListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWidgetSidebarSelectNotesListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Hands the layout id to ViewDataBinding, which inflates it and returns the binding matched to
    // that layout.
    return ViewDataBinding.<ActivityWidgetSidebarSelectNotesListBinding>inflateInternal(inflater, R.layout.activity_widget_sidebar_select_notes_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWidgetSidebarSelectNotesListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWidgetSidebarSelectNotesListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and false for attachToRoot, so the caller must attach the returned root.
    return ViewDataBinding.<ActivityWidgetSidebarSelectNotesListBinding>inflateInternal(inflater, R.layout.activity_widget_sidebar_select_notes_list, null, false, component);
  }

  public static ActivityWidgetSidebarSelectNotesListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWidgetSidebarSelectNotesListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that was already inflated; the cast assumes the view came from this layout.
    return (ActivityWidgetSidebarSelectNotesListBinding)bind(component, view, R.layout.activity_widget_sidebar_select_notes_list);
  }
}
