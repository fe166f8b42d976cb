/*
 * Handles taps on the payment dialog's confirm button. It passes the view model's current pay
 * method and the dialog's price to the dialog's callback, then dismisses the dialog.
 */
package app.capture.core.ui.preview;

import app.common.base.core.util.AppUtils2;
import client.lib.base.common.util.network.NetworkUtils;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ConfirmPayClickListener implements View.OnClickListener {
    public final PaymentDialog PaymentDialog;

    public ConfirmPayClickListener(PaymentDialog PaymentDialog) {
        this.PaymentDialog = PaymentDialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A detached dialog has no activity for the network check or toast, so the tap is only
        // tracked.
        if (PaymentDialog.getActivity() == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(PaymentDialog.getActivity())) {
            AppUtils2.showToast("请检查网络");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // With no callback the dialog stays open. The callback runs before dismiss.
        if (PaymentDialog.callback != null) {
            PaymentDialog.callback.onPayConfirmed(PaymentDialog.viewModel.payMethod.getValue(), PaymentDialog.price);
            PaymentDialog.dismiss();
        }
        // Every return path reports the click to tracking.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
