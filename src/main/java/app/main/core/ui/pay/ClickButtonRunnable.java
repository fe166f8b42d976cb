package app.main.core.ui.pay;

import app.main.ui.databinding.VipPayBinding;

import com.bravotra.aicapture.ui.vippay.VipPaymentActivity;

/**
 * Posted so that the click is simulated later, after the binding's view is ready.
 */
public class ClickButtonRunnable implements Runnable {
    public final VipPaymentActivity activity;

    public ClickButtonRunnable(VipPaymentActivity vipPaymentActivity) {
        this.activity = vipPaymentActivity;
    }

    @Override
    public void run() {
        ((VipPayBinding) VipPaymentActivity.getPayBinding(this.activity)).originalPriceText.callOnClick();
    }
}
