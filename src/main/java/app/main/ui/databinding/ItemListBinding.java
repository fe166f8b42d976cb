/*
 * Holds final references to an item's views: one icon, six RelativeLayouts and four TextViews. The
 * constructor hands obj, view and the observable-field count i to ViewDataBinding and stores each
 * view in the field at its position.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemListBinding extends ViewDataBinding {
    public final ImageView iconImage;
    public final RelativeLayout itemLayout;
    public final RelativeLayout leftLayout;
    public final RelativeLayout middleLayout;
    public final RelativeLayout rightLayout;
    public final RelativeLayout bottomLayout;
    public final RelativeLayout topLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView valueText;
    public final TextView countText;

    /**
     * The six RelativeLayout and four TextView arguments share types, so their order must match
     * the fields. A swap compiles but binds the wrong view.
     */
    public ItemListBinding(Object obj, View view, int i, ImageView imageView, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, RelativeLayout relativeLayout4, RelativeLayout relativeLayout5, RelativeLayout relativeLayout6, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        super(obj, view, i);
        this.iconImage = imageView;
        this.itemLayout = relativeLayout;
        this.leftLayout = relativeLayout2;
        this.middleLayout = relativeLayout3;
        this.rightLayout = relativeLayout4;
        this.bottomLayout = relativeLayout5;
        this.topLayout = relativeLayout6;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.valueText = textView3;
        this.countText = textView4;
    }
}
