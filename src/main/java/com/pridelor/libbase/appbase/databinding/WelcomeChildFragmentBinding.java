package com.pridelor.libbase.appbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pridelor.libbase.appbase.R;

/**
 * Binding for R.layout.welcome_child_fragment, one welcome page: background, icon, texts and an optional
 * video. No variables are declared.
 */
public abstract class WelcomeChildFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backgroundIconView;

  @NonNull
  public final TextView bottomTextView;

  @NonNull
  public final ImageView leftTopIconView;

  @NonNull
  public final TextView rightTopTextView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final VideoView videoView;

  public WelcomeChildFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backgroundIconView,
      TextView bottomTextView,
      ImageView leftTopIconView,
      TextView rightTopTextView,
      ConstraintLayout rootLayout,
      VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundIconView = backgroundIconView;
    this.bottomTextView = bottomTextView;
    this.leftTopIconView = leftTopIconView;
    this.rightTopTextView = rightTopTextView;
    this.rootLayout = rootLayout;
    this.videoView = videoView;
  }

  @NonNull
  public static WelcomeChildFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<WelcomeChildFragmentBinding>inflateInternal(inflater, R.layout.welcome_child_fragment, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static WelcomeChildFragmentBinding bind(@NonNull View view) {
    return (WelcomeChildFragmentBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.welcome_child_fragment);
  }
}
