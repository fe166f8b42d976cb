/*
 * Closes the payment dialog when the view it is attached to is tapped, then reports the click to
 * tracking.
 */
package app.capture.core.ui.preview;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DismissClickListener implements View.OnClickListener {
    public final PaymentDialog dialog;

    public DismissClickListener(PaymentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
