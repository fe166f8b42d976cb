/*
 * Holds a final reference to one title text view, assigned once when the binding is constructed;
 * ViewDataBinding keeps the root.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TitleBinding extends ViewDataBinding {

    public final TextView titleText;

    public TitleBinding(Object obj, View view, int localFieldCount, TextView titleText) {
        super(obj, view, localFieldCount);
        this.titleText = titleText;
    }
}
