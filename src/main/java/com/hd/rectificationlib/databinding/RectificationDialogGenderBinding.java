/*
 * Binds the gender dialog layout: a LinearLayout root with man, woman and cancel texts. The
 * inflate overloads build the tree detached and add it to the parent only when asked. bind then
 * finds each text by id and throws a NullPointerException naming the first missing one.
 */
package com.hd.rectificationlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hd.rectificationlib.R;

public final class RectificationDialogGenderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvMan;

  @NonNull
  public final TextView tvWoman;

  public RectificationDialogGenderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvMan, @NonNull TextView tvWoman) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvMan = tvMan;
    this.tvWoman = tvWoman;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RectificationDialogGenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RectificationDialogGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is kept false so the returned view is this layout's root, not the parent;
    // attaching happens below.
    View root = inflater.inflate(R.layout.rectification_dialog_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RectificationDialogGenderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // tv_cancel is looked up first, so if both it and tv_man are absent, only tv_cancel is named.
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_man;
      TextView tvMan = rootView.findViewById(id);
      if (tvMan == null) {
        break missingId;
      }

      id = R.id.tv_woman;
      TextView tvWoman = rootView.findViewById(id);
      if (tvWoman == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; anything else throws ClassCastException.
      return new RectificationDialogGenderBinding((LinearLayout) rootView, tvCancel, tvMan,
          tvWoman);
    }
    // getResourceName supplies the full package:type/entry name of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
