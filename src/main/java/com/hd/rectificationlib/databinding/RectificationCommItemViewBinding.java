/*
 * Binds the reusable item-row layout: a title, a right-hand text, an item image, a navigation
 * image and a divider view. inflate creates the tree without attaching it and adds it to the
 * parent only on request. bind then resolves all five children by id, throwing a
 * NullPointerException with the name of the first one not found.
 */
package com.hd.rectificationlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hd.rectificationlib.R;

public final class RectificationCommItemViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed only as View, so any view class in the layout with this id satisfies bind.
   */
  @NonNull
  public final View cutOffRule;

  @NonNull
  public final ImageView imgNav;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemRight;

  @NonNull
  public final TextView itemTitle;

  public RectificationCommItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View cutOffRule, @NonNull ImageView imgNav, @NonNull ImageView itemImage,
      @NonNull TextView itemRight, @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.cutOffRule = cutOffRule;
    this.imgNav = imgNav;
    this.itemImage = itemImage;
    this.itemRight = itemRight;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RectificationCommItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is created detached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RectificationCommItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so inflate returns the layout's own root rather than the
    // parent; addView below does the attaching.
    View root = inflater.inflate(R.layout.rectification_comm_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RectificationCommItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The check order is cut_off_rule, img_nav, item_image, item_right, item_title, and only the
    // first missing one is reported.
    missingId: {
      id = R.id.cut_off_rule;
      View cutOffRule = rootView.findViewById(id);
      if (cutOffRule == null) {
        break missingId;
      }

      id = R.id.img_nav;
      ImageView imgNav = rootView.findViewById(id);
      if (imgNav == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView itemImage = rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_right;
      TextView itemRight = rootView.findViewById(id);
      if (itemRight == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = rootView.findViewById(id);
      if (itemTitle == null) {
        break missingId;
      }

      // Casting to ConstraintLayout fails with ClassCastException if a different root was passed.
      return new RectificationCommItemViewBinding((ConstraintLayout) rootView, cutOffRule, imgNav,
          itemImage, itemRight, itemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
