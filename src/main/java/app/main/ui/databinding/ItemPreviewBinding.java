/*
 * Holds a relative-layout root and three text views as final fields, filled once by the
 * constructor and read directly by callers.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemPreviewBinding extends ViewDataBinding {
  public final RelativeLayout layoutRoot;

  public final TextView textFirst;

  public final TextView textSecond;

  public final TextView textThird;

  /**
   * The three TextView arguments share a type, so their order alone decides which field gets which
   * view.
   */
  public ItemPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout layoutRoot, TextView textFirst, TextView textSecond, TextView textThird) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutRoot = layoutRoot;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
  }
}
