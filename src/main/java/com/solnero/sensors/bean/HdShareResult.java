/*
 * Outcome of a share, including a cancel by the user.
 */
package com.solnero.sensors.bean;

/**
 * 分享结果
 */
public enum HdShareResult {
    Success, Fail, Cancel
}
