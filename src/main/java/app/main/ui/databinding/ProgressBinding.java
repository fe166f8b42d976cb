/*
 * Holds the views of a progress layout (a title, an icon, a progress bar and a subtitle) as final
 * fields that subclass constructors supply. It contains no binding logic of its own.
 */
package app.main.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressBinding extends ViewDataBinding {

    public final android.widget.TextView title;
    public final android.widget.ImageView icon;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.TextView subtitle;


public ProgressBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView title
        , android.widget.ImageView icon
        , android.widget.ProgressBar progressBar
        , android.widget.TextView subtitle
        ) {
        // Each view is stored exactly as passed, and the local field count goes to
        // ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
            this.title = title;
            this.icon = icon;
            this.progressBar = progressBar;
            this.subtitle = subtitle;
    }
}
