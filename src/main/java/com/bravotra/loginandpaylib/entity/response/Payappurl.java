/*
 * Plain holder for the fields WeChat pay needs, filled by Gson from the order answer and read only
 * through getters.
 */
package com.bravotra.loginandpaylib.entity.response;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat pay parameters of a created order, copied one by one into the SDK's PayReq.
 */
public class Payappurl {

    public String appid;
    public String partnerid;
    public String prepayid;
    /**
     * package is a Java keyword, so the field is named packageX and SerializedName maps the JSON
     * key package to it.
     */
    @SerializedName("package")
    public String packageX;
    public String noncestr;
    /**
     * Kept as a long number, unlike the other fields, which are strings.
     */
    public long timestamp;
    public String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
