/*
 * Payment outcome; only Success updates the payment profile and can reach OCPC.
 */
package com.solnero.sensors.bean;

/**
 * 支付结果
 */
public enum HdPaymentResult {
    Success, Fail, Cancel
}
