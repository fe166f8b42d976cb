/*
 * Abstract holder for the cart screen's views. A subclass passes in the views it has located and
 * the count of observable fields it tracks, and the constructor keeps the views in public final
 * fields for direct access; only viewModel can be reassigned.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bravotra.aicapture.ui.print.CartViewModel;

public abstract class CartBinding extends ViewDataBinding {
    public final TextView countText;
    public final RecyclerView itemList;
    public final LinearLayout selectLayout;
    public final TextView emptyText;
    public final TextView quantityText;
    public final TextView nameText;
    public final LinearLayout footerLayout;
    public final TextView descriptionText;
    public final TextView totalText;
    public final LinearLayout summaryLayout;
    public final CheckBox selectCheckBox;
    /**
     * The constructor never sets this, so it is null until assigned, and any code reading it must
     * allow for that.
     */
    public CartViewModel viewModel;
    public final RelativeLayout detailLayout;
    public final ProgressBar loadingBar;
    public final LinearLayout priceLayout;
    public final TextView priceText;
    public final TextView subtotalText;
    public final RelativeLayout deleteLayout;

    /**
     * Subclasses must pass the seventeen views in exactly this parameter order, which differs from
     * both the field declarations and the assignments below; swapping two views of the same type,
     * such as two TextViews, still compiles but wires the wrong view to the field.
     */
    public CartBinding(Object _bindingComponent, View _root, int _localFieldCount,
                          TextView countText, TextView nameText, CheckBox selectCheckBox,
                          LinearLayout selectLayout, TextView quantityText, TextView subtotalText,
                          RelativeLayout deleteLayout, RelativeLayout detailLayout,
                          TextView descriptionText, LinearLayout priceLayout, TextView priceText,
                          TextView totalText, LinearLayout summaryLayout, ProgressBar loadingBar,
                          RecyclerView itemList, TextView emptyText, LinearLayout footerLayout
    ) {
        // _localFieldCount sizes the library's table of observable registrations for this binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.countText = countText;
        this.itemList = itemList;
        this.emptyText = emptyText;
        this.selectLayout = selectLayout;
        this.quantityText = quantityText;
        this.nameText = nameText;
        this.footerLayout = footerLayout;
        this.descriptionText = descriptionText;
        this.totalText = totalText;
        this.summaryLayout = summaryLayout;
        this.selectCheckBox = selectCheckBox;
        this.detailLayout = detailLayout;
        this.loadingBar = loadingBar;
        this.priceLayout = priceLayout;
        this.subtotalText = subtotalText;
        this.priceText = priceText;
        this.deleteLayout = deleteLayout;
    }
}
