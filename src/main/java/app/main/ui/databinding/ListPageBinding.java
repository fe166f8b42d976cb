/*
 * Holds a list screen's RecyclerView, two TextViews and a ShapeTextView as an abstract
 * ViewDataBinding. The subclass resolves these views and passes them in, and the constructor
 * stores them after the ViewDataBinding setup.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.widget.ShapeTextView;

public abstract class ListPageBinding extends ViewDataBinding {
    public final RecyclerView listView;
    public final TextView headerText;
    public final TextView emptyText;
    public final ShapeTextView submitButton;

    public ListPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              TextView emptyView, ShapeTextView btnSubmit, RecyclerView recyclerView,
                              TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);

        this.emptyText = emptyView;
        this.submitButton = btnSubmit;
        this.listView = recyclerView;
        this.headerText = titleView;

    }

}
