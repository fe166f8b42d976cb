/*
 * Holds string constants used as keys for attributes attached to tracking events. The class is
 * final and has only public static final String fields, so callers use these names instead of
 * repeating the literal keys.
 */
package com.solnero.sensors.bean;

/**
 * 通用属性
 */
public final class CommonAttribute {
    /**
     * 应用ID
     */
    public static final String HD_APP_ID = "hd_app_id";

    /**
     * 应用平台
     */
    public static final String HD_APP_PLATFORM = "hd_app_platform";

    /**
     * SDK标识
     */
    public static final String HD_SDK = "hd_sdk";

    /**
     * SDK版本
     */
    public static final String HD_SDK_VERSION = "hd_sdk_version";

    /**
     * 标签
     */
    public static final String HD_LABEL = "hd_label";

    /**
     * 用户ID
     */
    public static final String HD_USER_ID = "hd_user_id";

    /**
     * 设备ID
     */
    public static final String HD_DEVICE_ID = "hd_device_id";

    /**
     * 极光推送ID
     */
    public static final String HD_AURORA_PUSHI_ID = "aurora_pushid";
    /**
     * These keys drop the hd_ prefix that most keys here carry; the string value, not the constant
     * name, is the key.
     */
    public static final String HD_ANDROID_ID = "android_id";
    public static final String HD_OAID = "oaid";
    /**
     * 埋点类型
     */
    public static final String HD_TRACK_TYPE = "hd_track_type";


    /**
     * 语言
     */
    public static final String HD__L10N_LOCALE = "hd_l10n_locale";
    /**
     * The double underscore appears only in the constant names; the string values use a single
     * underscore.
     */
    public static final String HD__L10N_COUNTRY = "hd_l10n_country";
    public static final String HD__L10N_LANGUAGE = "hd_l10n_language";

    /**
     * 神策 设备
     */
    public static final String SENSORS_OS_VERSION = "$os_version";
    /**
     * The leading dollar sign is part of the key string and sets these keys apart from the hd_
     * group.
     */
    public static final String SENSORS_SCREEN_HEIGHT = "$screen_height";
    public static final String SENSORS_SCREEN_WIDTH = "$screen_width";
    public static final String SENSORS_CARRIER = "$carrier";
    /**
     * App version
     */
    public static final String SENSORS_APP_VERSION = "$app_version";
}
