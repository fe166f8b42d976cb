package com.bravotra.loginandpaylib.config;

/**
 * The ways a user can sign in, with NONE standing for no login method.
 */
public enum LoginType {
    // 一键登录
    ONE_KEY,
    // 手机号验证码登录
    PHONE,
    // 微信登录
    WX,
    // qq登录
    QQ,
    // 无
    NONE
}
