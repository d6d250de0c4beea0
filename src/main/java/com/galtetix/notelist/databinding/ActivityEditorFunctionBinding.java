/*
 * Holds typed references to the views of the editor function layout: a ScrollView, a CardView with
 * a NoteBgEditView, several ImageViews, pairs of label and value TextViews, and a top View. It
 * declares no bindable variable, so it serves only as a view holder. Every inflate and bind
 * overload hands R.layout.activity_editor_function to the data binding library, which creates the
 * concrete binding and fills the final fields through this constructor.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;

import notes.easy.android.mynotes.models.views.NoteBgEditView;

public abstract class ActivityEditorFunctionBinding extends ViewDataBinding {
  @NonNull
  public final CardView defBgCard;

  @NonNull
  public final NoteBgEditView defBgValueView;

  @NonNull
  public final ImageView rightIcon1;

  @NonNull
  public final ImageView rightIcon2;

  @NonNull
  public final ImageView rightIcon3;

  @NonNull
  public final ImageView rightIcon4;

  @NonNull
  public final ImageView rightImageModeIcon;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView backText;

  @NonNull
  public final TextView defBgText;

  @NonNull
  public final TextView defFontText;

  @NonNull
  public final TextView defFontValueText;

  @NonNull
  public final TextView defImageModeText;

  @NonNull
  public final TextView defImageModeValueText;

  @NonNull
  public final TextView defSizeText;

  @NonNull
  public final TextView defSizeValueText;

  @NonNull
  public final TextView editorFunText;

  @NonNull
  public final View topView;

  /**
   * Arguments arrive in a fixed order and each is assigned to the field of the same name, so
   * callers must keep that order; swapping two views of the same type, such as rightIcon1 and
   * rightIcon2, would still compile but wire the wrong views.
   */
  public ActivityEditorFunctionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView defBgCard, NoteBgEditView defBgValueView,
      ImageView rightIcon1, ImageView rightIcon2, ImageView rightIcon3, ImageView rightIcon4,
      ImageView rightImageModeIcon, ScrollView scrollView, TextView backText, TextView defBgText,
      TextView defFontText, TextView defFontValueText, TextView defImageModeText,
      TextView defImageModeValueText, TextView defSizeText, TextView defSizeValueText,
      TextView editorFunText, View topView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.defBgCard = defBgCard;
    this.defBgValueView = defBgValueView;
    this.rightIcon1 = rightIcon1;
    this.rightIcon2 = rightIcon2;
    this.rightIcon3 = rightIcon3;
    this.rightIcon4 = rightIcon4;
    this.rightImageModeIcon = rightImageModeIcon;
    this.scrollView = scrollView;
    this.backText = backText;
    this.defBgText = defBgText;
    this.defFontText = defFontText;
    this.defFontValueText = defFontValueText;
    this.defImageModeText = defImageModeText;
    this.defImageModeValueText = defImageModeValueText;
    this.defSizeText = defSizeText;
    this.defSizeValueText = defSizeValueText;
    this.editorFunText = editorFunText;
    this.topView = topView;
  }

  /**
   * Shortest entry point: the default component, no parent, and the result is not attached.
   */
  @NonNull
  public static ActivityEditorFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root may be null; with attachToRoot false it only supplies layout parameters, and with true
   * the hierarchy is added to it.
   */
  @NonNull
  public static ActivityEditorFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes root and attachToRoot through unchanged with the given component; the two-argument
   * overload below fixes them to null and false.
   */
  @Deprecated
  @NonNull
  public static ActivityEditorFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEditorFunctionBinding>inflateInternal(inflater, R.layout.activity_editor_function, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityEditorFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEditorFunctionBinding>inflateInternal(inflater, R.layout.activity_editor_function, null, false, component);
  }

  /**
   * Binds a view already inflated from activity_editor_function instead of inflating a new
   * hierarchy, using the default component.
   */
  public static ActivityEditorFunctionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from this layout.
   */
  @Deprecated
  public static ActivityEditorFunctionBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityEditorFunctionBinding)bind(component, view, R.layout.activity_editor_function);
  }
}
