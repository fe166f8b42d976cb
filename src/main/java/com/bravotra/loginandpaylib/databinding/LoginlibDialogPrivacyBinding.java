/*
 * Binds the loginlib_dialog_privacy layout, whose root ConstraintLayout also serves as llBg,
 * together with an agreement text and cancel and confirm text views. inflate produces the root
 * from the layout resource and calls bind. bind resolves the three text views by ID in order and
 * throws, naming the first one that is absent.
 */
package com.bravotra.loginandpaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bravotra.loginandpaylib.R;

public final class LoginlibDialogPrivacyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout llBg;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvPrivacyCancel;

  @NonNull
  public final TextView tvPrivacyOk;

  public LoginlibDialogPrivacyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llBg, @NonNull TextView tvAgreement,
      @NonNull TextView tvPrivacyCancel, @NonNull TextView tvPrivacyOk) {
    this.rootView = rootView;
    this.llBg = llBg;
    this.tvAgreement = tvAgreement;
    this.tvPrivacyCancel = tvPrivacyCancel;
    this.tvPrivacyOk = tvPrivacyOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginlibDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginlibDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; attaching is done by addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.loginlib_dialog_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginlibDialogPrivacyBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its ID.
    int id;
    missingId: {
      // llBg is the root itself rather than a looked-up child, so both fields hold the same
      // object; this cast runs before any ID check, so a root of another type throws
      // ClassCastException first.
      ConstraintLayout llBg = (ConstraintLayout) rootView;

      id = R.id.tvAgreement;
      TextView tvAgreement = rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_privacy_cancel;
      TextView tvPrivacyCancel = rootView.findViewById(id);
      if (tvPrivacyCancel == null) {
        break missingId;
      }

      id = R.id.tv_privacy_ok;
      TextView tvPrivacyOk = rootView.findViewById(id);
      if (tvPrivacyOk == null) {
        break missingId;
      }

      return new LoginlibDialogPrivacyBinding((ConstraintLayout) rootView, llBg, tvAgreement,
          tvPrivacyCancel, tvPrivacyOk);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message;
    // if id is not a known resource it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
