/*
 * Wraps the loginlib_activity_web layout and exposes its root LinearLayout and five child views (a
 * close button, a progress bar, a toolbar, a title text and a CustomWebView) as final fields, so
 * callers reach them without repeated lookups. Callers get an instance in one of two ways: inflate
 * builds the view tree from the layout resource and hands the root to bind, or they call bind
 * directly on a tree that is already inflated. bind resolves each child by ID and either
 * constructs the binding or throws, naming the first ID it could not find.
 */
package com.bravotra.loginandpaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.bravotra.loginandpaylib.R;
import com.bravotra.loginandpaylib.ui.view.CustomWebView;
import com.bravotra.loginandpaylib.ui.view.PressedImageView;

public final class LoginlibActivityWebBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PressedImageView ivClose;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final CustomWebView webView;

  public LoginlibActivityWebBinding(@NonNull LinearLayout rootView,
      @NonNull PressedImageView ivClose, @NonNull ProgressBar progressbar,
      @NonNull Toolbar toolbar, @NonNull TextView tvTitle, @NonNull CustomWebView webView) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.progressbar = progressbar;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginlibActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginlibActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the
    // parent's type, while attaching happens separately below; if attachToParent is true and
    // parent is null, addView throws.
    View root = inflater.inflate(R.layout.loginlib_activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginlibActivityWebBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its ID.
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID just tried, so the
    // throw below names that view; lookups run in field order, so only the first absent view is
    // reported.
    missingId: {
      id = R.id.iv_close;
      PressedImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      CustomWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout, even when
      // every child was found.
      return new LoginlibActivityWebBinding((LinearLayout) rootView, ivClose, progressbar, toolbar,
          tvTitle, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
