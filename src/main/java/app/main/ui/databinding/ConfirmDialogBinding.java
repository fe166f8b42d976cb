/*
 * Holds the views of a confirmation dialog (positive and negative buttons, a divider and the
 * message text) as final fields that subclasses fill in. It contains no binding logic of its own.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ConfirmDialogBinding extends ViewDataBinding {

    public final android.widget.Button positiveButton;
    public final android.widget.Button negativeButton;
    public final android.view.View divider;
    public final TextView message;


public ConfirmDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button positiveButton
        , android.widget.Button negativeButton
        , android.view.View divider
        , TextView message
        ) {
        // The views are assigned as passed, and the local field count goes straight to
        // ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
            this.positiveButton = positiveButton;
            this.negativeButton = negativeButton;
            this.divider = divider;
            this.message = message;
    }
}
