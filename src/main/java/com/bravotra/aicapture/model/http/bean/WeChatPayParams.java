/*
 * Holds the payment fields as parsed from the order reply, one field per key.
 */
package com.bravotra.aicapture.model.http.bean;

/**
 * The WeChat Pay request an order comes back with (payappurl): what the WeChat SDK's PayReq
 * needs to open the payment in WeChat.
 */
public class WeChatPayParams {
    public String appid;
    public String partnerid;
    public String prepayid;
    /**
     * package is a Java keyword, so the field gets another name and Gson maps the JSON key onto
     * it.
     */
    @com.google.gson.annotations.SerializedName("package")
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;
}
