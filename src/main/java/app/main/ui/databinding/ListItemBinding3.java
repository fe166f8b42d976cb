/*
 * Holds final references to a list row's ConstraintLayout root, two ImageViews and eight
 * TextViews, so a caller can fill a row directly. All binding behaviour is inherited from
 * ViewDataBinding or left to a subclass. The constructor only forwards the first three arguments
 * and assigns each view in the order given.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemBinding3 extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final ImageView avatarView;
    public final ImageView iconView;
    public final TextView nameText;
    public final TextView timeText;
    public final TextView statusText;
    public final TextView contentText;
    public final TextView priceText;
    public final TextView descriptionText;
    public final TextView badgeText;
    public final TextView countText;

    /**
     * Arguments are matched by position. Swapping two TextViews in a call would still compile but
     * would fill the wrong fields.
     */
    public ListItemBinding3(Object _bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, ImageView avatarView, ImageView iconView, TextView nameText, TextView timeText, TextView statusText, TextView contentText, TextView priceText, TextView descriptionText, TextView badgeText, TextView countText) {
        super(_bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.avatarView = avatarView;
        this.iconView = iconView;
        this.nameText = nameText;
        this.timeText = timeText;
        this.statusText = statusText;
        this.contentText = contentText;
        this.priceText = priceText;
        this.descriptionText = descriptionText;
        this.badgeText = badgeText;
        this.countText = countText;
    }
}
