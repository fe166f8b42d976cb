/*
 * Two payment methods, each with a fixed string code read via value or getValue().
 */
package com.bravotra.loginandpaylib.config;

public enum PayWay {
    // 微信支付
    WX("weixinpay"),
    // 支付宝支付
    ZFB("alipay");

    public final String value;

    private PayWay(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
