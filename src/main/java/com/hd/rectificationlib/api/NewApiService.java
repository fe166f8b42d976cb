package com.hd.rectificationlib.api;

import com.hd.rectificationlib.config.AppConfig;

/**
 * RectificationAPI
 *
 */
public interface NewApiService {

    /**
     * 获取UTC（协调世界时）服务器时间戳
     */
    String getUTCTime = AppConfig.getBaseUrl() + "api/v4/getutctime";

    /**
     * 用户信息接口
     */
    String getUserInfo = AppConfig.getBaseUrl() + "api/v4/memprofile";

    /**
     * 个人信息接口
     */
    String getPersonalInfo = AppConfig.getBaseUrl() + "api/v4/membasicinfo";

    /**
     * 修改个人信息接口
     */
    String changeBasicInfo = AppConfig.getBaseUrl() + "api/v4/changebasicinfo";

    /**
     * 修改昵称
     */
    String changenick = AppConfig.getBaseUrl() + "api/v4/changenick";

    /**
     * 修改头像
     */
    String changephoto = AppConfig.getBaseUrl() + "api/v4/changephoto";
}
