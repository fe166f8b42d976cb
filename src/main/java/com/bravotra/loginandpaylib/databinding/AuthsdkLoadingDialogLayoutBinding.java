/*
 * Binds the authsdk_loading_dialog_layout views: a loading image inside a root LinearLayout, which
 * is also exposed as authsdkLlyLoading. Only the image is looked up by id, so its absence is the
 * only way bind can fail. In that case bind throws a NullPointerException naming the image's
 * resource.
 */
package com.bravotra.loginandpaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravotra.loginandpaylib.R;

public final class AuthsdkLoadingDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView authsdkIvLoading;

  /**
   * The same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final LinearLayout authsdkLlyLoading;

  public AuthsdkLoadingDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView authsdkIvLoading, @NonNull LinearLayout authsdkLlyLoading) {
    this.rootView = rootView;
    this.authsdkIvLoading = authsdkIvLoading;
    this.authsdkLlyLoading = authsdkLlyLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthsdkLoadingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthsdkLoadingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.authsdk_loading_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthsdkLoadingDialogLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.authsdk_iv_loading;
      ImageView authsdkIvLoading = rootView.findViewById(id);
      if (authsdkIvLoading == null) {
        break missingId;
      }

      // The root needs no lookup here: it serves as this view.
      LinearLayout authsdkLlyLoading = (LinearLayout) rootView;

      return new AuthsdkLoadingDialogLayoutBinding((LinearLayout) rootView, authsdkIvLoading,
          authsdkLlyLoading);
    }
    // Only authsdk_iv_loading can reach this point, since it is the only id looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
