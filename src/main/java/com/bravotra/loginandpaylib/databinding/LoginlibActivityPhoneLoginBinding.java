/*
 * Binds the phone login screen, rooted at a ScrollView. It holds the phone, image-code and
 * SMS-code inputs with their clear buttons, the get-code button, the agreement checkbox and text,
 * the login button and title, and a nested binding for the other-login section. inflate builds the
 * layout and passes its root to bind. bind looks up every view by id in a fixed order and stops at
 * the first missing one with a NullPointerException naming its resource. The included other-login
 * view is bound in turn through LoginlibOtherLoginMethodBinding.bind, and the binding it returns
 * is stored in place of the raw view.
 */
package com.bravotra.loginandpaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bravotra.loginandpaylib.R;
import com.bravotra.loginandpaylib.ui.view.PressedImageView;
import com.bravotra.loginandpaylib.ui.view.PressedTextView;

public final class LoginlibActivityPhoneLoginBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final CheckBox cbAuth;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etImgCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivClearMsgCode;

  @NonNull
  public final ImageView ivClearPhone;

  @NonNull
  public final PressedImageView ivClose;

  @NonNull
  public final ImageView ivImageCode;

  @NonNull
  public final LinearLayout linearAgreement;

  @NonNull
  public final LinearLayout llCode;

  @NonNull
  public final LinearLayout llImg;

  @NonNull
  public final LinearLayout llPhone;

  /**
   * A nested binding rather than a View. Reach the section's own views through this object.
   */
  @NonNull
  public final LoginlibOtherLoginMethodBinding otherLogin;

  /**
   * A ConstraintLayout found inside the layout, separate from the ScrollView root.
   */
  @NonNull
  public final ConstraintLayout pageBg;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final PressedTextView tvGetCode;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvLoginTitle;

  @NonNull
  public final TextView tvVipHint;

  public LoginlibActivityPhoneLoginBinding(@NonNull ScrollView rootView, @NonNull CheckBox cbAuth,
      @NonNull EditText etCode, @NonNull EditText etImgCode, @NonNull EditText etPhone,
      @NonNull ImageView ivClearMsgCode, @NonNull ImageView ivClearPhone,
      @NonNull PressedImageView ivClose, @NonNull ImageView ivImageCode,
      @NonNull LinearLayout linearAgreement, @NonNull LinearLayout llCode, @NonNull LinearLayout llImg,
      @NonNull LinearLayout llPhone, @NonNull LoginlibOtherLoginMethodBinding otherLogin,
      @NonNull ConstraintLayout pageBg, @NonNull TextView tvAgreement,
      @NonNull PressedTextView tvGetCode, @NonNull TextView tvLogin, @NonNull TextView tvLoginTitle,
      @NonNull TextView tvVipHint) {
    this.rootView = rootView;
    this.cbAuth = cbAuth;
    this.etCode = etCode;
    this.etImgCode = etImgCode;
    this.etPhone = etPhone;
    this.ivClearMsgCode = ivClearMsgCode;
    this.ivClearPhone = ivClearPhone;
    this.ivClose = ivClose;
    this.ivImageCode = ivImageCode;
    this.linearAgreement = linearAgreement;
    this.llCode = llCode;
    this.llImg = llImg;
    this.llPhone = llPhone;
    this.otherLogin = otherLogin;
    this.pageBg = pageBg;
    this.tvAgreement = tvAgreement;
    this.tvGetCode = tvGetCode;
    this.tvLogin = tvLogin;
    this.tvLoginTitle = tvLoginTitle;
    this.tvVipHint = tvVipHint;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginlibActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginlibActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params only. The view is added to it below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.loginlib_activity_phone_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginlibActivityPhoneLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the last lookup, so after a break the exception names the first missing view. For
    // example, if et_img_code is absent, the break comes right after that lookup with id set to
    // R.id.et_img_code.
    missingId: {
      id = R.id.cb_auth;
      CheckBox cbAuth = rootView.findViewById(id);
      if (cbAuth == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = rootView.findViewById(id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_img_code;
      EditText etImgCode = rootView.findViewById(id);
      if (etImgCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_clear_msg_code;
      ImageView ivClearMsgCode = rootView.findViewById(id);
      if (ivClearMsgCode == null) {
        break missingId;
      }

      id = R.id.iv_clear_phone;
      ImageView ivClearPhone = rootView.findViewById(id);
      if (ivClearPhone == null) {
        break missingId;
      }

      id = R.id.iv_close;
      PressedImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_image_code;
      ImageView ivImageCode = rootView.findViewById(id);
      if (ivImageCode == null) {
        break missingId;
      }

      id = R.id.linear_agreement;
      LinearLayout linearAgreement = rootView.findViewById(id);
      if (linearAgreement == null) {
        break missingId;
      }

      id = R.id.ll_code;
      LinearLayout llCode = rootView.findViewById(id);
      if (llCode == null) {
        break missingId;
      }

      id = R.id.ll_img;
      LinearLayout llImg = rootView.findViewById(id);
      if (llImg == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      LinearLayout llPhone = rootView.findViewById(id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.other_login;
      // Fetched as a plain View because it is the root of an included section.
      View otherLogin = rootView.findViewById(id);
      if (otherLogin == null) {
        break missingId;
      }
      // Any failure raised inside the nested bind surfaces here, before page_bg is looked up.
      LoginlibOtherLoginMethodBinding binding_otherLogin = LoginlibOtherLoginMethodBinding.bind(otherLogin);

      id = R.id.page_bg;
      ConstraintLayout pageBg = rootView.findViewById(id);
      if (pageBg == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      PressedTextView tvGetCode = rootView.findViewById(id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_title;
      TextView tvLoginTitle = rootView.findViewById(id);
      if (tvLoginTitle == null) {
        break missingId;
      }

      id = R.id.tv_vip_hint;
      TextView tvVipHint = rootView.findViewById(id);
      if (tvVipHint == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast throws ClassCastException if the root is
      // not a ScrollView.
      return new LoginlibActivityPhoneLoginBinding((ScrollView) rootView, cbAuth, etCode, etImgCode,
          etPhone, ivClearMsgCode, ivClearPhone, ivClose, ivImageCode, linearAgreement, llCode,
          llImg, llPhone, binding_otherLogin, pageBg, tvAgreement, tvGetCode, tvLogin, tvLoginTitle,
          tvVipHint);
    }
    // Turns the id of the missing view into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
