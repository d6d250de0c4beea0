/*
 * Holds typed references to the views of the fragment_gallery layout and one bindable actions
 * object, and offers static factories that either inflate that layout or bind to a view that
 * already exists. Each factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with R.layout.fragment_gallery and casts the result to this abstract type. The no-component
 * variants pass DataBindingUtil.getDefaultComponent() to the overloads that take an explicit
 * component. How the actions object reaches the views is left to the concrete subclass through
 * setClick.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.GalleryFragment;
import com.galtetix.notelist.ui.view.InterceptorFrameLayout;

import notes.easy.android.mynotes.models.views.ToolbarView;

public abstract class FragmentGalleryBinding extends ViewDataBinding {
   @NonNull
   public final FrameLayout bottomLayout;
   @NonNull
   public final AppCompatTextView bubbleGuideText;
   @NonNull
   public final ConstraintLayout bottomContainer;
   @NonNull
   public final ImageView deleteImage;
   @NonNull
   public final LinearLayout deleteLayout;
   @NonNull
   public final ImageView downloadImage;
   @NonNull
   public final LinearLayout downloadLayout;
   @NonNull
   public final ImageView editImage;
   @NonNull
   public final LinearLayout editLayout;
   @NonNull
   public final ViewPager2 fullscreenPager;
   @NonNull
   public final InterceptorFrameLayout galleryRoot;
   @NonNull
   public final ImageView imperialCrownImage;
   @NonNull
   public final ImageView redDotImage;
   @NonNull
   public final ImageView shareImage;
   @NonNull
   public final LinearLayout shareLayout;
   @NonNull
   public final ToolbarView toolbar;
   @NonNull
   public final LinearLayout topGroup;
   @NonNull
   public final View topLayout;
   /**
    * Returned unchanged by getClick; setClick stores it and, in the subclass, also notifies
    * observers and requests a rebind.
    */
   @Bindable
   public GalleryFragment.GalleryActions click;

   /**
    * Several parameters are renamed on the way in (bubbleGuide becomes bubbleGuideText, clBottom
    * becomes bottomContainer, fullscreenContent becomes fullscreenPager, imgRedDot becomes
    * redDotImage), so callers must match views by position, not by name.
    */
   public FragmentGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout bottomLayout, AppCompatTextView bubbleGuide, ConstraintLayout clBottom, ImageView deleteImg, LinearLayout deleteLayout, ImageView downloadImg, LinearLayout downloadLayout, ImageView editImg, LinearLayout editLayout, ViewPager2 fullscreenContent, InterceptorFrameLayout galleryRoot, ImageView imgImperialCrown, ImageView imgRedDot, ImageView shareImg, LinearLayout shareLayout, ToolbarView toolbar, LinearLayout topGroup, View topLayout) {
      super(_bindingComponent, _root, _localFieldCount);
      this.bottomLayout = bottomLayout;
      this.bubbleGuideText = bubbleGuide;
      this.bottomContainer = clBottom;
      this.deleteImage = deleteImg;
      this.deleteLayout = deleteLayout;
      this.downloadImage = downloadImg;
      this.downloadLayout = downloadLayout;
      this.editImage = editImg;
      this.editLayout = editLayout;
      this.fullscreenPager = fullscreenContent;
      this.galleryRoot = galleryRoot;
      this.imperialCrownImage = imgImperialCrown;
      this.redDotImage = imgRedDot;
      this.shareImage = shareImg;
      this.shareLayout = shareLayout;
      this.toolbar = toolbar;
      this.topGroup = topGroup;
      this.topLayout = topLayout;
   }

   @NonNull
   public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates with a null parent and attachToRoot false, by going through inflateComponent with
      // the default component.
      return inflateComponent(inflater, DataBindingUtil.getDefaultComponent());
   }

   @NonNull
   public static FragmentGalleryBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
      // Passes root and attachToRoot through unchanged; when attachToRoot is true, the inflated
      // layout is added to root.
      return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   public static FragmentGalleryBinding bind(@NonNull View view, @Nullable Object component) {
      // Binds an existing hierarchy instead of inflating; the fragment_gallery layout id selects
      // which binding is created for view.
      return (FragmentGalleryBinding)bind(component, view, R.layout.fragment_gallery);
   }

   public static FragmentGalleryBinding bindView(@NonNull View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
   }

   @NonNull
   @Deprecated
   public static FragmentGalleryBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
      return (FragmentGalleryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_gallery, root, attachToRoot, component);
   }

   @NonNull
   @Deprecated
   public static FragmentGalleryBinding inflateComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
      // Same as inflateWithComponent with a null parent and attachToRoot false.
      return (FragmentGalleryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_gallery, null, false, component);
   }

   @Nullable
   public GalleryFragment.GalleryActions getClick() {
      return this.click;
   }

   /**
    * Abstract, so the concrete binding decides which views trigger which action; null is accepted.
    */
   public abstract void setClick(@Nullable GalleryFragment.GalleryActions click);
}
