/*
 * Exposes a single FrameLayout, container, which subclasses such as FrameBinding2 fill from slot 0
 * of their mapped views.
 */
package app.main.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FrameLayoutBinding extends ViewDataBinding {

    public final android.widget.FrameLayout container;


public FrameLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout container
        ) {
        // The local field count is passed through to ViewDataBinding unchanged.
        super(_bindingComponent, _root, _localFieldCount);
            this.container = container;
    }
}
