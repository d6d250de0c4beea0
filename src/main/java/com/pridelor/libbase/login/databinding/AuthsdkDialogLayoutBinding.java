/*
 * View binding for an auth dialog layout holding a title bar with a back button and title text, a
 * progress bar and a WebView under a LinearLayout root. The inflate overloads inflate the layout
 * and hand its root to bind. bind looks up the five child views in a fixed order and either
 * returns a binding holding all of them or throws naming the first one it could not find.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.login.R;

public final class AuthsdkDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton authsdkBackBtn;

  @NonNull
  public final ProgressBar authsdkProgressBar;

  @NonNull
  public final RelativeLayout authsdkTitleRl;

  @NonNull
  public final TextView authsdkTitleTv;

  @NonNull
  public final WebView authsdkWebview;

  public AuthsdkDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton authsdkBackBtn, @NonNull ProgressBar authsdkProgressBar,
      @NonNull RelativeLayout authsdkTitleRl, @NonNull TextView authsdkTitleTv,
      @NonNull WebView authsdkWebview) {
    this.rootView = rootView;
    this.authsdkBackBtn = authsdkBackBtn;
    this.authsdkProgressBar = authsdkProgressBar;
    this.authsdkTitleRl = authsdkTitleRl;
    this.authsdkTitleTv = authsdkTitleTv;
    this.authsdkWebview = authsdkWebview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthsdkDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthsdkDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root; when attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.authsdk_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthsdkDialogLayoutBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a failed lookup it names the view
    // that was missing.
    int id;
    // Every failed lookup breaks out of this labeled block, skipping the return and falling
    // through to the throw below.
    missingId: {
      id = R.id.authsdk_back_btn;
      ImageButton authsdkBackBtn = rootView.findViewById(id);
      if (authsdkBackBtn == null) {
        break missingId;
      }

      id = R.id.authsdk_progressBar;
      ProgressBar authsdkProgressBar = rootView.findViewById(id);
      if (authsdkProgressBar == null) {
        break missingId;
      }

      id = R.id.authsdk_title_rl;
      RelativeLayout authsdkTitleRl = rootView.findViewById(id);
      if (authsdkTitleRl == null) {
        break missingId;
      }

      id = R.id.authsdk_title_tv;
      TextView authsdkTitleTv = rootView.findViewById(id);
      if (authsdkTitleTv == null) {
        break missingId;
      }

      id = R.id.authsdk_webview;
      WebView authsdkWebview = rootView.findViewById(id);
      if (authsdkWebview == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root is cast, so a non-LinearLayout root
      // throws ClassCastException.
      return new AuthsdkDialogLayoutBinding((LinearLayout) rootView, authsdkBackBtn,
          authsdkProgressBar, authsdkTitleRl, authsdkTitleTv, authsdkWebview);
    }
    // Turns the id into its full resource name. For example, if authsdk_title_tv is absent, the
    // message ends with the package-qualified name of id/authsdk_title_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
