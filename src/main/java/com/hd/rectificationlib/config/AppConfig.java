/*
 * Process-wide static settings for the library: RectificationConfig's builder methods write them,
 * and NewApiService reads the base URL to build its endpoint strings. Those interface fields are
 * computed once, when NewApiService is first initialized, so setBaseUrl has to run before that
 * point or the endpoints keep the earlier base.
 */
package com.hd.rectificationlib.config;

import android.graphics.Color;

/**
 * 参数配置
 */
public class AppConfig {

    /**
     * 基准URL: the app's server setting (system property app.server.url) until setBaseUrl
     * replaces it
     */
    public static String baseUrl = System.getProperty("app.server.url", "");

    /**
     * 用户登录后服务器返回的Token
     */
    public static String userToken;
    /**
     * 设备唯一标识
     */
    public static String deviceid;
    /**
     * 平台和版本信息
     */
    public static String productinfo;
    /**
     * 用户ID
     */
    public static String account;
    /**
     * 服务器与本地的时间差
     */
    public static long timeDifference;

    /**
     * 主题颜色
     */
    public static int themeColor = Color.parseColor("#393939");

    /**
     * 默认登录方式
     */
    public static RectificationConfig.LoginType loginType = RectificationConfig.LoginType.PHONE_NUMBER;

    public static String getAccount() {
        return account;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static String getDeviceid() {
        return deviceid;
    }

    public static RectificationConfig.LoginType getLoginType() {
        return loginType;
    }

    public static String getProductinfo() {
        return productinfo;
    }

    public static int getThemeColor() {
        return themeColor;
    }

    public static long getTimeDifference() {
        return timeDifference;
    }

    public static String getUserToken() {
        return userToken;
    }

    public static void setAccount(String account) {
        AppConfig.account = account;
    }

    /**
     * Stored exactly as passed. RectificationConfig.setUrlHttpBase is the caller that appends the
     * trailing slash, which matters because endpoints are formed by plain concatenation: a base of
     * "host" would give "hostapi/v4/getutctime".
     */
    public static void setBaseUrl(String baseUrl) {
        AppConfig.baseUrl = baseUrl;
    }

    public static void setDeviceid(String deviceid) {
        AppConfig.deviceid = deviceid;
    }

    /**
     * Replaces the default PHONE_NUMBER login type; RectificationConfig.setLoginType forwards
     * here.
     */
    public static void setLoginType(RectificationConfig.LoginType loginType) {
        AppConfig.loginType = loginType;
    }

    public static void setProductinfo(String productinfo) {
        AppConfig.productinfo = productinfo;
    }

    public static void setThemeColor(int themeColor) {
        AppConfig.themeColor = themeColor;
    }

    public static void setTimeDifference(long timeDifference) {
        AppConfig.timeDifference = timeDifference;
    }

    public static void setUserToken(String userToken) {
        AppConfig.userToken = userToken;
    }
}
