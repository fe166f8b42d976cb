/*
 * Stores an icon and two text views passed in by a subclass, after forwarding the binding
 * component, root and observed-field count to ViewDataBinding. It holds no variables and no
 * binding logic.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView descriptionView;

    public ImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               ImageView iconView, TextView titleView, TextView descriptionView) {
        super(_bindingComponent, _root, _localFieldCount);

        this.iconView = iconView;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
    }

}
