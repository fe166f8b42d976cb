/*
 * Binds the widget_pns_action_bar layout: a root RelativeLayout with a return image and a title
 * text view. inflate builds the root from the layout resource and delegates to bind. bind finds
 * both children by ID and throws, naming the first one that is missing.
 */
package com.bravotra.loginandpaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravotra.loginandpaylib.R;

public final class WidgetPnsActionBarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView pnsNavReturn;

  @NonNull
  public final TextView pnsNavTitle;

  public WidgetPnsActionBarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView pnsNavReturn, @NonNull TextView pnsNavTitle) {
    this.rootView = rootView;
    this.pnsNavReturn = pnsNavReturn;
    this.pnsNavTitle = pnsNavTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPnsActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPnsActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; attaching is done by addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_pns_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPnsActionBarBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its ID.
    int id;
    // A break leaves id set to the view that was not found, so the exception below names that
    // view.
    missingId: {
      id = R.id.pns_nav_return;
      ImageView pnsNavReturn = rootView.findViewById(id);
      if (pnsNavReturn == null) {
        break missingId;
      }

      id = R.id.pns_nav_title;
      TextView pnsNavTitle = rootView.findViewById(id);
      if (pnsNavTitle == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast throws ClassCastException if the root is
      // not a RelativeLayout.
      return new WidgetPnsActionBarBinding((RelativeLayout) rootView, pnsNavReturn, pnsNavTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
