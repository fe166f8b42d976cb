/*
 * Adds the appid string to BaseResponse's code and message.
 */
package com.bravotra.loginandpaylib.entity.response;

/**
 * Response for getappid: the WeChat app id the server pays with.
 */
public class WeChatAppIdEntity extends BaseResponse {

    public String appid;

    public String getAppid() {
        return appid;
    }
}
