/*
 * Binds the loginlib_other_login_method layout: a root LinearLayout holding two divider views,
 * four PressedImageView buttons and a caption text view. inflate creates the root from the layout
 * resource and passes it to bind, which looks up the seven children by ID in declaration order.
 * The first lookup that returns null ends the search and raises a NullPointerException naming that
 * ID. The binding is constructed only when all seven are found, and its final fields then hold
 * those views for its lifetime.
 */
package com.bravotra.loginandpaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravotra.loginandpaylib.R;
import com.bravotra.loginandpaylib.ui.view.PressedImageView;

public final class LoginlibOtherLoginMethodBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View dividerLeft;

  @NonNull
  public final View dividerRight;

  @NonNull
  public final PressedImageView ivOneKeyLogin;

  @NonNull
  public final PressedImageView ivPhoneLogin;

  @NonNull
  public final PressedImageView ivQqLogin;

  @NonNull
  public final PressedImageView ivWechatLogin;

  @NonNull
  public final TextView tvOtherLogin;

  public LoginlibOtherLoginMethodBinding(@NonNull LinearLayout rootView,
      @NonNull View dividerLeft, @NonNull View dividerRight,
      @NonNull PressedImageView ivOneKeyLogin, @NonNull PressedImageView ivPhoneLogin,
      @NonNull PressedImageView ivQqLogin, @NonNull PressedImageView ivWechatLogin,
      @NonNull TextView tvOtherLogin) {
    this.rootView = rootView;
    this.dividerLeft = dividerLeft;
    this.dividerRight = dividerRight;
    this.ivOneKeyLogin = ivOneKeyLogin;
    this.ivPhoneLogin = ivPhoneLogin;
    this.ivQqLogin = ivQqLogin;
    this.ivWechatLogin = ivWechatLogin;
    this.tvOtherLogin = tvOtherLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginlibOtherLoginMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginlibOtherLoginMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, layout params are built against it, but the view is attached only
    // through addView below; if attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.loginlib_other_login_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginlibOtherLoginMethodBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its ID.
    int id;
    // Because id is overwritten before each lookup, a break at any step leaves it naming exactly
    // the view that was missing. For example, if both dividers and iv_one_key_login exist but
    // iv_phone_login does not, the search stops at the fourth lookup, the message names that ID,
    // and the later views are never checked.
    missingId: {
      id = R.id.divider_left;
      View dividerLeft = rootView.findViewById(id);
      if (dividerLeft == null) {
        break missingId;
      }

      id = R.id.divider_right;
      View dividerRight = rootView.findViewById(id);
      if (dividerRight == null) {
        break missingId;
      }

      id = R.id.iv_one_key_login;
      PressedImageView ivOneKeyLogin = rootView.findViewById(id);
      if (ivOneKeyLogin == null) {
        break missingId;
      }

      id = R.id.iv_phone_login;
      PressedImageView ivPhoneLogin = rootView.findViewById(id);
      if (ivPhoneLogin == null) {
        break missingId;
      }

      id = R.id.iv_qq_login;
      PressedImageView ivQqLogin = rootView.findViewById(id);
      if (ivQqLogin == null) {
        break missingId;
      }

      id = R.id.iv_wechat_login;
      PressedImageView ivWechatLogin = rootView.findViewById(id);
      if (ivWechatLogin == null) {
        break missingId;
      }

      id = R.id.tv_other_login;
      TextView tvOtherLogin = rootView.findViewById(id);
      if (tvOtherLogin == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new LoginlibOtherLoginMethodBinding((LinearLayout) rootView, dividerLeft, dividerRight,
          ivOneKeyLogin, ivPhoneLogin, ivQqLogin, ivWechatLogin, tvOtherLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
