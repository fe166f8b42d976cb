/*
 * Binds the rules dialog layout: a RelativeLayout root holding a title, content text and two
 * RelativeLayout containers named agreenView and disAgreenView. inflate builds the tree detached
 * and attaches it only when requested. bind then looks up the four children by id, throwing a
 * NullPointerException that names the first missing one.
 */
package com.hd.rectificationlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hd.rectificationlib.R;

public final class RectificationDialogRulesLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Typed as RelativeLayout, so the view with this id must be one, or the assignment from
   * findViewById in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout agreenView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final RelativeLayout disAgreenView;

  @NonNull
  public final TextView title;

  public RectificationDialogRulesLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout agreenView, @NonNull TextView contentText,
      @NonNull RelativeLayout disAgreenView, @NonNull TextView title) {
    this.rootView = rootView;
    this.agreenView = agreenView;
    this.contentText = contentText;
    this.disAgreenView = disAgreenView;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RectificationDialogRulesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the result is a standalone root without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RectificationDialogRulesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout's own root is returned; addView below attaches it when
    // asked.
    View root = inflater.inflate(R.layout.rectification_dialog_rules_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RectificationDialogRulesLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The lookup order is agreenView, contentText, disAgreenView, title, and the first absent one
    // is the id reported.
    missingId: {
      id = R.id.agreenView;
      RelativeLayout agreenView = rootView.findViewById(id);
      if (agreenView == null) {
        break missingId;
      }

      id = R.id.contentText;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.disAgreenView;
      RelativeLayout disAgreenView = rootView.findViewById(id);
      if (disAgreenView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout for this cast.
      return new RectificationDialogRulesLayoutBinding((RelativeLayout) rootView, agreenView,
          contentText, disAgreenView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
