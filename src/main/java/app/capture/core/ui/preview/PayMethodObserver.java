/*
 * Switches the payment dialog's method icons to match the observed pay method.
 */
package app.capture.core.ui.preview;

import app.main.ui.databinding.CheckoutBinding2;

import android.view.View;

import androidx.lifecycle.Observer;

public class PayMethodObserver implements Observer<String> {
    public final PaymentDialog PaymentDialog;

    public PayMethodObserver(PaymentDialog PaymentDialog) {
        this.PaymentDialog = PaymentDialog;
    }

    @Override
    public void onChanged(String payMethod) {
        ((CheckoutBinding2) PaymentDialog.getBinding(PaymentDialog)).bankIcon.setVisibility("weixinpay".equals(payMethod) ? View.VISIBLE : View.GONE);
        PaymentDialog.binding.payIcon.setVisibility("alipay".equals(payMethod) ? View.VISIBLE : View.GONE);

    }
}
