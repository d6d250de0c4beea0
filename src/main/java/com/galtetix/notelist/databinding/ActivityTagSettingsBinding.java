/*
 * Declares the binding type for the tag settings screen. It holds eight view references from
 * R.layout.activity_tag_settings and two bindable variables, a States object and a ClickHandler.
 * The constructor receives the views in a fixed positional order and stores each one in a final
 * field. The static inflate and bind overloads fill in the default component from DataBindingUtil
 * and end in ViewDataBinding with that layout id. Subclasses supply the two setters and decide how
 * each reacts to a new value.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.activity.TagSettingActivity;

import notes.easy.android.mynotes.models.views.ToolbarView;

public abstract class ActivityTagSettingsBinding extends ViewDataBinding {
  @NonNull
  public final CardView addView;

  @NonNull
  public final RecyclerView categoryRecycler;

  @NonNull
  public final ImageView emptyImg;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final TextView emptyText;

  /**
   * The toolbar type comes from a separate package; the view in the layout must be of exactly this
   * type for the reference to be assigned.
   */
  @NonNull
  public final ToolbarView toolbarLayout;

  @NonNull
  public final View topLayout;

  @NonNull
  public final View viewToolbarBackground;

  /**
   * Stays null until setStates runs, so getStates may return null.
   */
  @Bindable
  public TagSettingActivity.States mStates;

  /**
   * Stays null until setClick runs, so anything that calls into it has to check for null first.
   */
  @Bindable
  public TagSettingActivity.ClickHandler mClick;

  /**
   * Every view after _localFieldCount is positional. Subclasses must pass views in this parameter
   * order, or fields end up holding the wrong views.
   */
  public ActivityTagSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView addView, RecyclerView categoryRecycler, ImageView emptyImg,
      ConstraintLayout emptyLayout, TextView emptyText, ToolbarView toolbarLayout, View topLayout,
      View viewToolbarBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addView = addView;
    this.categoryRecycler = categoryRecycler;
    this.emptyImg = emptyImg;
    this.emptyLayout = emptyLayout;
    this.emptyText = emptyText;
    this.toolbarLayout = toolbarLayout;
    this.topLayout = topLayout;
    this.viewToolbarBackground = viewToolbarBackground;
  }

  @NonNull
  public static ActivityTagSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the deprecated component overload, which inflates with no parent and without
    // attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityTagSettingsBinding bind(@NonNull View view) {
    // Uses the default component and expects view to come from activity_tag_settings.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTagSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the base bind call builds a binding of this type for this layout id.
    return (ActivityTagSettingsBinding)bind(component, view, R.layout.activity_tag_settings);
  }

  @NonNull
  public static ActivityTagSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTagSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the tag settings layout into root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<ActivityTagSettingsBinding>inflateInternal(inflater, R.layout.activity_tag_settings, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityTagSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTagSettingsBinding>inflateInternal(inflater, R.layout.activity_tag_settings, null, false, component);
  }

  @Nullable
  public TagSettingActivity.States getStates() {
    return mStates;
  }

  /**
   * Abstract so each implementation chooses whether new states mark the binding dirty.
   */
  public abstract void setStates(@Nullable TagSettingActivity.States states);

  @Nullable
  public TagSettingActivity.ClickHandler getClick() {
    return mClick;
  }

  /**
   * Implementations store the handler that the add-button click calls into.
   */
  public abstract void setClick(@Nullable TagSettingActivity.ClickHandler click);
}
