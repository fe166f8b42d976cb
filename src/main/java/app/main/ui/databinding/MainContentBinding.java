/*
 * Gives typed, final access to the thirteen views of a main content screen: two icons, three
 * panels, a header bar and a footer bar, two RecyclerViews and four TextViews. The class adds no
 * binding logic, so a concrete subclass must supply variable handling and executeBindings. The
 * constructor just forwards the binding component, root and local field count to ViewDataBinding
 * and stores the views.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class MainContentBinding extends ViewDataBinding {
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final LinearLayout firstPanel;
    public final LinearLayout secondPanel;
    public final LinearLayout thirdPanel;
    public final RelativeLayout headerBar;
    public final RelativeLayout footerBar;
    public final RecyclerView itemList;
    public final RecyclerView tagList;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView emptyText;
    public final TextView actionText;

    /**
     * Views are stored exactly as passed, so a null argument leaves its field null and callers
     * would need to check it.
     */
    public MainContentBinding(Object _bindingComponent, View root, int localFieldCount, ImageView leftIcon, ImageView rightIcon, LinearLayout firstPanel, LinearLayout secondPanel, LinearLayout thirdPanel, RelativeLayout headerBar, RelativeLayout footerBar, RecyclerView itemList, RecyclerView tagList, TextView titleText, TextView subtitleText, TextView emptyText, TextView actionText) {
        super(_bindingComponent, root, localFieldCount);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.thirdPanel = thirdPanel;
        this.headerBar = headerBar;
        this.footerBar = footerBar;
        this.itemList = itemList;
        this.tagList = tagList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.emptyText = emptyText;
        this.actionText = actionText;
    }
}
