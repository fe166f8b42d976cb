/*
 * Holds a single title TextView, with obj, view and i passed on to ViewDataBinding.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TitleTextBinding extends ViewDataBinding {
    public final TextView titleText;

    public TitleTextBinding(Object obj, View view, int i, TextView textView) {
        super(obj, view, i);
        this.titleText = textView;
    }
}
