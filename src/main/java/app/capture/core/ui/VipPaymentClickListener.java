/*
 * Opens VipPaymentActivity for a result from the main activity's entry. Before starting the
 * screen, it checks the payment state singleton and sets that singleton's static title.
 */
package app.capture.core.ui;

import app.common.base.core.util.ActivityNavigator;
import photo.app.common.tracking.cashier.PaymentState;

import android.view.View;

import com.bravotra.aicapture.ui.MainActivity;
import com.bravotra.aicapture.ui.vippay.VipPaymentActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class VipPaymentClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public VipPaymentClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (PaymentState.getInstance().getState() == null) {
            throw null;
        }
        // title is static, so this value stays until another entry overwrites it.
        PaymentState.title = "右下角红包";
        // The result comes back to the main activity with request code 17, which its result
        // handling must match; "main" is passed as the string extra.
        ActivityNavigator.getInstance().startActivityForResultWithString(activity, VipPaymentActivity.class, "main", 17);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
