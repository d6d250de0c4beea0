/*
 * Holds typed references for the dialog_update_app layout: a ConstraintLayout root, two image
 * views and three text views, one of which acts as the button. inflate builds the tree and passes
 * it to bind. bind finds each ID in turn and either returns the holder or throws a
 * NullPointerException that names the first missing view. The fields are final references into
 * that one tree.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.R;

public final class DialogUpdateAppBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final TextView updateButton;

  @NonNull
  public final TextView updateContentText;

  @NonNull
  public final TextView updateTitleText;

  public DialogUpdateAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeImage, @NonNull ImageView bannerImage,
      @NonNull TextView updateButton, @NonNull TextView updateContentText,
      @NonNull TextView updateTitleText) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.bannerImage = bannerImage;
    this.updateButton = updateButton;
    this.updateContentText = updateContentText;
    this.updateTitleText = updateTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The parent only sets up layout params, and addView attaches the
    // root when asked. attachToParent true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_update_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateAppBinding bind(@NonNull View rootView) {
    // The ID currently being looked up; after a break, it is the one that was missing.
    int id;
    // The lookup order is close image, banner image, button, content, title. The first null skips
    // the rest and jumps to the error path after the block.
    missingId: {
      id = R.id.iv_close;
      ImageView closeImage = rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.iv_update_banner;
      ImageView bannerImage = rootView.findViewById(id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.tv_update_button;
      // The button is declared as a TextView, so the layout must give this ID a TextView or a
      // subclass of it.
      TextView updateButton = rootView.findViewById(id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.tv_update_content;
      TextView updateContentText = rootView.findViewById(id);
      if (updateContentText == null) {
        break missingId;
      }

      id = R.id.tv_update_title;
      TextView updateTitleText = rootView.findViewById(id);
      if (updateTitleText == null) {
        break missingId;
      }

      // Cast only after all five lookups succeed. If the root is not a ConstraintLayout, this
      // throws ClassCastException.
      return new DialogUpdateAppBinding((ConstraintLayout) rootView, closeImage, bannerImage,
          updateButton, updateContentText, updateTitleText);
    }
    // Example: if iv_update_banner is absent, the lookup stops after the close image, and the
    // message ends with package:id/iv_update_banner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
