/*
 * Binds the loginlib_privacy_cb_anim_pop layout: a root ConstraintLayout with a cursor image and a
 * message text view. inflate makes the root from the layout resource and hands it to bind. bind
 * resolves both children by ID and throws, naming the first one that is absent.
 */
package com.bravotra.loginandpaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bravotra.loginandpaylib.R;

public final class LoginlibPrivacyCbAnimPopBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCursor;

  @NonNull
  public final TextView tvMessage;

  public LoginlibPrivacyCbAnimPopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCursor, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.ivCursor = ivCursor;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginlibPrivacyCbAnimPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginlibPrivacyCbAnimPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; attaching is done by addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.loginlib_privacy_cb_anim_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginlibPrivacyCbAnimPopBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its ID.
    int id;
    // A break leaves id set to the view that was not found, so the exception below names that
    // view.
    missingId: {
      id = R.id.iv_cursor;
      ImageView ivCursor = rootView.findViewById(id);
      if (ivCursor == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new LoginlibPrivacyCbAnimPopBinding((ConstraintLayout) rootView, ivCursor, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
