/*
 * Abstract binding for a list row that holds six views: two ImageViews, a left and a right
 * LinearLayout, and two TextViews. A concrete subclass finds these views in the inflated layout
 * and hands them to the constructor. The constructor passes the root to ViewDataBinding, then
 * stores each view in a public final field that callers use directly.
 */
package app.main.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ListItemBinding2 extends ViewDataBinding {
    public final android.widget.ImageView iconView;
    public final android.widget.ImageView actionIconView;
    public final android.widget.LinearLayout leftLayout;
    public final android.widget.LinearLayout rightLayout;
    public final android.widget.TextView titleText;
    public final android.widget.TextView subtitleText;

    public ListItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView iconView
        , android.widget.ImageView actionIconView
        , android.widget.LinearLayout leftLayout
        , android.widget.LinearLayout rightLayout
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.actionIconView = actionIconView;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
