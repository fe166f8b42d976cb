/*
 * Base binding exposing a title TextView and a subtitle TextView, stored in final fields once
 * ViewDataBinding's constructor has run with the root.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TwoTextBinding extends ViewDataBinding {
  public final TextView titleText;

  public final TextView subtitle;

  public TwoTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitle = subtitle;
  }
}
