/*
 * Handles a tap on the detail screen's pay control by passing the current order's number and the
 * activity to handleOrderNo. It then records the click for analytics.
 */
package app.capture.core.ui;

import app.common.base.core.util.AppUtils2;

import android.view.View;

import com.bravotra.aicapture.ui.EPhotoDetailActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OrderPayClickListener implements View.OnClickListener {
    public final EPhotoDetailActivity activity;

    public OrderPayClickListener(EPhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // activity.order is read at click time and must be non-null by then.
        AppUtils2.handleOrderNo(activity.order.getOrderno(), activity);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
