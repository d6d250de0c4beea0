/*
 * Gives typed access to the root CardView and six text views of the dialog_privacy_policy_mengtu
 * layout. inflate creates the tree from that layout and forwards it to bind. bind resolves each
 * child ID in a fixed order and either builds the holder or throws a NullPointerException that
 * names the missing ID. After construction the fields never change, so one instance stays tied to
 * one inflated tree.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.R;

public final class DialogPrivacyPolicyMengtuBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView agreeText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView notAgreeText;

  @NonNull
  public final TextView privacyUpdateTipText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView warnText;

  public DialogPrivacyPolicyMengtuBinding(@NonNull CardView rootView,
      @NonNull TextView agreeText, @NonNull TextView contentText, @NonNull TextView notAgreeText,
      @NonNull TextView privacyUpdateTipText, @NonNull TextView tipText,
      @NonNull TextView warnText) {
    this.rootView = rootView;
    this.agreeText = agreeText;
    this.contentText = contentText;
    this.notAgreeText = notAgreeText;
    this.privacyUpdateTipText = privacyUpdateTipText;
    this.tipText = tipText;
    this.warnText = warnText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyPolicyMengtuBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyPolicyMengtuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater. The parent, if given, only supplies layout
    // params, and addView below attaches the root when asked. Passing attachToParent true with a
    // null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_privacy_policy_mengtu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyPolicyMengtuBinding bind(@NonNull View rootView) {
    // Records the ID currently being resolved, so the code after the block can report which view
    // was missing.
    int id;
    // Lookups run in the order agree, content, not_agree, privacy_update_tip, tip, warn. The first
    // null jumps past the return, so the later IDs are never checked.
    missingId: {
      id = R.id.tv_agree;
      TextView agreeText = rootView.findViewById(id);
      if (agreeText == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_not_agree;
      TextView notAgreeText = rootView.findViewById(id);
      if (notAgreeText == null) {
        break missingId;
      }

      id = R.id.tv_privacy_update_tip;
      TextView privacyUpdateTipText = rootView.findViewById(id);
      if (privacyUpdateTipText == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tipText = rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.tv_warn;
      TextView warnText = rootView.findViewById(id);
      if (warnText == null) {
        break missingId;
      }

      // The cast to CardView comes last. A layout whose root is another view type fails here with
      // ClassCastException, even though every child was found.
      return new DialogPrivacyPolicyMengtuBinding((CardView) rootView, agreeText, contentText,
          notAgreeText, privacyUpdateTipText, tipText, warnText);
    }
    // getResourceName turns the numeric ID into its package:type/entry name. For example, a
    // missing tv_warn yields a message ending in package:id/tv_warn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
