package com.bravotra.loginandpaylib.config;

/**
 * Membership levels, with NONE meaning the user is not a member.
 */
public enum VipType {
    // 非会员
    NONE,
    // 包月
    MONTH,
    // 包年
    YEAR,
    // 包季
    QUARTER,
    // 永久
    FOREVER

}
