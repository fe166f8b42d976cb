/*
 * Binds the widget_pns_protocol layout: a root RelativeLayout with a CheckBox and a text view.
 * inflate builds the root from the layout resource and hands it to bind. bind resolves both
 * children by ID and throws, naming the first one that is missing.
 */
package com.bravotra.loginandpaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravotra.loginandpaylib.R;

public final class WidgetPnsProtocolBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CheckBox pnsProtocolCheckbox;

  @NonNull
  public final TextView pnsProtocolTextview;

  public WidgetPnsProtocolBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox pnsProtocolCheckbox, @NonNull TextView pnsProtocolTextview) {
    this.rootView = rootView;
    this.pnsProtocolCheckbox = pnsProtocolCheckbox;
    this.pnsProtocolTextview = pnsProtocolTextview;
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
    // parent only shapes the root's layout params here; attaching is done by addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_pns_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPnsProtocolBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its ID.
    int id;
    // A break leaves id set to the view that was not found, which getResourceName turns into the
    // name shown in the exception.
    missingId: {
      id = R.id.pns_protocol_checkbox;
      CheckBox pnsProtocolCheckbox = rootView.findViewById(id);
      if (pnsProtocolCheckbox == null) {
        break missingId;
      }

      id = R.id.pns_protocol_textview;
      TextView pnsProtocolTextview = rootView.findViewById(id);
      if (pnsProtocolTextview == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast throws ClassCastException if the root is
      // not a RelativeLayout.
      return new WidgetPnsProtocolBinding((RelativeLayout) rootView, pnsProtocolCheckbox,
          pnsProtocolTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
