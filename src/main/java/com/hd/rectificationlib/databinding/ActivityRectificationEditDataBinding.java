/*
 * Gives typed access to the edit-data screen layout's toolbar, title, back image and the birthday
 * and gender item rows. inflate builds the view tree unattached and optionally adds it to a
 * parent. bind then looks up each required child by id in a fixed order and wraps the root. If any
 * child is missing, it throws a NullPointerException naming the first absent id.
 */
package com.hd.rectificationlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hd.rectificationlib.R;
import com.hd.rectificationlib.view.RectificationCommItemView;

public final class ActivityRectificationEditDataBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView appTitle;

  @NonNull
  public final RectificationCommItemView civBirthday;

  @NonNull
  public final RectificationCommItemView civGender;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Takes already-found views as they are; bind is the path that guarantees each one is non-null.
   */
  public ActivityRectificationEditDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appTitle, @NonNull RectificationCommItemView civBirthday,
      @NonNull RectificationCommItemView civGender, @NonNull ImageView leftImage,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appTitle = appTitle;
    this.civBirthday = civBirthday;
    this.civGender = civGender;
    this.leftImage = leftImage;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRectificationEditDataBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRectificationEditDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false, then added by hand; when attachToParent is true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.activity_rectification_edit_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRectificationEditDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in this order, so with two views missing the error names the one checked
    // earlier, for example app_title before toolbar.
    missingId: {
      id = R.id.app_title;
      TextView appTitle = rootView.findViewById(id);
      if (appTitle == null) {
        break missingId;
      }

      id = R.id.civ_birthday;
      RectificationCommItemView civBirthday = rootView.findViewById(id);
      if (civBirthday == null) {
        break missingId;
      }

      id = R.id.civ_gender;
      RectificationCommItemView civGender = rootView.findViewById(id);
      if (civGender == null) {
        break missingId;
      }

      id = R.id.left_image;
      ImageView leftImage = rootView.findViewById(id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be the layout's ConstraintLayout, otherwise the cast throws
      // ClassCastException.
      return new ActivityRectificationEditDataBinding((ConstraintLayout) rootView, appTitle,
          civBirthday, civGender, leftImage, toolbar);
    }
    // getResourceName gives the full package:type/entry name of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
