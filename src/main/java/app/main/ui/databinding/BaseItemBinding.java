/*
 * Keeps final references to the text views, icon and two linear layouts of a list item row, as an
 * abstract ViewDataBinding. The subclass resolves the views and passes them in; the constructor
 * forwards the binding component, root and observed-field count to ViewDataBinding and stores each
 * view. The class has no variables and no binding logic.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseItemBinding extends ViewDataBinding {
    public final LinearLayout actionLayout;
    public final TextView countView;
    public final TextView dateView;
    public final TextView footerView;
    public final ImageView iconView;
    public final LinearLayout contentLayout;
    public final TextView priceView;
    public final TextView statusView;
    public final TextView subtitleView;
    public final TextView titleView;

    /**
     * The parameter order differs from the field order: countView comes first and titleView last,
     * with the two layouts just before it. Callers must follow this list.
     */
    public BaseItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              TextView countView, TextView dateView,
                              TextView footerView, TextView priceView, TextView statusView,
                              TextView subtitleView, ImageView iconView, LinearLayout layoutContent,
                              LinearLayout layoutAction, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);

        this.countView = countView;
        this.dateView = dateView;
        this.footerView = footerView;
        this.priceView = priceView;
        this.statusView = statusView;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
        this.contentLayout = layoutContent;
        this.actionLayout = layoutAction;
        this.titleView = titleView;

    }

}
