/*
 * Abstract holder for a layout that pairs a ProgressBar with a RecyclerView: a subclass supplies
 * both views and its observable field count, and the views are kept as public final fields.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ProgressRecyclerBinding extends ViewDataBinding {
    public final ProgressBar progressBar;

    public final RecyclerView recyclerView;

    public ProgressRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      ProgressBar progressBar, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }
}
