/*
 * Binds the rename dialog layout: a ConstraintLayout root holding the name EditText, a title,
 * confirm and cancel texts, and two plain views named view3 and view4. inflate builds it detached
 * and optionally adds it to a parent. bind then resolves all six children by id in order, throwing
 * a NullPointerException with the first missing id's name.
 */
package com.hd.rectificationlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hd.rectificationlib.R;

public final class RectificationDialogNameRenameBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText etRename;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as a plain View, so bind accepts any view type carrying this id.
   */
  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  public RectificationDialogNameRenameBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etRename, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvTitle, @NonNull View view3, @NonNull View view4) {
    this.rootView = rootView;
    this.etRename = etRename;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
    this.view3 = view3;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RectificationDialogNameRenameBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, giving a standalone root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RectificationDialogNameRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the return value as this layout's root; the optional
    // addView below then attaches it.
    View root = inflater.inflate(R.layout.rectification_dialog_name_rename, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RectificationDialogNameRenameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The order is et_rename, tv_cancel, tv_confirm, tv_title, view3, view4; for example, if
    // tv_title and view4 are both absent, the error names tv_title.
    missingId: {
      id = R.id.et_rename;
      EditText etRename = rootView.findViewById(id);
      if (etRename == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = rootView.findViewById(id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = rootView.findViewById(id);
      if (view4 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException.
      return new RectificationDialogNameRenameBinding((ConstraintLayout) rootView, etRename,
          tvCancel, tvConfirm, tvTitle, view3, view4);
    }
    // getResourceName gives the id's package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
