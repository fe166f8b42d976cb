/*
 * Holds final references to three text views of one layout, set once in the constructor in first,
 * second, third order; the base class keeps the root.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextTripleBinding extends ViewDataBinding {

    public final TextView firstText;

    public final TextView secondText;

    public final TextView thirdText;

    public TextTripleBinding(Object obj, View view, int localFieldCount, TextView firstText,
                              TextView secondText, TextView thirdText) {
        super(obj, view, localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }
}
