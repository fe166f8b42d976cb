/*
 * Binds the loginlib_dialog_loading layout: a root LinearLayout with a progress bar and a message
 * text view. inflate inflates the layout resource and passes the root to bind. bind finds both
 * children by ID and builds the binding, or throws naming the first one it could not find.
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
import androidx.viewbinding.ViewBinding;

import com.bravotra.loginandpaylib.R;

public final class LoginlibDialogLoadingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ProgressBar fileProgress;

  @NonNull
  public final TextView tvMessage;

  public LoginlibDialogLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar fileProgress, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.fileProgress = fileProgress;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginlibDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginlibDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, layout params are built against it, but the view is attached only
    // through addView below; if attachToParent is true and parent is null, the call fails there.
    View root = inflater.inflate(R.layout.loginlib_dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginlibDialogLoadingBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its ID.
    int id;
    // A break here leaves id set to the view that was not found, which getResourceName turns into
    // the name shown in the exception.
    missingId: {
      id = R.id.file_progress;
      ProgressBar fileProgress = rootView.findViewById(id);
      if (fileProgress == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new LoginlibDialogLoadingBinding((LinearLayout) rootView, fileProgress, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
