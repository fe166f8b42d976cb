/*
 * Binds the authsdk_dialog_layout views: a back button, a progress bar, a title bar with its text,
 * and a web view, all inside a root LinearLayout. inflate builds the layout and passes its root to
 * bind. bind looks up each required view by id in a fixed order. The first one it cannot find
 * stops the lookup with a NullPointerException that names that view's resource.
 */
package com.bravotra.loginandpaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravotra.loginandpaylib.R;

public final class AuthsdkDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton authsdkBackBtn;

  @NonNull
  public final ProgressBar authsdkProgressBar;

  @NonNull
  public final RelativeLayout authsdkTitleRl;

  @NonNull
  public final TextView authsdkTitleTv;

  @NonNull
  public final WebView authsdkWebview;

  public AuthsdkDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton authsdkBackBtn, @NonNull ProgressBar authsdkProgressBar,
      @NonNull RelativeLayout authsdkTitleRl, @NonNull TextView authsdkTitleTv,
      @NonNull WebView authsdkWebview) {
    this.rootView = rootView;
    this.authsdkBackBtn = authsdkBackBtn;
    this.authsdkProgressBar = authsdkProgressBar;
    this.authsdkTitleRl = authsdkTitleRl;
    this.authsdkTitleTv = authsdkTitleTv;
    this.authsdkWebview = authsdkWebview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthsdkDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthsdkDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params during inflation. Adding the view to it
    // happens separately below.
    View root = inflater.inflate(R.layout.authsdk_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthsdkDialogLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the last id looked up, so after a break it names the missing view. For
    // example, if authsdk_progressBar is absent, the break comes right after that lookup with id
    // still set to R.id.authsdk_progressBar.
    missingId: {
      id = R.id.authsdk_back_btn;
      ImageButton authsdkBackBtn = rootView.findViewById(id);
      if (authsdkBackBtn == null) {
        break missingId;
      }

      id = R.id.authsdk_progressBar;
      ProgressBar authsdkProgressBar = rootView.findViewById(id);
      if (authsdkProgressBar == null) {
        break missingId;
      }

      id = R.id.authsdk_title_rl;
      RelativeLayout authsdkTitleRl = rootView.findViewById(id);
      if (authsdkTitleRl == null) {
        break missingId;
      }

      id = R.id.authsdk_title_tv;
      TextView authsdkTitleTv = rootView.findViewById(id);
      if (authsdkTitleTv == null) {
        break missingId;
      }

      id = R.id.authsdk_webview;
      WebView authsdkWebview = rootView.findViewById(id);
      if (authsdkWebview == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new AuthsdkDialogLayoutBinding((LinearLayout) rootView, authsdkBackBtn,
          authsdkProgressBar, authsdkTitleRl, authsdkTitleTv, authsdkWebview);
    }
    // Turns the id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
