/*
 * View binding for an auth loading dialog layout, with a loading ImageView inside a LinearLayout
 * root that also serves as the loading container. The inflate overloads inflate the layout and
 * pass its root to bind. bind requires the image view and throws with its resource name if it is
 * absent.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.login.R;

public final class AuthsdkLoadingDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView authsdkIvLoading;

  /**
   * Refers to the same object as rootView, because the root view is the container.
   */
  @NonNull
  public final LinearLayout authsdkLoadingContainer;

  public AuthsdkLoadingDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView authsdkIvLoading, @NonNull LinearLayout authsdkLoadingContainer) {
    this.rootView = rootView;
    this.authsdkIvLoading = authsdkIvLoading;
    this.authsdkLoadingContainer = authsdkLoadingContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthsdkLoadingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthsdkLoadingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the root reaches bind; attaching with a null parent would
    // throw in addView.
    View root = inflater.inflate(R.layout.authsdk_loading_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthsdkLoadingDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The loading image is the only view looked up by id, so it is the only id that can appear
      // in the exception.
      id = R.id.authsdk_iv_loading;
      ImageView authsdkIvLoading = rootView.findViewById(id);
      if (authsdkIvLoading == null) {
        break missingId;
      }

      // The container needs no lookup; the root is cast directly, so a root that is not a
      // LinearLayout throws ClassCastException.
      LinearLayout authsdkLoadingContainer = (LinearLayout) rootView;

      return new AuthsdkLoadingDialogLayoutBinding((LinearLayout) rootView, authsdkIvLoading,
          authsdkLoadingContainer);
    }
    // Reached only after a break, when the loading image was missing; the message names it by its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
