/*
 * Base binding exposing one TextView and one divider View, both stored by the constructor after
 * ViewDataBinding receives the root.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextViewBinding extends ViewDataBinding {
  public final TextView text;

  public final View divider;

  public TextViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView text, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
    this.divider = divider;
  }
}
