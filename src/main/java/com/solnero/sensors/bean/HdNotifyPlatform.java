/*
 * Used by the deprecated subscription event, sent by name as hd_notify_platform.
 */
package com.solnero.sensors.bean;

/**
 * 通知平台 (the payment platform that sent a subscription notice)
 */
public enum HdNotifyPlatform {
    Alipay, WeChatPay
}
