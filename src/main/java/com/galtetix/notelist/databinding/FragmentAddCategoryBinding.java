/*
 * Gives typed access to the views of the fragment_add_category layout: a card, a RecyclerView, a
 * clickable LinearLayout, a ToolbarView and three plain views. It also holds two layout variables,
 * a click trigger and a states object, both of type AddCategoryFragment. The inflate and bind
 * methods all hand off to ViewDataBinding with R.layout.fragment_add_category. The variable
 * setters are abstract, so a subclass decides how a new value reaches the views, while the getters
 * here return the stored fields.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.AddCategoryFragment;

import notes.easy.android.mynotes.models.views.ToolbarView;

public abstract class FragmentAddCategoryBinding extends ViewDataBinding {
  @NonNull
  public final CardView addView;

  @NonNull
  public final RecyclerView categoryRecycler;

  @NonNull
  public final LinearLayout addCategoryLayout;

  @Bindable
  public AddCategoryFragment.AddCategoryTrigger clickHandler;

  /**
   * Also written only through the subclass's setter; getAddCategoryStates returns it as stored,
   * which may be null.
   */
  @Bindable
  public AddCategoryFragment.AddCategoryStates addCategoryStates;

  @NonNull
  public final ToolbarView toolbarLayout;

  @NonNull
  public final View topLayout;

  @NonNull
  public final View viewOutside;

  @NonNull
  public final View viewToolbarBackground;

  /**
   * View parameters must match the order the subclass casts its array slots in.
   */
  public FragmentAddCategoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView addView, RecyclerView categoryRecycler,
      LinearLayout addCategoryLayout, ToolbarView toolbarLayout, View topLayout, View viewOutside,
      View viewToolbarBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addView = addView;
    this.categoryRecycler = categoryRecycler;
    this.addCategoryLayout = addCategoryLayout;
    this.toolbarLayout = toolbarLayout;
    this.topLayout = topLayout;
    this.viewOutside = viewOutside;
    this.viewToolbarBackground = viewToolbarBackground;
  }

  @NonNull
  public static FragmentAddCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root gives layout parameters and becomes the parent only when attachToRoot is true.
    return ViewDataBinding.<FragmentAddCategoryBinding>inflateInternal(inflater, R.layout.fragment_add_category, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAddCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so attachment is left to the caller.
    return ViewDataBinding.<FragmentAddCategoryBinding>inflateInternal(inflater, R.layout.fragment_add_category, null, false, component);
  }

  public static FragmentAddCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a tree inflated from fragment_add_category.
    return (FragmentAddCategoryBinding)bind(component, view, R.layout.fragment_add_category);
  }

  /**
   * Implementations store the handler; null is accepted.
   */
  public abstract void setClickHandler(
      @Nullable AddCategoryFragment.AddCategoryTrigger clickHandler);

  @Nullable
  public AddCategoryFragment.AddCategoryTrigger getClickHandler() {
    return clickHandler;
  }

  /**
   * Accepts null; the implementation decides whether the change triggers a rebind.
   */
  public abstract void setAddCategoryStates(
      @Nullable AddCategoryFragment.AddCategoryStates addCategoryStates);

  @Nullable
  public AddCategoryFragment.AddCategoryStates getAddCategoryStates() {
    return addCategoryStates;
  }
}
