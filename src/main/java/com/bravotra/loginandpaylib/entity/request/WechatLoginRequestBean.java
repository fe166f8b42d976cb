/*
 * Signed login request with wechatcode and showvip; build signs the code only when it is
 * non-empty.
 */
package com.bravotra.loginandpaylib.entity.request;

/**
 * PackageName :com.bravotra.loginandpaylib.entity.request
 */
public class WechatLoginRequestBean extends BaseRequest{

    /**
     * 用户登录code （通过SDK请求到的code）
     */
    public String wechatcode;
    /**
     * An int, so its default 0 is always part of the signature.
     */
    public int showvip;

    public int getShowvip() {
        return showvip;
    }

    public String getWechatcode() {

        return wechatcode;
    }

    public void setShowvip(int showvip) {
        this.showvip = showvip;
    }

    public void setWechatcode(String wechatcode) {
        this.wechatcode = wechatcode;
    }
}
