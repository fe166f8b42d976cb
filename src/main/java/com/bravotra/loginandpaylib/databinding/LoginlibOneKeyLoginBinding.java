/*
 * Binds the loginlib_one_key_login layout: a root LinearLayout with a quit image and a hint text
 * view. inflate builds the root from the layout resource and delegates to bind. bind resolves both
 * children by ID and throws, naming the first one that is missing.
 */
package com.bravotra.loginandpaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravotra.loginandpaylib.R;

public final class LoginlibOneKeyLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivOneKeyQuit;

  @NonNull
  public final TextView tvVipHint;

  public LoginlibOneKeyLoginBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivOneKeyQuit, @NonNull TextView tvVipHint) {
    this.rootView = rootView;
    this.ivOneKeyQuit = ivOneKeyQuit;
    this.tvVipHint = tvVipHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginlibOneKeyLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginlibOneKeyLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; attaching is done by addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.loginlib_one_key_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginlibOneKeyLoginBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its ID.
    int id;
    missingId: {
      // findViewById searches the whole subtree under the root, so a match may sit at any depth.
      id = R.id.iv_one_key_quit;
      ImageView ivOneKeyQuit = rootView.findViewById(id);
      if (ivOneKeyQuit == null) {
        break missingId;
      }

      id = R.id.tv_vip_hint;
      TextView tvVipHint = rootView.findViewById(id);
      if (tvVipHint == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new LoginlibOneKeyLoginBinding((LinearLayout) rootView, ivOneKeyQuit, tvVipHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
