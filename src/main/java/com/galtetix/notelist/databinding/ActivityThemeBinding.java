/*
 * Declares the binding type for the theme screen layout R.layout.activity_theme, with eleven final
 * view references and no bindable variables. The constructor takes the views positionally and
 * stores each one. The inflate and bind overloads all end in ViewDataBinding, with the shorter
 * ones filling in the default component from DataBindingUtil.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.youth.banner.Banner;

/**
 * Holds only view references. There is no setter, so the binding itself pushes nothing into these
 * views.
 */
public abstract class ActivityThemeBinding extends ViewDataBinding {
  /**
   * Typed as the Banner view from the youth banner library, so the view passed in this position
   * must be a Banner.
   */
  @NonNull
  public final Banner bannerPreview;

  @NonNull
  public final ConstraintLayout followLayout;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final RecyclerView colorList;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final SwitchCompat followSysSwitch;

  @NonNull
  public final TextView backText;

  @NonNull
  public final TextView followText;

  @NonNull
  public final TextView followDescText;

  @NonNull
  public final TextView sureText;

  @NonNull
  public final View topView;

  /**
   * Parameter names differ from the fields they fill: clFollow goes to followLayout, ivPreview to
   * previewImage, rvColor to colorList and swFollowSys to followSysSwitch. tvBack, tvFollow,
   * tvFollowDesc and tvSure go to the matching text fields, and viewTop goes to topView. Callers
   * must follow this parameter order, not the field order.
   */
  public ActivityThemeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner bannerPreview, ConstraintLayout clFollow, ImageView ivPreview, RecyclerView rvColor,
      ScrollView scroll, SwitchCompat swFollowSys, TextView tvBack, TextView tvFollow,
      TextView tvFollowDesc, TextView tvSure, View viewTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerPreview = bannerPreview;
    this.followLayout = clFollow;
    this.previewImage = ivPreview;
    this.colorList = rvColor;
    this.scroll = scroll;
    this.followSysSwitch = swFollowSys;
    this.backText = tvBack;
    this.followText = tvFollow;
    this.followDescText = tvFollowDesc;
    this.sureText = tvSure;
    this.topView = viewTop;
  }

  @NonNull
  public static ActivityThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; the deprecated overload below does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityThemeBinding>inflateInternal(inflater, R.layout.activity_theme, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the deprecated component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityThemeBinding>inflateInternal(inflater, R.layout.activity_theme, null, false, component);
  }

  public static ActivityThemeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityThemeBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base bind result, so view must have been inflated from activity_theme.
    return (ActivityThemeBinding)bind(component, view, R.layout.activity_theme);
  }
}
