/*
 * Payment callback: final result or cancellation per PayWay and appNo, plus whether creating the
 * app order succeeded.
 */
package com.bravotra.loginandpaylib.listener;

import com.bravotra.loginandpaylib.config.PayWay;

public interface PayResultListener {
    void onPayResult(PayWay payWay, String appNo, boolean isPaySuccess);

    void onPayCancel(PayWay payWay, String appNo);

    void onPayAppOrder(String orderNo, boolean isSuccess);
}
