/*
 * Signed request with an accesstoken and a showvip flag; showvip is an int, so even its default 0
 * is included in what build signs.
 */
package com.bravotra.loginandpaylib.entity.request;

/**
 * PackageName :com.bravotra.loginandpaylib.entity.request
 */
public class LoginAccelerateRequestBean extends BaseRequest {
    public String accesstoken;
    public int showvip;

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    public void setShowvip(int showvip) {
        this.showvip = showvip;
    }

}
