/*
 * Exposes an info row's container, title and value views as final fields. The constructor forwards
 * the binding component, root and local field count to ViewDataBinding before storing them.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseInfoRowBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final TextView titleView;
    public final TextView valueView;

    public BaseInfoRowBinding(Object _bindingComponent, View root, int localFieldCount, LinearLayout container, TextView titleView, TextView valueView) {
        super(_bindingComponent, root, localFieldCount);
        this.container = container;
        this.titleView = titleView;
        this.valueView = valueView;
    }
}
