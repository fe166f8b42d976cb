/*
 * Binds the widget_pns_optional_viewgroup layout, whose root FrameLayout is itself the one exposed
 * container. For that reason bind makes no ID lookups and never reports a missing child. inflate
 * produces the root and delegates to bind.
 */
package com.bravotra.loginandpaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravotra.loginandpaylib.R;

public final class WidgetPnsOptionalViewgroupBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout pnsOptionalLayerContainer;

  public WidgetPnsOptionalViewgroupBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout pnsOptionalLayerContainer) {
    this.rootView = rootView;
    this.pnsOptionalLayerContainer = pnsOptionalLayerContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPnsOptionalViewgroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPnsOptionalViewgroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_pns_optional_viewgroup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPnsOptionalViewgroupBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so this check is what stops a null root;
    // without it a null would pass both casts and yield a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself, so rootView and pnsOptionalLayerContainer are the same
    // object; a root that is not a FrameLayout throws ClassCastException here.
    FrameLayout pnsOptionalLayerContainer = (FrameLayout) rootView;

    return new WidgetPnsOptionalViewgroupBinding((FrameLayout) rootView,
        pnsOptionalLayerContainer);
  }
}
