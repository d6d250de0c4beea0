/*
 * Wraps the title and description text views of layout_top_floating. Both inflate overloads end in
 * bind, which finds each child by id under the root. If both are found it returns a new binding.
 * Otherwise it throws naming the first missing one. The root must be a ConstraintLayout for the
 * final cast to succeed.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.R;

/**
 * A view Binding class for the view layout_top_floating.xml
 */
public final class LayoutTopFloatingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView title;

  public LayoutTopFloatingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView desc,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.desc = desc;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopFloatingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no layout params until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTopFloatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false here and attaching is done below, so parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.layout_top_floating, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTopFloatingBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id searched, so a break leaves it naming the missing view, for example
    // R.id.tv_top_title if only the description was found.
    missingId: {
      id = R.id.tv_top_desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.tv_top_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // A root of another type than ConstraintLayout throws ClassCastException here.
      return new LayoutTopFloatingBinding((ConstraintLayout) rootView, desc, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
