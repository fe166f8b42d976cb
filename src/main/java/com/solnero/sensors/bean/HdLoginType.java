/*
 * Ways of logging in; trackLogin sends the chosen one by name.
 */
package com.solnero.sensors.bean;

/**
 * 登录方式
 */
public enum HdLoginType {
    Mobile, Email, WeChat, QQ, Others
}
