/*
 * Handles the pay button. If LoginManager reports a VIP user, the click goes straight to the
 * activity's onPayClick. Anyone else is sent to VipPaymentActivity with request code 17. The click
 * is reported to the Sensors Data helper in both cases.
 */
package client.module.main.ui.abtest;

import app.photo.core.util.LoginManager;
import app.common.base.core.util.ActivityNavigator;

import android.view.View;

import com.bravotra.aicapture.ui.abtest.AbTestPayActivity;
import com.bravotra.aicapture.ui.vippay.VipPaymentActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PayButtonClickListener implements View.OnClickListener {

    public final AbTestPayActivity activity;

    public PayButtonClickListener(AbTestPayActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (LoginManager.instance.isVip()) {
            AbTestPayActivity.onPayClick(activity);
        } else {
            // Returning from the payment screen does not run this method again; the VIP check
            // repeats only on the next tap.
            ActivityNavigator.getInstance()
                    .startActivityForResult(activity,
                            VipPaymentActivity.class,
                            PayButtonClickListener.class.getSimpleName(),
                            17);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
