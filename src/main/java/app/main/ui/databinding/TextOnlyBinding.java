/*
 * Holds a layout's single TextView in a final field, set once by a subclass constructor after
 * ViewDataBinding's setup.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextOnlyBinding extends ViewDataBinding {
    public final TextView text;

    public TextOnlyBinding(Object obj, View view, int i, TextView textView) {
        super(obj, view, i);
        this.text = textView;
    }



}
