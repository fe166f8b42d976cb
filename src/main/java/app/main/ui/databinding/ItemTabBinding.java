/*
 * Holds an image and its LinearLayoutCompat container as final fields, set once in the constructor
 * after the ViewDataBinding setup.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

public abstract class ItemTabBinding extends ViewDataBinding {
  public final ImageView imageView;

  public final LinearLayoutCompat tabLayout;

  /**
   * Both views are stored as given, with no checks on either.
   */
  public ItemTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, LinearLayoutCompat tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.tabLayout = tabLayout;
  }
}
