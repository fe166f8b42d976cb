/*
 * Keeps final references to an icon, a RelativeLayout root and a title that a concrete subclass
 * finds in its inflated tree and passes in once.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractRelativeBinding extends ViewDataBinding {
  public final ImageView iconImage;

  public final RelativeLayout rootLayout;

  public final TextView titleText;

  /**
   * The first three arguments go unchanged to ViewDataBinding.
   */
  public AbstractRelativeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, RelativeLayout rootLayout, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
  }
}
