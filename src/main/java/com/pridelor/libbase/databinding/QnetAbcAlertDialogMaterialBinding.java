/*
 * Gives typed access to the panels, message text, scroll parts and spacers of the
 * qnet_abc_alert_dialog_material layout, whose root is an AlertDialogLayout. Both inflate
 * overloads go through bind, which checks each required child in a fixed order. Lookup stops at
 * the first child not found and throws with its resource name. Otherwise it builds the binding
 * with every view found. One field is the root itself rather than a found child.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AlertDialogLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.R;

/**
 * A view Binding class for the view qnet_abc_alert_dialog_material.xml
 */
public final class QnetAbcAlertDialogMaterialBinding implements ViewBinding {
  @NonNull
  public final AlertDialogLayout rootView;

  @NonNull
  public final FrameLayout contentPanel;

  @NonNull
  public final FrameLayout custom;

  @NonNull
  public final FrameLayout customPanel;

  @NonNull
  public final TextView message;

  /**
   * Holds the same object as rootView; bind casts the root instead of searching for it.
   */
  @NonNull
  public final AlertDialogLayout alertDialogLayout;

  @NonNull
  public final View scrollIndicatorDown;

  @NonNull
  public final View scrollIndicatorUp;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Space textSpacerNoButtons;

  @NonNull
  public final Space textSpacerNoTitle;

  /**
   * Parameter order matters: bind passes the views positionally, with the root twice, as rootView
   * and as alertDialogLayout.
   */
  public QnetAbcAlertDialogMaterialBinding(@NonNull AlertDialogLayout rootView,
      @NonNull FrameLayout contentPanel, @NonNull FrameLayout custom,
      @NonNull FrameLayout customPanel, @NonNull TextView message,
      @NonNull AlertDialogLayout alertDialogLayout, @NonNull View scrollIndicatorDown,
      @NonNull View scrollIndicatorUp, @NonNull NestedScrollView scrollView,
      @NonNull Space textSpacerNoButtons, @NonNull Space textSpacerNoTitle) {
    this.rootView = rootView;
    this.contentPanel = contentPanel;
    this.custom = custom;
    this.customPanel = customPanel;
    this.message = message;
    this.alertDialogLayout = alertDialogLayout;
    this.scrollIndicatorDown = scrollIndicatorDown;
    this.scrollIndicatorUp = scrollIndicatorUp;
    this.scrollView = scrollView;
    this.textSpacerNoButtons = textSpacerNoButtons;
    this.textSpacerNoTitle = textSpacerNoTitle;
  }

  @Override
  @NonNull
  public AlertDialogLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QnetAbcAlertDialogMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching; the caller places the dialog layout.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QnetAbcAlertDialogMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view below, keeping parent only for layout params.
    View root = inflater.inflate(R.layout.qnet_abc_alert_dialog_material, parent, false);
    if (attachToParent) {
      // Throws when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QnetAbcAlertDialogMaterialBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it names the first child missing; the search
    // order is the order of the blocks below.
    missingId: {
      id = R.id.contentPanel;
      FrameLayout contentPanel = rootView.findViewById(id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.custom;
      FrameLayout custom = rootView.findViewById(id);
      if (custom == null) {
        break missingId;
      }

      id = R.id.customPanel;
      FrameLayout customPanel = rootView.findViewById(id);
      if (customPanel == null) {
        break missingId;
      }

      // The message view is looked up by the platform id android.R.id.message, not by a library
      // id.
      id = android.R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      // Takes the root itself with no lookup, so this step can only fail with a
      // ClassCastException, never the missing-view error.
      AlertDialogLayout alertDialogLayout = (AlertDialogLayout) rootView;

      id = R.id.scrollIndicatorDown;
      View scrollIndicatorDown = rootView.findViewById(id);
      if (scrollIndicatorDown == null) {
        break missingId;
      }

      id = R.id.scrollIndicatorUp;
      View scrollIndicatorUp = rootView.findViewById(id);
      if (scrollIndicatorUp == null) {
        break missingId;
      }

      // The view with this id must be a NestedScrollView; finding a view of another type fails
      // when it is assigned.
      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textSpacerNoButtons;
      Space textSpacerNoButtons = rootView.findViewById(id);
      if (textSpacerNoButtons == null) {
        break missingId;
      }

      id = R.id.textSpacerNoTitle;
      Space textSpacerNoTitle = rootView.findViewById(id);
      if (textSpacerNoTitle == null) {
        break missingId;
      }

      // Runs only after all nine lookups succeed; the root is cast to AlertDialogLayout once more
      // here.
      return new QnetAbcAlertDialogMaterialBinding((AlertDialogLayout) rootView, contentPanel,
          custom, customPanel, message, alertDialogLayout, scrollIndicatorDown, scrollIndicatorUp,
          scrollView, textSpacerNoButtons, textSpacerNoTitle);
    }
    // For example, if scrollIndicatorUp is absent, id still holds R.id.scrollIndicatorUp, and
    // scrollView and the spacers are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
