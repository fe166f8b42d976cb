/*
 * Copies a list of price strings into the activity: element 0 becomes basePrice, elements 1 and 2
 * are kept as text, then the price list is built before the display updates.
 */
package client.module.main.ui.abtest;

import androidx.lifecycle.Observer;

import com.bravotra.aicapture.ui.abtest.AbTestPayActivity;

import java.math.BigDecimal;
import java.util.List;

public class PriceObserver implements Observer {
    public final AbTestPayActivity activity;

    public PriceObserver(AbTestPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        List<String> values = (List<String>) o;
        // A non-numeric first string throws NumberFormatException; fewer than three elements throw
        // IndexOutOfBoundsException.
        activity.basePrice = new BigDecimal(values.get(0));
        activity.firstPrice = values.get(1);
        activity.secondPrice = values.get(2);
        activity.initPriceList();
        activity.updatePriceDisplay();
    }
}
