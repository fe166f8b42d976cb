/*
 * Binds the activity_temp layout, whose root LinearLayout is the only view it holds. inflate
 * builds the view and hands it to bind, which wraps it.
 */
package com.bravotra.loginandpaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravotra.loginandpaylib.R;

public final class ActivityTempBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ActivityTempBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTempBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent set to false, so the parent only supplies layout params. The
    // view is added below only when asked.
    View root = inflater.inflate(R.layout.activity_temp, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTempBinding bind(@NonNull View rootView) {
    // Needed here because a cast of null would succeed and give a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a LinearLayout.
    return new ActivityTempBinding((LinearLayout) rootView);
  }
}
