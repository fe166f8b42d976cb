/*
 * Click handler that asks the held cart activity to show its custom dialog, then reports the click
 * to the analytics tracker.
 */
package app.module.core.ui.print;

import android.view.View;

import com.bravotra.aicapture.ui.print.CartActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CartActivityListener implements View.OnClickListener {
    public final CartActivity activity;

    public CartActivityListener(CartActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.showCustomDialog();
        // Tracking runs after the dialog request, on every click.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
