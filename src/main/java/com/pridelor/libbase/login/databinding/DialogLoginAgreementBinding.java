/*
 * Holds the views of the dialog_login_agreement layout: a content text, a title, and the two
 * answer texts stored as no and yes. Either inflate overload builds the tree and passes its root
 * to bind. bind looks up the four children by id in a fixed order and either returns the holder or
 * throws for the first id it cannot find.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.login.R;

public final class DialogLoginAgreementBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView no;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView yes;

  /**
   * Performs no null checks; only bind guarantees that each reference comes from the same inflated
   * tree.
   */
  public DialogLoginAgreementBinding(@NonNull ConstraintLayout root, @NonNull TextView content,
      @NonNull TextView no, @NonNull TextView title, @NonNull TextView yes) {
    this.root = root;
    this.content = content;
    this.no = no;
    this.title = title;
    this.yes = yes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogLoginAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflated root is returned and bound instead of parent; parent
    // only contributes layout params.
    View root = inflater.inflate(R.layout.dialog_login_agreement, parent, false);
    if (attachToParent) {
      // Manual attachment requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginAgreementBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // A break out of this block skips the return and reaches the throw, with id left at the failed
    // lookup.
    missingId: {
      id = R.id.tv_content;
      TextView content = (TextView) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tv_no;
      TextView no = (TextView) rootView.findViewById(id);
      if (no == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The yes field is looked up under tv_yse exactly as written, so the layout must declare
      // that id or bind throws.
      id = R.id.tv_yse;
      TextView yes = (TextView) rootView.findViewById(id);
      if (yes == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // ConstraintLayout.
      return new DialogLoginAgreementBinding((ConstraintLayout) rootView, content, no, title, yes);
    }
    // Reached only through a break, so id names the first of content, no, title and yes, in that
    // order, that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
