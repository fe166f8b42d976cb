/*
 * Holds the cart screen's views as final fields, handed in once through the constructor, plus a
 * view model field for the layout's expressions. Only the constructor assigns the views, and every
 * view is marked non-null, so callers can use them without checks once the binding exists.
 */
package app.capture.core.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bravotra.aicapture.ui.print.CartViewModel;

/**
 * Binding of the print cart screen (activity_cart): the address rows, the item list, the
 * select-all box, the price, discount and pay bars, and the loading bar driven by the view model.
 */
public abstract class ActivityCartBinding extends ViewDataBinding {
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView addressEmptyText;
    @NonNull
    public final CheckBox selectCheckBox;
    @NonNull
    public final LinearLayout priceLayout;
    @NonNull
    public final TextView quantityText;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final RelativeLayout addressLayout;
    @NonNull
    public final RelativeLayout addAddressLayout;
    @NonNull
    public final TextView subtotalText;
    @NonNull
    public final LinearLayout discountTip;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView totalText;
    @NonNull
    public final LinearLayout summaryLayout;
    @NonNull
    public final ProgressBar loadingBar;
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final LinearLayout footerLayout;
    /**
     * The only mutable field; the constructor leaves it null, so anything that reads it before a
     * model is attached sees null.
     */
    public CartViewModel viewModel;

    /**
     * The seventeen views follow the fields' order. A caller passing them by position must keep
     * that order, because several share a type and the compiler would not catch a swap.
     */
    public ActivityCartBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView nameText
        , TextView addressEmptyText
        , CheckBox selectCheckBox
        , LinearLayout priceLayout
        , TextView quantityText
        , TextView descriptionText
        , RelativeLayout addressLayout
        , RelativeLayout addAddressLayout
        , TextView subtotalText
        , LinearLayout discountTip
        , TextView countText
        , TextView totalText
        , LinearLayout summaryLayout
        , ProgressBar loadingBar
        , RecyclerView itemList
        , TextView emptyText
        , LinearLayout footerLayout
        ) {
        // The binding component, root view and local field count go straight to ViewDataBinding,
        // which tracks that many observable slots.
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.addressEmptyText = addressEmptyText;
        this.selectCheckBox = selectCheckBox;
        this.priceLayout = priceLayout;
        this.quantityText = quantityText;
        this.descriptionText = descriptionText;
        this.addressLayout = addressLayout;
        this.addAddressLayout = addAddressLayout;
        this.subtotalText = subtotalText;
        this.discountTip = discountTip;
        this.countText = countText;
        this.totalText = totalText;
        this.summaryLayout = summaryLayout;
        this.loadingBar = loadingBar;
        this.itemList = itemList;
        this.emptyText = emptyText;
        this.footerLayout = footerLayout;
    }
}
