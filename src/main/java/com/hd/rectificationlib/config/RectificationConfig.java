/*
 * Fluent setup for the profile-editing screen. from wraps the caller's activity, the setters push
 * values into AppConfig's static fields or the static listener, and start opens
 * RectificationEditDataActivity from that activity. Every setter writes shared static state, so
 * the last call made through any instance wins.
 */
package com.hd.rectificationlib.config;

import android.app.Activity;
import android.content.Intent;

import com.hd.rectificationlib.RectificationEditDataActivity;

import java.lang.ref.WeakReference;

/**
 * RectificationConfig
 * 配置资料编辑页面
 */
public class RectificationConfig {

    public enum LoginType {
        WE_CHAT, // 微信登录
        PHONE_NUMBER, // 手机号码登录
        QQ
    }

    /**
     * Held weakly so the config does not keep the activity alive; start relies on it still being
     * reachable when called.
     */
    public WeakReference<Activity> activity;
    /**
     * Static, so one listener is shared by all configs and replaced by each
     * setRectificationListener call.
     */
    public static RectificationListener rectificationListener;

    public RectificationConfig(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    /**
     * 创建配置
     *
     * @param Activity 当前上下文
     */
    public static RectificationConfig from(Activity Activity) {
        return new RectificationConfig(Activity);
    }

    /**
     * 设置登入类型
     *
     * @param loginType 登录平台
     */
    public RectificationConfig setLoginType(LoginType loginType) {
        AppConfig.setLoginType(loginType);
        return this;
    }

    /**
     * 设置必要参数
     *
     * @param deviceid    设备唯一标识
     * @param productinfo 平台和版本信息
     * @param userToken   用户登录后服务器返回的Token
     * @param account     用户ID
     */
    public RectificationConfig setParam(String deviceid, String productinfo, String userToken, String account) {
        AppConfig.setDeviceid(deviceid);
        AppConfig.setProductinfo(productinfo);
        AppConfig.setUserToken(userToken);
        AppConfig.setAccount(account);
        return this;
    }

    /**
     * 设置结束事件监听
     */
    public RectificationConfig setRectificationListener(RectificationListener rectificationListener) {
        RectificationConfig.rectificationListener = rectificationListener;
        return this;
    }

    /**
     * 设置页面一些主题色
     *
     * @param themeColor 设置页面主题颜色
     */
    public RectificationConfig setThemeColor(int themeColor) {
        AppConfig.setThemeColor(themeColor);
        return this;
    }

    /**
     * 设置服务器地址
     *
     * @param urlHttpBase 服务器地址
     */
    public RectificationConfig setUrlHttpBase(String urlHttpBase) {
        // Appends a slash only when it is missing: "x" becomes "x/", while "x/" stays as it is. An
        // empty string makes substring(-1) throw, and null throws too.
        if (!urlHttpBase.substring(urlHttpBase.length() - 1).equals("/")) {
            urlHttpBase = urlHttpBase + "/";
        }
        AppConfig.setBaseUrl(urlHttpBase);
        return this;
    }


    /**
     * 开始跳转
     */
    public void start() {
        activity.get().startActivity(new Intent(activity.get(), RectificationEditDataActivity.class));
    }

    public interface RectificationListener {
        /**
         * 结束回调
         */
        public void finishListener();
    }
}
