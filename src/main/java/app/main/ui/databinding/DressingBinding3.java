/*
 * Abstract holder for the dressing screen's views. A subclass maps the layout and passes in a
 * container, a back image, a bottom bar, two lists and a tab layout. This constructor stores them
 * in final fields and hands the observable-field count to ViewDataBinding.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bravotra.aicapture.ui.edit.dressing.DressingViewModel;

public abstract class DressingBinding3 extends ViewDataBinding {

    // views
    public final FrameLayout containerLayout;
    public final ImageView backImage;
    public final LinearLayout bottomLayout;
    public final RecyclerView listView;
    public final RecyclerView secondListView;
    public final com.google.android.material.tabs.TabLayout tabLayout;
    // variables
    public DressingViewModel viewModel;

    public DressingBinding3(Object bindingComponent, View root, int localFieldCount
            , FrameLayout containerLayout
            , ImageView backImage
            , LinearLayout bottomLayout
            , RecyclerView listView
            , RecyclerView secondListView
            , com.google.android.material.tabs.TabLayout tabLayout
    ) {
        // localFieldCount sizes the library's table of observed fields. A subclass that registers
        // observables must pass at least as many as it uses.
        super(bindingComponent, root
                , localFieldCount
        );
        // The views are stored exactly as given, with no null checks, so a missing view shows up
        // only when it is used.
        this.containerLayout = containerLayout;
        this.backImage = backImage;
        this.bottomLayout = bottomLayout;
        this.listView = listView;
        this.secondListView = secondListView;
        this.tabLayout = tabLayout;
    }

}
