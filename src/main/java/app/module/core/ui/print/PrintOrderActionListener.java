/*
 * Click handler on the print order detail screen that passes the click to the activity's customer
 * service action, then reports it to the analytics tracker. It keeps no state beyond the activity.
 */
package app.module.core.ui.print;

import android.view.View;

import com.bravotra.aicapture.ui.print.PrintOrderDetailActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PrintOrderActionListener implements View.OnClickListener {
    public final PrintOrderDetailActivity activity;

    public PrintOrderActionListener(PrintOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.openCustomerService();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
