/*
 * Exposes the four views of the view_edit_category layout plus two bindable values, an edit-note
 * state and a toolbar-actions object, for the layout to read. Static factories inflate or bind the
 * layout through inflateInternal and bind, using the default component when none is passed.
 * Getters return the stored values, while the setters are abstract and left to a subclass.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.EditNoteFragment;

public abstract class ViewEditCategoryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView categoryImg;

  @NonNull
  public final ImageView detailTopCategoryImg;

  @NonNull
  public final ConstraintLayout detailTopCategoryLayout;

  @NonNull
  public final TextView detailTopCategoryTv;

  /**
   * Null until a value is stored; read back by getEditNoteState.
   */
  @Bindable
  public EditNoteFragment.EditNoteStates mEditNoteState;

  /**
   * Stores an EditNoteFragment.ToolbarActions value for getCategoryData; null before one is
   * stored.
   */
  @Bindable
  public EditNoteFragment.ToolbarActions mCategoryData;

  /**
   * Takes the four views already found by the subclass; the two bindable values start null.
   */
  public ViewEditCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView categoryImg, ImageView detailTopCategoryImg,
      ConstraintLayout detailTopCategoryLayout, TextView detailTopCategoryTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryImg = categoryImg;
    this.detailTopCategoryImg = detailTopCategoryImg;
    this.detailTopCategoryLayout = detailTopCategoryLayout;
    this.detailTopCategoryTv = detailTopCategoryTv;
  }

  @NonNull
  public static ViewEditCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload, so the root is inflated without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewEditCategoryBinding bindView(@NonNull View view, @Nullable Object component) {
    return (ViewEditCategoryBinding)bind(component, view, R.layout.view_edit_category);
  }

  public static ViewEditCategoryBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewEditCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewEditCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewEditCategoryBinding>inflateInternal(inflater, R.layout.view_edit_category, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewEditCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parent null and attachToRoot false, so the returned root is not added to any container.
    return ViewDataBinding.<ViewEditCategoryBinding>inflateInternal(inflater, R.layout.view_edit_category, null, false, component);
  }

  /**
   * Returns mEditNoteState as it stands, which may be null.
   */
  @Nullable
  public EditNoteFragment.EditNoteStates getEditNoteState() {
    return mEditNoteState;
  }

  /**
   * Abstract: a subclass decides how the value is stored and applied to the views.
   */
  public abstract void setEditNoteState(@Nullable EditNoteFragment.EditNoteStates editNoteState);

  @Nullable
  public EditNoteFragment.ToolbarActions getCategoryData() {
    return mCategoryData;
  }

  /**
   * Abstract like setEditNoteState; the argument may be null per its annotation.
   */
  public abstract void setCategoryData(@Nullable EditNoteFragment.ToolbarActions categoryData);
}
