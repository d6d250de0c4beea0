/*
 * Holds the six text views of the dialog_privacy_policy_finger layout (agree, content, not-agree,
 * update tip, tip and warning) together with the CardView at its root. inflate creates the tree
 * and passes it to bind. bind finds each required text view and builds the binding only if all six
 * exist, and otherwise throws a NullPointerException naming the first one absent.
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

public final class DialogPrivacyPolicyFingerBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNotAgree;

  @NonNull
  public final TextView tvPrivacyUpdateTip;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvWarn;

  public DialogPrivacyPolicyFingerBinding(@NonNull CardView rootView, @NonNull TextView tvAgree,
      @NonNull TextView tvContent, @NonNull TextView tvNotAgree,
      @NonNull TextView tvPrivacyUpdateTip, @NonNull TextView tvTip, @NonNull TextView tvWarn) {
    this.rootView = rootView;
    this.tvAgree = tvAgree;
    this.tvContent = tvContent;
    this.tvNotAgree = tvNotAgree;
    this.tvPrivacyUpdateTip = tvPrivacyUpdateTip;
    this.tvTip = tvTip;
    this.tvWarn = tvWarn;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyPolicyFingerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the card is inflated detached and without layout parameters from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyPolicyFingerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed here is always false; addView then attaches when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_privacy_policy_finger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyPolicyFingerBinding bind(@NonNull View rootView) {
    int id;
    // Order of checks is fixed: tv_agree first, tv_warn last. For example, if tv_not_agree is
    // missing, id is left at R.id.tv_not_agree and the later three lookups are skipped.
    missingId: {
      id = R.id.tv_agree;
      TextView tvAgree = rootView.findViewById(id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_not_agree;
      TextView tvNotAgree = rootView.findViewById(id);
      if (tvNotAgree == null) {
        break missingId;
      }

      id = R.id.tv_privacy_update_tip;
      TextView tvPrivacyUpdateTip = rootView.findViewById(id);
      if (tvPrivacyUpdateTip == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_warn;
      TextView tvWarn = rootView.findViewById(id);
      if (tvWarn == null) {
        break missingId;
      }

      // Reached only with six non-null text views; the cast throws ClassCastException unless the
      // root view is a CardView.
      return new DialogPrivacyPolicyFingerBinding((CardView) rootView, tvAgree, tvContent,
          tvNotAgree, tvPrivacyUpdateTip, tvTip, tvWarn);
    }
    // Turns the failing numeric id into its resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
