/*
 * Holds the fields sent for a QQ login: the open id, the nickname and avatar from QQ, and a
 * showvip int, each filled by its plain setter on top of BaseRequest's fields.
 */
package com.bravotra.loginandpaylib.entity.request;

/**
 * Request for loginappqq: the QQ open id with the nickname and avatar QQ returned.
 */
public class QQLoginRequestBean extends BaseRequest {

    public String openid;
    public String nickname;
    public String headportrait;
    public int showvip;

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHeadportrait(String headportrait) {
        this.headportrait = headportrait;
    }

    public void setShowvip(int showvip) {
        this.showvip = showvip;
    }
}
