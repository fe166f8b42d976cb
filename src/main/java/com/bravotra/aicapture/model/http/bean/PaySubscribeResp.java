/*
 * Response with a numeric code and a paypack string; it does not extend BaseResp, so code is
 * declared here.
 */
package com.bravotra.aicapture.model.http.bean;

public class PaySubscribeResp {

    public int code;
    public String paypack;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getPaypack() {
        return paypack;
    }

    public void setPaypack(String paypack) {
        this.paypack = paypack;
    }
}
