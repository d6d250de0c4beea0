/*
 * View binding for the widget_pns_protocol layout, a RelativeLayout that holds a checkbox and a
 * text view. inflate creates the tree and delegates to bind. bind finds both children by ID in
 * order, checkbox first, and throws a NullPointerException naming the first one that is absent.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.login.R;

public final class WidgetPnsProtocolBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CheckBox protocolCheckbox;

  @NonNull
  public final TextView protocolText;

  public WidgetPnsProtocolBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox protocolCheckbox, @NonNull TextView protocolText) {
    this.rootView = rootView;
    this.protocolCheckbox = protocolCheckbox;
    this.protocolText = protocolText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPnsProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPnsProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so parent only gives layout params; addView does the
    // attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_pns_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPnsProtocolBinding bind(@NonNull View rootView) {
    // id is set to each ID before its lookup, so on a break it holds the ID of the missing child.
    int id;
    missingId: {
      id = R.id.pns_protocol_checkbox;
      CheckBox protocolCheckbox = rootView.findViewById(id);
      if (protocolCheckbox == null) {
        break missingId;
      }

      id = R.id.pns_protocol_textview;
      TextView protocolText = rootView.findViewById(id);
      if (protocolText == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new WidgetPnsProtocolBinding((RelativeLayout) rootView, protocolCheckbox, protocolText);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
