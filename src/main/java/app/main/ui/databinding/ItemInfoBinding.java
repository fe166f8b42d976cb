/*
 * Declares the eight views of an information row for a subclass to bind: mostly TextViews, plus a
 * container RelativeLayout, an action LinearLayout and a divider View. The constructor passes the
 * component, root and local field count to ViewDataBinding, then stores each view in a final
 * field.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemInfoBinding extends ViewDataBinding {

    @NonNull
    public final TextView hintView;

    @NonNull
    public final LinearLayout actionLayout;

    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView labelView;

    @NonNull
    public final TextView valueView;

    @NonNull
    public final RelativeLayout containerLayout;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView titleView;

    /**
     * The parameter order differs from the field order, so callers must match these positions:
     * hint, subtitle, container, value, label, divider, action, title.
     */
    public ItemInfoBinding(@NonNull Object component, @NonNull View root, int localFieldCount, @NonNull TextView hintView, @NonNull TextView subtitleView, @NonNull RelativeLayout containerLayout, @NonNull TextView valueView, @NonNull TextView labelView, @NonNull View dividerView, @NonNull LinearLayout actionLayout, @NonNull TextView titleView) {
        super(component, root, localFieldCount);
        this.hintView = hintView;
        this.subtitleView = subtitleView;
        this.containerLayout = containerLayout;
        this.valueView = valueView;
        this.labelView = labelView;
        this.dividerView = dividerView;
        this.actionLayout = actionLayout;
        this.titleView = titleView;
    }
}
