/*
 * Response carrying a single paypack string on top of the common BaseResp fields.
 */
package com.bravotra.aicapture.model.http.bean;

public class OrderParamResp extends BaseResp {

    public String paypack;

    public String getPaypack() {
        return paypack;
    }

    public void setPaypack(String paypack) {
        this.paypack = paypack;
    }

}
