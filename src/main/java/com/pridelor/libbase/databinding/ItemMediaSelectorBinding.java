/*
 * Gives typed access to the thumbnail, file name, selected count, video duration and selection
 * overlay views of item_media_selector. Both inflate overloads end in bind, which looks up each
 * child by id under the root. If every lookup succeeds it returns a new instance. On the first
 * missing child, it throws with that child's resource name. No lookup happens after construction;
 * the fields keep the views found at bind time.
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

/**
 * A view Binding class for the view item_media_selector.xml
 */
public final class ItemMediaSelectorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView selectedCount;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final TextView videoDuration;

  @NonNull
  public final View selectedOver;

  /**
   * The parameters put thumbImage before fileName while the fields are assigned in another order;
   * bind passes them by the parameter order.
   */
  public ItemMediaSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView thumbImage, @NonNull TextView fileName, @NonNull TextView selectedCount,
      @NonNull TextView videoDuration, @NonNull View selectedOver) {
    this.rootView = rootView;
    this.fileName = fileName;
    this.selectedCount = selectedCount;
    this.thumbImage = thumbImage;
    this.videoDuration = videoDuration;
    this.selectedOver = selectedOver;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view below, so the inflater still uses parent
    // for layout params when given.
    View root = inflater.inflate(R.layout.item_media_selector, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaSelectorBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out leaves id naming the first view not
    // found; later ones are not searched.
    missingId: {
      id = R.id.iv_thumb_image;
      ImageView thumbImage = rootView.findViewById(id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView fileName = rootView.findViewById(id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.tv_selected_count;
      TextView selectedCount = rootView.findViewById(id);
      if (selectedCount == null) {
        break missingId;
      }

      id = R.id.tv_video_duration;
      TextView videoDuration = rootView.findViewById(id);
      if (videoDuration == null) {
        break missingId;
      }

      id = R.id.view_selected_over;
      View selectedOver = rootView.findViewById(id);
      if (selectedOver == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; a root of another type throws
      // ClassCastException here.
      return new ItemMediaSelectorBinding((ConstraintLayout) rootView, thumbImage, fileName,
          selectedCount, videoDuration, selectedOver);
    }
    // For example, if tv_selected_count is missing, id still holds R.id.tv_selected_count and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
