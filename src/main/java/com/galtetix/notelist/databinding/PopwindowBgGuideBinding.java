/*
 * Typed binding for popwindow_bg_guide, holding final references to 28 views of that layout. Most
 * fields come in per-dialog groups: a RelativeLayout dialog, an arrow View, a CardView and a title
 * TextView. There are such groups for the unprefixed guide dialog and for the font, paint and
 * voice dialogs. The emoji group has guideEmojiDialogArrowCard in place of a dialog card. The
 * inflate overloads all reach ViewDataBinding.inflateInternal with R.layout.popwindow_bg_guide and
 * use DataBindingUtil.getDefaultComponent() when no component is given. bind wraps a view already
 * inflated from that layout.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;

public abstract class PopwindowBgGuideBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so only generic View calls are available without a cast.
   */
  @NonNull
  public final View emojiPicView;

  @NonNull
  public final ConstraintLayout firstRecommendLayout;

  @NonNull
  public final ImageView fontGuidePic;

  /**
   * Start of the unprefixed dialog group: this RelativeLayout, guideDialogArrow and
   * guideDialogCard, with its title in guideTitle further down.
   */
  @NonNull
  public final RelativeLayout guideDialog;

  @NonNull
  public final View guideDialogArrow;

  @NonNull
  public final CardView guideDialogCard;

  /**
   * Emoji dialog group: this RelativeLayout plus guideEmojiDialogArrowCard, guideEmojiDialogArrow
   * and guideEmojiTitle.
   */
  @NonNull
  public final RelativeLayout guideEmojiDialog;

  /**
   * This is the emoji group's only CardView; there is no guideEmojiDialogCard field.
   */
  @NonNull
  public final CardView guideEmojiDialogArrowCard;

  @NonNull
  public final View guideEmojiDialogArrow;

  @NonNull
  public final TextView guideEmojiTitle;

  /**
   * Font dialog group: this RelativeLayout plus guideFontDialogArrow, guideFontDialogCard and
   * guideFontTitle.
   */
  @NonNull
  public final RelativeLayout guideFontDialog;

  @NonNull
  public final View guideFontDialogArrow;

  @NonNull
  public final CardView guideFontDialogCard;

  @NonNull
  public final TextView guideFontTitle;

  /**
   * Unlike the RelativeLayout dialogs, this container is a LinearLayout, so any child added from
   * code needs LinearLayout.LayoutParams.
   */
  @NonNull
  public final LinearLayout guideLayout;

  /**
   * Paint dialog group: this RelativeLayout plus guidePaintDialogArrow, guidePaintDialogCard and
   * guidePaintTitle.
   */
  @NonNull
  public final RelativeLayout guidePaintDialog;

  @NonNull
  public final View guidePaintDialogArrow;

  @NonNull
  public final CardView guidePaintDialogCard;

  @NonNull
  public final TextView guidePaintTitle;

  /**
   * Title for the unprefixed dialog group that begins at guideDialog.
   */
  @NonNull
  public final TextView guideTitle;

  /**
   * Filled from the constructor parameter guidView.
   */
  @NonNull
  public final ImageView guideImage;

  /**
   * Voice dialog group: this RelativeLayout plus guideVoiceDialogArrow, guideVoiceDialogCard and
   * guideVoiceTitle.
   */
  @NonNull
  public final RelativeLayout guideVoiceDialog;

  @NonNull
  public final View guideVoiceDialogArrow;

  @NonNull
  public final CardView guideVoiceDialogCard;

  @NonNull
  public final TextView guideVoiceTitle;

  @NonNull
  public final ImageView paintGuidePic;

  @NonNull
  public final ImageView paintVoiceImage;

  @NonNull
  public final RelativeLayout readingDialog;

  /**
   * Twenty-eight views arrive in this exact order and are passed positionally, so adding, removing
   * or reordering a parameter means changing the caller at the same time. Three parameter names
   * differ from their fields: fontGuidPic fills fontGuidePic, guidView fills guideImage and
   * paintGuidPic fills paintGuidePic. _localFieldCount sizes the base class's observer tracking.
   */
  public PopwindowBgGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View emojiPicView, ConstraintLayout firstRecommendLayout, ImageView fontGuidPic,
      RelativeLayout guideDialog, View guideDialogArrow, CardView guideDialogCard,
      RelativeLayout guideEmojiDialog, CardView guideEmojiDialogArrowCard,
      View guideEmojiDialogArrow, TextView guideEmojiTitle, RelativeLayout guideFontDialog,
      View guideFontDialogArrow, CardView guideFontDialogCard, TextView guideFontTitle,
      LinearLayout guideLayout, RelativeLayout guidePaintDialog, View guidePaintDialogArrow,
      CardView guidePaintDialogCard, TextView guidePaintTitle, TextView guideTitle,
      ImageView guidView, RelativeLayout guideVoiceDialog, View guideVoiceDialogArrow,
      CardView guideVoiceDialogCard, TextView guideVoiceTitle, ImageView paintGuidPic,
      ImageView paintVoiceImage, RelativeLayout readingDialog) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emojiPicView = emojiPicView;
    this.firstRecommendLayout = firstRecommendLayout;
    this.fontGuidePic = fontGuidPic;
    this.guideDialog = guideDialog;
    this.guideDialogArrow = guideDialogArrow;
    this.guideDialogCard = guideDialogCard;
    this.guideEmojiDialog = guideEmojiDialog;
    this.guideEmojiDialogArrowCard = guideEmojiDialogArrowCard;
    this.guideEmojiDialogArrow = guideEmojiDialogArrow;
    this.guideEmojiTitle = guideEmojiTitle;
    this.guideFontDialog = guideFontDialog;
    this.guideFontDialogArrow = guideFontDialogArrow;
    this.guideFontDialogCard = guideFontDialogCard;
    this.guideFontTitle = guideFontTitle;
    this.guideLayout = guideLayout;
    this.guidePaintDialog = guidePaintDialog;
    this.guidePaintDialogArrow = guidePaintDialogArrow;
    this.guidePaintDialogCard = guidePaintDialogCard;
    this.guidePaintTitle = guidePaintTitle;
    this.guideTitle = guideTitle;
    this.guideImage = guidView;
    this.guideVoiceDialog = guideVoiceDialog;
    this.guideVoiceDialogArrow = guideVoiceDialogArrow;
    this.guideVoiceDialogCard = guideVoiceDialogCard;
    this.guideVoiceTitle = guideVoiceTitle;
    this.paintGuidePic = paintGuidPic;
    this.paintVoiceImage = paintVoiceImage;
    this.readingDialog = readingDialog;
  }

  @NonNull
  public static PopwindowBgGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopwindowBgGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopwindowBgGuideBinding>inflateInternal(inflater, R.layout.popwindow_bg_guide, root, attachToRoot, component);
  }

  @NonNull
  public static PopwindowBgGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopwindowBgGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopwindowBgGuideBinding>inflateInternal(inflater, R.layout.popwindow_bg_guide, null, false, component);
  }

  /**
   * For a view already inflated from popwindow_bg_guide, using the default component.
   */
  public static PopwindowBgGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopwindowBgGuideBinding bind(@NonNull View view, @Nullable Object component) {
    return (PopwindowBgGuideBinding)bind(component, view, R.layout.popwindow_bg_guide);
  }
}
