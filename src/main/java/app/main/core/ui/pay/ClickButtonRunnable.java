/*
 * Posted work that simulates a tap on the payment screen's original-price text, so that view's own
 * click handler runs as if the user had pressed it.
 */
package app.main.core.ui.pay;


import com.bravotra.aicapture.ui.vippay.VipPaymentActivity;

public class ClickButtonRunnable implements Runnable {
    public final VipPaymentActivity activity;

    public ClickButtonRunnable(VipPaymentActivity vipPaymentActivity) {
        this.activity = vipPaymentActivity;
    }

    @Override
    public void run() {
        VipPaymentActivity.getPayBinding(this.activity).originalPriceText.callOnClick();
    }
}
