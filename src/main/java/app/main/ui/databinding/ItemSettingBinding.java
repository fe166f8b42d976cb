/*
 * Holds final references to two text views and two image views of one layout, all set once by the
 * constructor and read by callers afterwards.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemSettingBinding extends ViewDataBinding {

    public final TextView titleText;

    public final ImageView iconImage;

    public final ImageView arrowImage;

    public final TextView summaryText;

    /**
     * ItemSettingBindingImpl pulls each argument from a different slot of its views array, so this
     * parameter order and those casts must change together.
     */
    public ItemSettingBinding(Object obj, View view, int localFieldCount, TextView titleText,
                               ImageView iconImage, ImageView arrowImage, TextView summaryText) {
        super(obj, view, localFieldCount);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.arrowImage = arrowImage;
        this.summaryText = summaryText;
    }
}
