/*
 * Holds typed references to a checkout layout's button, icons, dividers, text views and rows. A
 * subclass constructor supplies them after ViewDataBinding's own setup. The parameters arrive in a
 * different order from the fields. The constructor leaves viewModel null until something assigns
 * it.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.bravotra.aicapture.ui.preview.CheckoutViewModel;

public abstract class CheckoutBinding2 extends ViewDataBinding {
    public final ImageView bankIcon;
    public final Button confirmButton;
    public final ImageView cardIcon;
    public final ImageView closeIcon;
    public final View divider;
    public final View footerDivider;
    public final ImageView payIcon;
    public final TextView priceText;
    public final RelativeLayout summaryRow;
    public final TextView totalText;
    public final RelativeLayout totalRow;
    public CheckoutViewModel viewModel;
    public final ImageView walletIcon;
    public final TextView discountText;

    /**
     * Argument order matters: the first TextView becomes discountText, the second priceText and
     * the third totalText. view2 is divider and view3 is footerDivider. Swapping two same-typed
     * arguments at a call site still compiles but crosses the references.
     */
    public CheckoutBinding2(Object obj, View view, int i, Button button, ImageView imageView, ImageView imageView2,
            ImageView imageView3, ImageView imageView4, ImageView imageView5, View view2, RelativeLayout relativeLayout, RelativeLayout relativeLayout2,
            TextView textView, TextView textView2, TextView textView3, View view3) {
        super(obj, view, i);
        this.bankIcon = imageView;
        this.confirmButton = button;
        this.cardIcon = imageView2;
        this.closeIcon = imageView3;
        this.discountText = textView;
        this.divider = view2;
        this.footerDivider = view3;
        this.payIcon = imageView4;
        this.priceText = textView2;
        this.summaryRow = relativeLayout;
        this.totalText = textView3;
        this.totalRow = relativeLayout2;
        this.walletIcon = imageView5;
    }


}
