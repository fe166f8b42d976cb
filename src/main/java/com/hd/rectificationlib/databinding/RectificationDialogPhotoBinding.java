/*
 * Binds the photo dialog layout, a LinearLayout root with three texts: photo album, cut size and
 * cancel. inflate creates the root detached and adds it to a parent only on request. bind then
 * finds each text by id and throws a NullPointerException naming the first one missing.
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

public final class RectificationDialogPhotoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCutSize;

  @NonNull
  public final TextView tvPhotoAlbum;

  public RectificationDialogPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvCutSize, @NonNull TextView tvPhotoAlbum) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvCutSize = tvCutSize;
    this.tvPhotoAlbum = tvPhotoAlbum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RectificationDialogPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root comes back standalone without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RectificationDialogPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rectification_dialog_photo, parent, false);
    // attachToParent true with a null parent dereferences null, so callers asking to attach must
    // pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RectificationDialogPhotoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The texts are checked as tv_cancel, tv_cut_size, tv_photo_album, and only the earliest
    // missing id is reported.
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_cut_size;
      TextView tvCutSize = rootView.findViewById(id);
      if (tvCutSize == null) {
        break missingId;
      }

      id = R.id.tv_photo_album;
      TextView tvPhotoAlbum = rootView.findViewById(id);
      if (tvPhotoAlbum == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; the cast throws otherwise.
      return new RectificationDialogPhotoBinding((LinearLayout) rootView, tvCancel, tvCutSize,
          tvPhotoAlbum);
    }
    // getResourceName turns the failing id into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
