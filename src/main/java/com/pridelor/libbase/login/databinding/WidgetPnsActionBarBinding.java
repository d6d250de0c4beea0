/*
 * View binding for the widget_pns_action_bar layout. inflate builds the view tree and hands it to
 * bind, which looks up the back image and the title text by ID and wraps them together with the
 * RelativeLayout root. bind can also be called on a view that was inflated elsewhere. A missing
 * child makes bind throw a NullPointerException that names that ID.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.login.R;

public final class WidgetPnsActionBarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView navReturn;

  @NonNull
  public final TextView navTitle;

  public WidgetPnsActionBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView navReturn,
      @NonNull TextView navTitle) {
    this.rootView = rootView;
    this.navReturn = navReturn;
    this.navTitle = navTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPnsActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPnsActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here, so parent only supplies layout params; attaching
    // happens through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_pns_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPnsActionBarBinding bind(@NonNull View rootView) {
    // id keeps the last ID looked up, so after a break it is the ID of the missing view.
    int id;
    missingId: {
      id = R.id.pns_nav_return;
      ImageView navReturn = rootView.findViewById(id);
      if (navReturn == null) {
        break missingId;
      }

      id = R.id.pns_nav_title;
      TextView navTitle = rootView.findViewById(id);
      if (navTitle == null) {
        break missingId;
      }

      return new WidgetPnsActionBarBinding((RelativeLayout) rootView, navReturn, navTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
