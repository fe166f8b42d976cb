/*
 * Click handler on the print-order detail screen that passes the shown order's number and the
 * screen to PayUtils.handleOrderNo, then records the click for analytics.
 */
package app.module.core.ui.print;

import app.common.base.core.util.PayUtils;

import android.view.View;

import com.bravotra.aicapture.ui.print.PrintOrderDetailActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PrintOrderClickListener implements View.OnClickListener {
    public final PrintOrderDetailActivity activity;

    public PrintOrderClickListener(PrintOrderDetailActivity act) {
        this.activity = act;
    }



    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The order number is read at click time, so it reflects the screen's current order.
        String orderno = activity.order.getOrderno();
        PayUtils.handleOrderNo(orderno, activity);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
