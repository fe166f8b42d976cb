/*
 * Holds final references to thirteen views of one layout: a FlowRadioGroup, two radio buttons,
 * three image views, a progress bar, a relative header layout and five text views. Every field is
 * final and set once in the constructor, so the set of views stays fixed for the binding's
 * lifetime.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.bravotra.aicapture.ui.view.FlowRadioGroup;

public abstract class RadioOptionsBinding extends ViewDataBinding {

    public final FlowRadioGroup radioGroup;

    public final ImageView iconImage;

    public final ImageView secondIcon;

    public final ProgressBar progressBar;

    public final RadioButton firstRadio;

    public final RadioButton secondRadio;

    public final RelativeLayout headerLayout;

    public final TextView titleText;

    public final ImageView closeImage;

    public final TextView noteText;

    public final TextView priceText;

    public final TextView discountText;

    public final TextView footerText;

    /**
     * Image views sit at three positions (iconImage, secondIcon, closeImage) and text views at
     * five, so same-typed arguments can be swapped without a compile error. Keep the declared
     * order.
     */
    public RadioOptionsBinding(Object obj, View view, int localFieldCount, FlowRadioGroup radioGroup,
                                ImageView iconImage, ImageView secondIcon, ProgressBar progressBar,
                                RadioButton firstRadio, RadioButton secondRadio, RelativeLayout headerLayout,
                                TextView titleText, ImageView closeImage, TextView noteText,
                                TextView priceText, TextView discountText, TextView footerText) {
        // The super call must come before the field writes; ViewDataBinding records the root view
        // there.
        super(obj, view, localFieldCount);
        this.radioGroup = radioGroup;
        this.iconImage = iconImage;
        this.secondIcon = secondIcon;
        this.progressBar = progressBar;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.closeImage = closeImage;
        this.noteText = noteText;
        this.priceText = priceText;
        this.discountText = discountText;
        this.footerText = footerText;
    }
}
