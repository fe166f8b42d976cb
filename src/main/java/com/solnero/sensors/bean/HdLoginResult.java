/*
 * Login outcome; only Success lets trackLogin set the SDK user.
 */
package com.solnero.sensors.bean;

/**
 * 登录结果
 */
public enum HdLoginResult {
    Success, Fail
}
