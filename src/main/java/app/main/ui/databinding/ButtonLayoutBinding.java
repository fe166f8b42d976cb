/*
 * Gives code typed, final access to the four views of one inflated layout, a text label, two
 * images and a button, so callers need no findViewById lookups.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonLayoutBinding extends ViewDataBinding {
    public final TextView label;
    public final ImageView iconImage;
    public final Button actionButton;
    public final ImageView closeImage;
    /**
     * A subclass passes in the views it located; the first three arguments go unchanged to
     * ViewDataBinding, which keeps the root view.
     */
    public ButtonLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView label
        , ImageView iconImage
        , Button actionButton
        , ImageView closeImage
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
        this.iconImage = iconImage;
        this.actionButton = actionButton;
        this.closeImage = closeImage;
    }

}
