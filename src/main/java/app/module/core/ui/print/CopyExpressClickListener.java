/*
 * Copies the tracking number of the order shown in the detail activity to the clipboard, then
 * reports the click to analytics.
 */
package app.module.core.ui.print;

import app.common.base.core.util.AppUtils2;

import android.view.View;

import com.bravotra.aicapture.ui.print.PrintOrderDetailActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CopyExpressClickListener implements View.OnClickListener {
    public final PrintOrderDetailActivity activity;

    public CopyExpressClickListener(PrintOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The number is read at click time from the activity's current order, so it follows later
        // changes to that order; the order must carry express info.
        String expressNo = this.activity.order.getExpress().getExpress_no();
        AppUtils2.copyToClipboard(expressNo, this.activity);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
