/*
 * Stores final references to a filter panel's title, icon, progress bar, two RadioButtons with
 * their RadioGroup, and two more text views. The class binds nothing itself, so a subclass or
 * caller sets the state of these views. The constructor forwards the binding component, root and
 * local field count to ViewDataBinding and keeps each view as passed.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RadioFilterBinding extends ViewDataBinding {
    public final TextView titleText;
    public final ImageView iconView;
    public final ProgressBar progressBar;
    public final RadioButton firstRadio;
    public final RadioButton secondRadio;
    public final RadioGroup radioGroup;
    public final TextView countText;
    public final TextView hintText;

    /**
     * The two RadioButtons and the RadioGroup are stored as separate fields. No link between the
     * buttons and the group is checked or set here.
     */
    public RadioFilterBinding(Object _bindingComponent, View root, int localFieldCount, TextView titleText, ImageView iconView, ProgressBar progressBar, RadioButton firstRadio, RadioButton secondRadio, RadioGroup radioGroup, TextView countText, TextView hintText) {
        super(_bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.iconView = iconView;
        this.progressBar = progressBar;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.radioGroup = radioGroup;
        this.countText = countText;
        this.hintText = hintText;
    }
}
