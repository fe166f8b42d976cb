/*
 * Abstract binding that holds a RecyclerView and a TabLayout. A subclass passes both views in, and
 * the constructor stores them in public final fields after handing the root to ViewDataBinding.
 */
package app.main.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class RecyclerTabBinding extends ViewDataBinding {
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final com.google.android.material.tabs.TabLayout tabLayout;

    public RecyclerTabBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.google.android.material.tabs.TabLayout tabLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.tabLayout = tabLayout;
    }
}
