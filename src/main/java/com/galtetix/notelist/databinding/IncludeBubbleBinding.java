/*
 * Binds the three views of R.layout.include_bubble, a background layout, an image and a text view,
 * with no bindable variables. The constructor only stores the views it receives. The static
 * inflate and bind overloads all end in ViewDataBinding calls keyed by that layout id, and fall
 * back to DataBindingUtil's default component when none is given.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;

public abstract class IncludeBubbleBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bubbleBackground;

  @NonNull
  public final ImageView bubbleImage;

  @NonNull
  public final TextView bubbleText;

  /**
   * The fields are final, so these views are fixed once the binding is built; the root and field
   * count go straight to ViewDataBinding.
   */
  public IncludeBubbleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bubbleBgRoot, ImageView bubbleImg, TextView bubbleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bubbleBackground = bubbleBgRoot;
    this.bubbleImage = bubbleImg;
    this.bubbleText = bubbleTv;
  }

  @NonNull
  public static IncludeBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only provides layout parameters and the root view is returned
    // unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeBubbleBinding>inflateInternal(inflater, R.layout.include_bubble, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned binding's root view is not
    // attached anywhere.
    return ViewDataBinding.<IncludeBubbleBinding>inflateInternal(inflater, R.layout.include_bubble, null, false, component);
  }

  public static IncludeBubbleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeBubbleBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast to this type, so the view is expected to have been inflated from
    // R.layout.include_bubble.
    return (IncludeBubbleBinding)bind(component, view, R.layout.include_bubble);
  }
}
