/*
 * Abstract holder for an overlay's close and icon images, a dim view and title and message texts,
 * all set once through the constructor by a subclass.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class OverlayBinding extends ViewDataBinding {
  public final ImageView closeImage;

  public final View dimView;

  public final ImageView iconImage;

  public final TextView messageText;

  public final TextView titleText;

  /**
   * The root and local field count go unchanged to ViewDataBinding.
   */
  public OverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeImage, View dimView, ImageView iconImage, TextView messageText,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeImage = closeImage;
    this.dimView = dimView;
    this.iconImage = iconImage;
    this.messageText = messageText;
    this.titleText = titleText;
  }
}
