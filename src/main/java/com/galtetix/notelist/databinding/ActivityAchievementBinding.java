/*
 * Holds typed references to the views of the achievement screen layout and one bindable States
 * value, and offers static factories that either inflate that layout or attach to a view that is
 * already inflated. Every inflate and bind overload ends in the data binding library with
 * R.layout.activity_achievement, and the library builds the concrete binding whose constructor
 * fills these fields. The fields are final, so each is set once during construction and stays tied
 * to the same view object for the life of the binding.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.activity.AchievementActivity;

public abstract class ActivityAchievementBinding extends ViewDataBinding {
  @NonNull
  public final TextView daysNumText;

  @NonNull
  public final LinearLayout lin1Layout;

  @NonNull
  public final LinearLayout lin2Layout;

  @NonNull
  public final LinearLayout lin3Layout;

  @NonNull
  public final FrameLayout mainAchieveLayout;

  @NonNull
  public final ImageView medal1Image;

  @NonNull
  public final ImageView medal2Image;

  @NonNull
  public final ImageView medal3Image;

  @NonNull
  public final ImageView medal4Image;

  @NonNull
  public final ImageView medal5Image;

  @NonNull
  public final ImageView medal6Image;

  @NonNull
  public final ImageView medal7Image;

  @NonNull
  public final ImageView medal8Image;

  @NonNull
  public final ImageView medal9Image;

  @NonNull
  public final TextView notesNumText;

  @NonNull
  public final View topLayoutView;

  @NonNull
  public final TextView wordsNumText;

  /**
   * Current screen state. It is read back through getStates and written only by the concrete
   * setStates, so it stays null until a caller sets it.
   */
  @Bindable
  public AchievementActivity.States mStates;

  /**
   * Takes each view already found in the inflated hierarchy and stores it in the field of the same
   * name; _localFieldCount tells the base class how many observable fields it must watch.
   */
  public ActivityAchievementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView daysNumText, LinearLayout lin1Layout, LinearLayout lin2Layout,
      LinearLayout lin3Layout, FrameLayout mainAchieveLayout, ImageView medal1Image,
      ImageView medal2Image, ImageView medal3Image, ImageView medal4Image, ImageView medal5Image,
      ImageView medal6Image, ImageView medal7Image, ImageView medal8Image, ImageView medal9Image,
      TextView notesNumText, View topLayoutView, TextView wordsNumText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.daysNumText = daysNumText;
    this.lin1Layout = lin1Layout;
    this.lin2Layout = lin2Layout;
    this.lin3Layout = lin3Layout;
    this.mainAchieveLayout = mainAchieveLayout;
    this.medal1Image = medal1Image;
    this.medal2Image = medal2Image;
    this.medal3Image = medal3Image;
    this.medal4Image = medal4Image;
    this.medal5Image = medal5Image;
    this.medal6Image = medal6Image;
    this.medal7Image = medal7Image;
    this.medal8Image = medal8Image;
    this.medal9Image = medal9Image;
    this.notesNumText = notesNumText;
    this.topLayoutView = topLayoutView;
    this.wordsNumText = wordsNumText;
  }

  /**
   * Implemented by the concrete binding; the same value can also arrive through setVariable when
   * the states variable id is used.
   */
  public abstract void setStates(@Nullable AchievementActivity.States states);

  @Nullable
  public AchievementActivity.States getStates() {
    return mStates;
  }

  /**
   * Uses the library's default binding component and no parent, so the returned root view is not
   * attached to any ViewGroup.
   */
  @NonNull
  public static ActivityAchievementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated hierarchy is added to root at once; with false, root only
   * supplies layout parameters for the new root view.
   */
  @NonNull
  public static ActivityAchievementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAchievementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAchievementBinding>inflateInternal(inflater, R.layout.activity_achievement, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityAchievementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAchievementBinding>inflateInternal(inflater, R.layout.activity_achievement, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_achievement instead of inflating again, using the
   * default component.
   */
  public static ActivityAchievementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAchievementBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAchievementBinding)bind(component, view, R.layout.activity_achievement);
  }
}
