/*
 * Declares the typed view fields and two bindable objects for the search screen, plus static
 * factories that inflate or bind R.layout.fragment_search. Every inflate and bind overload ends in
 * a ViewDataBinding call keyed by that layout id, which builds the concrete subclass; the
 * overloads without a component pass DataBindingUtil's default component. The constructor only
 * stores the views it is given, in the order its parameters list them, so a subclass must pass
 * them in exactly that order. The setters for the two bindable objects are abstract, while the
 * getters just return the stored fields.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.SearchFragment;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public abstract class FragmentSearchBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelSearch;

  @NonNull
  public final ClassicsFooter cfFooter;

  @NonNull
  public final ConstraintLayout clSearchHistoryContainer;

  @NonNull
  public final RecyclerView colorsRecycler;

  @NonNull
  public final TextView emptyDesc;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TagFlowLayout flowLayout;

  @NonNull
  public final ImageView ivClearSearchHistory;

  @NonNull
  public final RecyclerView notesList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ImageView resetView;

  @NonNull
  public final ImageView searchDelete;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final TagFlowLayout searchHistoryLayout;

  @NonNull
  public final ConstraintLayout searchInputLayout;

  @NonNull
  public final ScrollView searchScrollview;

  @NonNull
  public final ScrollView svCategoryData;

  @NonNull
  public final ScrollView svTagTitleData;

  @NonNull
  public final TagFlowLayout tagLayout;

  @NonNull
  public final TextView tagTitle;

  @NonNull
  public final View topLayout;

  @NonNull
  public final TextView tvCategoryTitle;

  @NonNull
  public final TextView tvSearchHistoryTitle;

  @NonNull
  public final RecyclerView typeRecycler;

  @NonNull
  public final ImageView viewSearch;

  @NonNull
  public final ConstraintLayout viewSearchLayout;

  /**
   * Written by the subclass's setSearchStates, which setVariable calls when given
   * BindingIds.searchStates; stays null until then.
   */
  @Bindable
  public SearchFragment.SearchStates mSearchStates;

  /**
   * Written by the subclass's setClick, which setVariable calls for BindingIds.click; getClick
   * returns null until it is set.
   */
  @Bindable
  public SearchFragment.SearchActions mClick;

  /**
   * _localFieldCount goes straight to ViewDataBinding, and the implementation passes 0. Each view
   * arrives already cast by the caller, and the fields are final, so the same view objects stay
   * bound for the binding's whole lifetime.
   */
  public FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelSearch, ClassicsFooter cfFooter, ConstraintLayout clSearchHistoryContainer,
      RecyclerView colorsRecycler, TextView emptyDesc, LinearLayout emptyLayout,
      TagFlowLayout flowlayout, ImageView ivClearSearchHistory, RecyclerView notesList,
      SmartRefreshLayout refreshLayout, ImageView resetView, ImageView searchDelete,
      EditText searchEdit, TagFlowLayout searchHistoryLayout, ConstraintLayout searchInputLayout,
      ScrollView searchScrollview, ScrollView svCategoryData, ScrollView svTagTitleData,
      TagFlowLayout tagLayout, TextView tagTitle, View topLayout, TextView tvCategoryTitle,
      TextView tvSearchHistoryTitle, RecyclerView typeRecycler, ImageView viewSearch,
      ConstraintLayout viewSearchLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelSearch = cancelSearch;
    this.cfFooter = cfFooter;
    this.clSearchHistoryContainer = clSearchHistoryContainer;
    this.colorsRecycler = colorsRecycler;
    this.emptyDesc = emptyDesc;
    this.emptyLayout = emptyLayout;
    this.flowLayout = flowlayout;
    this.ivClearSearchHistory = ivClearSearchHistory;
    this.notesList = notesList;
    this.refreshLayout = refreshLayout;
    this.resetView = resetView;
    this.searchDelete = searchDelete;
    this.searchEdit = searchEdit;
    this.searchHistoryLayout = searchHistoryLayout;
    this.searchInputLayout = searchInputLayout;
    this.searchScrollview = searchScrollview;
    this.svCategoryData = svCategoryData;
    this.svTagTitleData = svTagTitleData;
    this.tagLayout = tagLayout;
    this.tagTitle = tagTitle;
    this.topLayout = topLayout;
    this.tvCategoryTitle = tvCategoryTitle;
    this.tvSearchHistoryTitle = tvSearchHistoryTitle;
    this.typeRecycler = typeRecycler;
    this.viewSearch = viewSearch;
    this.viewSearchLayout = viewSearchLayout;
  }

  /**
   * Implemented by the subclass, which stores the value in mSearchStates; getSearchStates then
   * returns it, or null if it was never set.
   */
  public abstract void setSearchStates(@Nullable SearchFragment.SearchStates searchStates);

  @Nullable
  public SearchFragment.SearchStates getSearchStates() {
    return mSearchStates;
  }

  public abstract void setClick(@Nullable SearchFragment.SearchActions click);

  @Nullable
  public SearchFragment.SearchActions getClick() {
    return mClick;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the returned binding's root
   * view is not added to it.
   */
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the layout id and the given component through to ViewDataBinding, which inflates the
    // layout and returns the concrete binding for it.
    return ViewDataBinding.<FragmentSearchBinding>inflateInternal(inflater, R.layout.fragment_search, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument form with the default component, so callers need not supply one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root view has no layout
    // parameters from a container and is attached nowhere.
    return ViewDataBinding.<FragmentSearchBinding>inflateInternal(inflater, R.layout.fragment_search, null, false, component);
  }

  public static FragmentSearchBinding bind(@NonNull View view) {
    // Meant for a view already inflated from fragment_search; the default component is used.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view is expected to come from
    // R.layout.fragment_search.
    return (FragmentSearchBinding)bind(component, view, R.layout.fragment_search);
  }
}
