/*
 * Binds the birthday dialog layout, whose root LinearLayout holds a DatePicker with cancel and
 * confirm texts. inflate creates the root detached and attaches it on request. bind then looks up
 * the three children by id, throwing a NullPointerException naming the first id it cannot find.
 */
package com.hd.rectificationlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hd.rectificationlib.R;

public final class RectificationDialogBirthdayBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  public RectificationDialogBirthdayBinding(@NonNull LinearLayout rootView,
      @NonNull DatePicker datePicker, @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.datePicker = datePicker;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RectificationDialogBirthdayBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is built without container layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RectificationDialogBirthdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rectification_dialog_birthday, parent, false);
    // parent is Nullable but is dereferenced here, so attachToParent true requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RectificationDialogBirthdayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // date_picker is checked first, then tv_cancel, then tv_confirm; the error names whichever
    // fails first.
    missingId: {
      id = R.id.date_picker;
      DatePicker datePicker = rootView.findViewById(id);
      if (datePicker == null) {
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

      // The root must be a LinearLayout or the cast throws.
      return new RectificationDialogBirthdayBinding((LinearLayout) rootView, datePicker, tvCancel,
          tvConfirm);
    }
    // getResourceName yields the package:type/entry form of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
