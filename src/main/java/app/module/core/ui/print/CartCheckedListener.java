/*
 * Reacts to a checkbox on the cart screen. When it is checked, the handler rebuilds the cart
 * adapter's selected list from the shared holder's items; when it is unchecked, it clears that
 * list. In both cases it then redraws the list and asks the activity to recompute the total. The
 * activity's selectAllChecked flag makes exactly one change event be skipped: while the flag is
 * set, the handler only resets it and leaves the selection as it is.
 */
package app.module.core.ui.print;

import com.braviro.app.data.cart.CartPrintItem;

import android.widget.CompoundButton;

import com.bravotra.aicapture.ui.print.CartActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CartCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final CartActivity activity;

    public CartCheckedListener(CartActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        CartActivity cartActivity = this.activity;
        // Clearing the flag here means only the single next change is absorbed and later changes
        // are handled normally.
        if (cartActivity.selectAllChecked) {
            cartActivity.selectAllChecked = false;
        } else if (isChecked) {
            cartActivity.cartAdapter.selectedItems.clear();
            for (int i = 0; i < CartHolder.getInstance().selectedItems.size(); i++) {
                CartPrintItem cartPrintItem = CartHolder.getInstance().selectedItems.get(i);
                // Only holder items whose isSelected is false are copied, so with three items of
                // which one is flagged, two end up selected.
                if (!cartPrintItem.isSelected) {
                    this.activity.cartAdapter.selectedItems.add(cartPrintItem);
                }
            }
            // The redraw and the total come after the list is rebuilt, so both see the new
            // selection.
            this.activity.cartAdapter.notifyDataSetChanged();
            this.activity.updateTotal();
        } else {
            cartActivity.cartAdapter.selectedItems.clear();
            this.activity.cartAdapter.notifyDataSetChanged();
            this.activity.updateTotal();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
    }
}
