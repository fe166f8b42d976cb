/*
 * Subscription outcome, sent by name as hd_result in the subscription event.
 */
package com.solnero.sensors.bean;

/**
 * 订阅结果
 */
public enum HdSubsResult {
    Success, Fail
}
