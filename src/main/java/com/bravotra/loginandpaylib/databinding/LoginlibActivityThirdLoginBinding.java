/*
 * Binds the third-party login screen, rooted at a LinearLayout. It holds the avatar and nickname,
 * the agreement checkbox and text, the login and close buttons, the hint text, and a nested
 * binding for the other-login section. The root also serves as pageBg, so that one needs no
 * lookup. bind looks up every other view by id in a fixed order and stops at the first missing one
 * with a NullPointerException naming its resource. The included other-login view is bound through
 * LoginlibOtherLoginMethodBinding.bind.
 */
package com.bravotra.loginandpaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravotra.loginandpaylib.R;
import com.bravotra.loginandpaylib.ui.view.PressedImageView;

public final class LoginlibActivityThirdLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox cbAuth;

  @NonNull
  public final PressedImageView ivClose;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final LinearLayout linearAgreement;

  @NonNull
  public final LoginlibOtherLoginMethodBinding otherLogin;

  /**
   * The same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final LinearLayout pageBg;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvVipHint;

  public LoginlibActivityThirdLoginBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbAuth, @NonNull PressedImageView ivClose, @NonNull ImageView ivHead,
      @NonNull LinearLayout linearAgreement, @NonNull LoginlibOtherLoginMethodBinding otherLogin,
      @NonNull LinearLayout pageBg, @NonNull TextView tvAgreement, @NonNull TextView tvLogin,
      @NonNull TextView tvNickName, @NonNull TextView tvVipHint) {
    this.rootView = rootView;
    this.cbAuth = cbAuth;
    this.ivClose = ivClose;
    this.ivHead = ivHead;
    this.linearAgreement = linearAgreement;
    this.otherLogin = otherLogin;
    this.pageBg = pageBg;
    this.tvAgreement = tvAgreement;
    this.tvLogin = tvLogin;
    this.tvNickName = tvNickName;
    this.tvVipHint = tvVipHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginlibActivityThirdLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginlibActivityThirdLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loginlib_activity_third_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginlibActivityThirdLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the last id looked up, so the code after the block can name the view that
    // was not found.
    missingId: {
      id = R.id.cb_auth;
      CheckBox cbAuth = rootView.findViewById(id);
      if (cbAuth == null) {
        break missingId;
      }

      id = R.id.iv_close;
      PressedImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.linear_agreement;
      LinearLayout linearAgreement = rootView.findViewById(id);
      if (linearAgreement == null) {
        break missingId;
      }

      id = R.id.other_login;
      View otherLogin = rootView.findViewById(id);
      if (otherLogin == null) {
        break missingId;
      }
      // Any failure raised inside the nested bind surfaces here, before the remaining text views
      // are looked up.
      LoginlibOtherLoginMethodBinding binding_otherLogin = LoginlibOtherLoginMethodBinding.bind(otherLogin);

      // A cast of the root rather than a lookup. It throws ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout pageBg = (LinearLayout) rootView;

      id = R.id.tv_agreement;
      TextView tvAgreement = rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_vip_hint;
      TextView tvVipHint = rootView.findViewById(id);
      if (tvVipHint == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. For example, if tv_nick_name were absent, the
      // break after that lookup would leave id set to R.id.tv_nick_name for the message below.
      return new LoginlibActivityThirdLoginBinding((LinearLayout) rootView, cbAuth, ivClose, ivHead,
          linearAgreement, binding_otherLogin, pageBg, tvAgreement, tvLogin, tvNickName, tvVipHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
