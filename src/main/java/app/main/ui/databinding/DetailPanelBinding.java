/*
 * Holds typed references to a detail row's six text views, its icon and its container. A subclass
 * constructor fills them once, after ViewDataBinding setup.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DetailPanelBinding extends ViewDataBinding {
    public final TextView labelText;
    public final TextView statusText;
    public final TextView summaryText;
    public final TextView subtitleText;
    public final TextView titleText;
    public final TextView valueText;
    public final ImageView iconView;
    public final RelativeLayout container;

    /**
     * The ImageView sits between the fifth and sixth TextView. textView5 becomes titleText,
     * imageView becomes iconView and textView6 becomes valueText, so callers must keep that order.
     */
    public DetailPanelBinding(Object obj, View view, int i, TextView textView, TextView textView2, TextView textView3,
            TextView textView4, TextView textView5, ImageView imageView, TextView textView6, RelativeLayout relativeLayout) {
        super(obj, view, i);
        this.labelText = textView;
        this.statusText = textView2;
        this.summaryText = textView3;
        this.subtitleText = textView4;
        this.titleText = textView5;
        this.valueText = textView6;
        this.iconView = imageView;
        this.container = relativeLayout;
    }

}
