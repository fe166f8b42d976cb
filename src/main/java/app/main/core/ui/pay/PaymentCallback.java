/*
 * Callback receiving the chosen PayWay and its price as text.
 */
package app.main.core.ui.pay;

import com.bravotra.loginandpaylib.config.PayWay;

public interface PaymentCallback {
    void onPayMethodSelected(PayWay payWay, String price);

}
