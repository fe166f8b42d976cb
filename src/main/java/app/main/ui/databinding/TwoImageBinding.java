/*
 * Base binding exposing two ImageViews; the constructor runs ViewDataBinding's setup with the root
 * and field count, then stores both views in final fields.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class TwoImageBinding extends ViewDataBinding {
  public final ImageView imageOne;

  public final ImageView imageTwo;

  public TwoImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageOne, ImageView imageTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
  }
}
