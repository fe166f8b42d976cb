/*
 * Gives typed access to an action button and a RecyclerView of items. The constructor passes the
 * binding component, root and local field count to ViewDataBinding, then stores both views
 * unchanged.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ButtonListBinding extends ViewDataBinding {
    public final Button actionButton;
    public final RecyclerView itemList;

    public ButtonListBinding(Object _bindingComponent, View root, int localFieldCount, Button actionButton, RecyclerView itemList) {
        super(_bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.itemList = itemList;
    }
}
