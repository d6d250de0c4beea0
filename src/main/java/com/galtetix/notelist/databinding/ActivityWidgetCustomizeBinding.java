/*
 * Abstract typed handle on the widget-customize layout. It exposes each identified view as a final
 * field, plus five layout variables: four RecyclerView adapters and a
 * WidgetCustomizeActivity.States object. The inflate overloads and bind all resolve to
 * R.layout.activity_widget_customize. The shorter forms supply the default component, and the
 * two-argument inflate also uses a null parent without attaching. Variables are read through the
 * getters here but written only through setters that a concrete subclass implements, so that
 * subclass decides how a new value reaches the views.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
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
import com.galtetix.notelist.ui.page.activity.widget.WidgetCustomizeActivity;
import com.galtetix.notelist.ui.view.TopFadeEdgeScrollView;

import notes.easy.android.mynotes.models.views.ToolbarView;

public abstract class ActivityWidgetCustomizeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addImg;

  @NonNull
  public final FrameLayout bottomLayout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView customizeTv1;

  @NonNull
  public final ListView listView;

  @NonNull
  public final RecyclerView recyclerView1;

  @NonNull
  public final RecyclerView recyclerView2;

  @NonNull
  public final RecyclerView recyclerView3;

  @NonNull
  public final RecyclerView recyclerView4;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final LinearLayout seekBarLayout;

  @NonNull
  public final TextView seekBarTv;

  @NonNull
  public final ImageView themeImg;

  @NonNull
  public final ToolbarView toolbarLayout;

  @NonNull
  public final View topLayout;

  @NonNull
  public final ImageView widgetAddImg;

  @NonNull
  public final TextView widgetAllTv;

  @NonNull
  public final ImageView widgetBottomBgImg;

  @NonNull
  public final ImageView widgetBottomBgView;

  @NonNull
  public final CardView widgetCenterCardView;

  @NonNull
  public final ImageView widgetCenterTopImg;

  @NonNull
  public final TextView widgetNoteContent;

  @NonNull
  public final LinearLayout widgetNoteContentLayout;

  @NonNull
  public final TextView widgetNoteDate;

  @NonNull
  public final ImageView widgetNoteImg;

  @NonNull
  public final TextView widgetNoteLockedDate;

  @NonNull
  public final ImageView widgetNoteLockedImg;

  @NonNull
  public final LinearLayout widgetNoteLockedLayout;

  @NonNull
  public final TextView widgetNoteLockedTitle;

  @NonNull
  public final TextView widgetNoteTitle;

  @NonNull
  public final RelativeLayout widgetPreviewLayout;

  @NonNull
  public final TopFadeEdgeScrollView widgetPreviewScrollviewLayout;

  @NonNull
  public final ImageView widgetPreviewShadowImg;

  @NonNull
  public final ConstraintLayout widgetPreviewShadowLayout;

  @NonNull
  public final ImageView widgetRightDownImg;

  @NonNull
  public final LinearLayout widgetSelectBtn;

  @NonNull
  public final TextView widgetSelectTv;

  @NonNull
  public final ConstraintLayout widgetTitleLayout;

  /**
   * Layout variable holders that stay null until the matching setter runs, and the getters return
   * them unchanged. They are public, so assigning one directly bypasses whatever the subclass
   * setter does.
   */
  @Bindable
  public RecyclerView.Adapter mColorAdapter;

  @Bindable
  public RecyclerView.Adapter mBgAdapter;

  @Bindable
  public RecyclerView.Adapter mPreviewAdapter;

  @Bindable
  public RecyclerView.Adapter mStyleAdapter;

  /**
   * Screen state of the activity's nested States type, held as a layout variable in the same way
   * as the adapters.
   */
  @Bindable
  public WidgetCustomizeActivity.States mStates;

  /**
   * Each view arrives already resolved and is stored as given. The parameters are positional and
   * several share a type, such as the four RecyclerViews and many ImageViews and TextViews. A
   * caller that swaps two of them still compiles but binds the wrong view to the field.
   */
  public ActivityWidgetCustomizeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView addImg, FrameLayout bottomLayout, CardView cardView,
      TextView customizeTv1, ListView listView, RecyclerView recyclerView1,
      RecyclerView recyclerView2, RecyclerView recyclerView3, RecyclerView recyclerView4,
      SeekBar seekBar, LinearLayout seekBarLayout, TextView seekBarTv, ImageView themeImg,
      ToolbarView toolbarLayout, View topLayout, ImageView widgetAddImg, TextView widgetAllTv,
      ImageView widgetBottomBgImg, ImageView widgetBottomBgView, CardView widgetCenterCardView,
      ImageView widgetCenterTopImg, TextView widgetNoteContent,
      LinearLayout widgetNoteContentLayout, TextView widgetNoteDate, ImageView widgetNoteImg,
      TextView widgetNoteLockedDate, ImageView widgetNoteLockedImg,
      LinearLayout widgetNoteLockedLayout, TextView widgetNoteLockedTitle,
      TextView widgetNoteTitle, RelativeLayout widgetPreviewLayout,
      TopFadeEdgeScrollView widgetPreviewScrollviewLayout, ImageView widgetPreviewShadowImg,
      ConstraintLayout widgetPreviewShadowLayout, ImageView widgetRightDownImg,
      LinearLayout widgetSelectBtn, TextView widgetSelectTv, ConstraintLayout widgetTitleLayout) {
    // Only the component, the root and the count of observed local fields go to the base class.
    super(_bindingComponent, _root, _localFieldCount);
    this.addImg = addImg;
    this.bottomLayout = bottomLayout;
    this.cardView = cardView;
    this.customizeTv1 = customizeTv1;
    this.listView = listView;
    // The four RecyclerViews are told apart only by their position in the constructor's argument
    // list.
    this.recyclerView1 = recyclerView1;
    this.recyclerView2 = recyclerView2;
    this.recyclerView3 = recyclerView3;
    this.recyclerView4 = recyclerView4;
    this.seekBar = seekBar;
    this.seekBarLayout = seekBarLayout;
    this.seekBarTv = seekBarTv;
    this.themeImg = themeImg;
    this.toolbarLayout = toolbarLayout;
    this.topLayout = topLayout;
    this.widgetAddImg = widgetAddImg;
    this.widgetAllTv = widgetAllTv;
    this.widgetBottomBgImg = widgetBottomBgImg;
    this.widgetBottomBgView = widgetBottomBgView;
    this.widgetCenterCardView = widgetCenterCardView;
    this.widgetCenterTopImg = widgetCenterTopImg;
    this.widgetNoteContent = widgetNoteContent;
    this.widgetNoteContentLayout = widgetNoteContentLayout;
    this.widgetNoteDate = widgetNoteDate;
    this.widgetNoteImg = widgetNoteImg;
    this.widgetNoteLockedDate = widgetNoteLockedDate;
    this.widgetNoteLockedImg = widgetNoteLockedImg;
    this.widgetNoteLockedLayout = widgetNoteLockedLayout;
    this.widgetNoteLockedTitle = widgetNoteLockedTitle;
    this.widgetNoteTitle = widgetNoteTitle;
    this.widgetPreviewLayout = widgetPreviewLayout;
    this.widgetPreviewScrollviewLayout = widgetPreviewScrollviewLayout;
    this.widgetPreviewShadowImg = widgetPreviewShadowImg;
    this.widgetPreviewShadowLayout = widgetPreviewShadowLayout;
    this.widgetRightDownImg = widgetRightDownImg;
    this.widgetSelectBtn = widgetSelectBtn;
    this.widgetSelectTv = widgetSelectTv;
    this.widgetTitleLayout = widgetTitleLayout;
  }

  @NonNull
  public static ActivityWidgetCustomizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument component overload, so the layout is inflated with a null
    // parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWidgetCustomizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same path as the four-argument form, with the default component supplied by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWidgetCustomizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout under the given parent and returns its binding cast to
    // this type.
    return ViewDataBinding.<ActivityWidgetCustomizeBinding>inflateInternal(inflater, R.layout.activity_widget_customize, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityWidgetCustomizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Fixed null parent and attachToRoot false, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<ActivityWidgetCustomizeBinding>inflateInternal(inflater, R.layout.activity_widget_customize, null, false, component);
  }

  public static ActivityWidgetCustomizeBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWidgetCustomizeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for this layout ID on the given view and casts it to this type.
    return (ActivityWidgetCustomizeBinding)bind(component, view, R.layout.activity_widget_customize);
  }

  /**
   * Abstract, so the concrete binding decides how the adapter is stored and when the views are
   * updated.
   */
  public abstract void setColorAdapter(@Nullable RecyclerView.Adapter colorAdapter);

  @Nullable
  public RecyclerView.Adapter getColorAdapter() {
    // Returns the adapter last stored in mColorAdapter, or null if none was set.
    return mColorAdapter;
  }

  @Nullable
  public RecyclerView.Adapter getBgAdapter() {
    return mBgAdapter;
  }

  /**
   * Same contract as setColorAdapter, but for mBgAdapter.
   */
  public abstract void setBgAdapter(@Nullable RecyclerView.Adapter bgAdapter);

  @Nullable
  public RecyclerView.Adapter getPreviewAdapter() {
    return mPreviewAdapter;
  }

  /**
   * Same contract as setColorAdapter, but for mPreviewAdapter.
   */
  public abstract void setPreviewAdapter(@Nullable RecyclerView.Adapter previewAdapter);

  @Nullable
  public RecyclerView.Adapter getStyleAdapter() {
    return mStyleAdapter;
  }

  /**
   * Same contract as setColorAdapter, but for mStyleAdapter.
   */
  public abstract void setStyleAdapter(@Nullable RecyclerView.Adapter styleAdapter);

  @Nullable
  public WidgetCustomizeActivity.States getStates() {
    // Returns the last stored state object, or null before setStates is called.
    return mStates;
  }

  /**
   * Abstract, so the concrete binding decides how a new state object is stored and reflected in
   * the views.
   */
  public abstract void setStates(@Nullable WidgetCustomizeActivity.States states);
}
