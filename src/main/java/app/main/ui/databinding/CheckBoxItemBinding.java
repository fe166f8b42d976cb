/*
 * Holds the label and checkbox views of one layout as final fields, filled once by a subclass
 * constructor through the data binding base class.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CheckBoxItemBinding extends ViewDataBinding {
    public final TextView labelText;
    public final CheckBox checkBox;

    public CheckBoxItemBinding(Object root, View declaredRoot, int localFieldCount, CheckBox checkBox, TextView labelText) {
        super(root, declaredRoot, localFieldCount);
        this.checkBox = checkBox;
        this.labelText = labelText;
    }
}
