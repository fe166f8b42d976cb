/*
 * The platform a payment was made through: Alipay or WeChat Pay.
 */
package com.solnero.sensors.bean;

/**
 * 支付平台
 */
public enum HdPaidPlatform {
    Alipay, WeChatPay
}
