/*
 * View binding for widget_pns_optional_viewgroup, whose root FrameLayout is also the group that
 * callers fill. inflate builds the layout and passes it to bind, which looks up no children and
 * exposes the same root as both rootView and viewGroup.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.login.R;

public final class WidgetPnsOptionalViewgroupBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout viewGroup;

  public WidgetPnsOptionalViewgroupBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout viewGroup) {
    this.rootView = rootView;
    this.viewGroup = viewGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPnsOptionalViewgroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPnsOptionalViewgroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done by addView, so attachToParent
    // true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.widget_pns_optional_viewgroup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPnsOptionalViewgroupBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so without this check a null root would produce a binding that
    // holds nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root FrameLayout is also the optional view group.
    FrameLayout viewGroup = (FrameLayout) rootView;

    return new WidgetPnsOptionalViewgroupBinding((FrameLayout) rootView, viewGroup);
  }
}
