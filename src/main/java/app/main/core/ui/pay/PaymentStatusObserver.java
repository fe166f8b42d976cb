/*
 * Turns payment status updates into screen actions: 1 finishes the payment screen as a success, -1
 * runs the failure handling, and every other value is ignored.
 */
package app.main.core.ui.pay;

import androidx.lifecycle.Observer;

import com.bravotra.aicapture.ui.vippay.VipPaymentActivity;

public class PaymentStatusObserver implements Observer<Integer> {
    public final VipPaymentActivity activity;

    public PaymentStatusObserver(VipPaymentActivity vipPaymentActivity) {
        this.activity = vipPaymentActivity;
    }

    @Override
    public void onChanged(Integer paymentStatus) {
        int status = paymentStatus.intValue();
        if (status != -1) {
            if (status == 1) {
                VipPaymentActivity.finishAfterPaySuccess(this.activity);
            }
        } else {
            VipPaymentActivity.onPayFailed(this.activity);
        }
    }
}
