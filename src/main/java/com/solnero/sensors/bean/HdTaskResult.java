/*
 * Task outcome, sent by name as hd_result; null leaves the key out.
 */
package com.solnero.sensors.bean;

/**
 * 任务结果
 */
public enum HdTaskResult {
    Success, Fail
}
