/*
 * Payment method identifiers held as plain string constants, one for WeChat Pay and one for
 * Alipay.
 */
package com.bravotra.aicapture.model.http.bean;

public class PayMethodHttpParam {
    public static final String WX = "weixinpay";
    public static final String ALI = "alipay";
}
