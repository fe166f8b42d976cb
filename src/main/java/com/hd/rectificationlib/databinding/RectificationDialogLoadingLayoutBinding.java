/*
 * Binds the loading dialog layout, a LinearLayout root with a ProgressBar and a text view. inflate
 * creates the view tree detached and adds it to the given parent only when requested. bind then
 * finds the two children by id, raising a NullPointerException that names the first missing id.
 */
package com.hd.rectificationlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hd.rectificationlib.R;

public final class RectificationDialogLoadingLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ProgressBar fileProgress;

  @NonNull
  public final TextView txEmpty;

  public RectificationDialogLoadingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar fileProgress, @NonNull TextView txEmpty) {
    this.rootView = rootView;
    this.fileProgress = fileProgress;
    this.txEmpty = txEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RectificationDialogLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RectificationDialogLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rectification_dialog_loading_layout, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RectificationDialogLoadingLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // file_progress is checked before tx_empty, so when both are absent the message names
    // file_progress.
    missingId: {
      id = R.id.file_progress;
      ProgressBar fileProgress = rootView.findViewById(id);
      if (fileProgress == null) {
        break missingId;
      }

      id = R.id.tx_empty;
      TextView txEmpty = rootView.findViewById(id);
      if (txEmpty == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException for any other root type.
      return new RectificationDialogLoadingLayoutBinding((LinearLayout) rootView, fileProgress,
          txEmpty);
    }
    // The message uses the id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
