/*
 * Holds final references to a page's buttons, title, two layouts, list, empty-state text and
 * pager. The constructor passes obj, view and i to ViewDataBinding and stores each view.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

public abstract class MainPageBinding extends ViewDataBinding {
    public final ImageButton backButton;
    public final Button confirmButton;
    public final TextView titleText;
    public final LinearLayout contentLayout;
    public final LinearLayout footerLayout;
    public final RecyclerView recyclerView;
    public final TextView emptyText;
    public final ViewPager pager;

    /**
     * Both TextViews and both LinearLayouts share a type, so keep the argument order that matches
     * the fields.
     */
    public MainPageBinding(Object obj, View view, int i, ImageButton imageButton, Button button, TextView textView, LinearLayout linearLayout, LinearLayout linearLayout2, RecyclerView recyclerView, TextView textView2, ViewPager viewPager) {
        super(obj, view, i);
        this.backButton = imageButton;
        this.confirmButton = button;
        this.titleText = textView;
        this.contentLayout = linearLayout;
        this.footerLayout = linearLayout2;
        this.recyclerView = recyclerView;
        this.emptyText = textView2;
        this.pager = viewPager;
    }
}
