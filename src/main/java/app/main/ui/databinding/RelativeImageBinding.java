/*
 * Base binding for a layout with a RelativeLayout container, a title text and an icon image; the
 * constructor hands the root and field count to ViewDataBinding and keeps the three views in final
 * fields.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RelativeImageBinding extends ViewDataBinding {
  public final RelativeLayout container;

  public final TextView title;

  public final ImageView icon;

  public RelativeImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout container, TextView title, ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.title = title;
    this.icon = icon;
  }
}
