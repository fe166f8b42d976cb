/*
 * Price package request that adds packageid and pricemode to the inherited request fields and
 * signs them together.
 */
package com.bravotra.aicapture.model.http.bean;

import app.common.base.core.util.AppUtils;

import java.util.HashMap;

/**
 * 价格包
 */
public class PackagePriceRequest extends RequestBean {

    public int packageid;
    public int pricemode;

    public PackagePriceRequest() {
    }

    /**
     * Signs productinfo, deviceid, timestamp, packageid and pricemode into datasign. Set packageid
     * and pricemode first, because both default to 0 and the signature uses the values present at
     * call time.
     */
    public void buildDataSign() {
        HashMap<String, Object> childrenPrama = new HashMap<>();
        childrenPrama.put("productinfo", productinfo);
        childrenPrama.put("deviceid", deviceid);
        childrenPrama.put("timestamp", timestamp);
        childrenPrama.put("packageid", packageid);
        childrenPrama.put("pricemode", pricemode);
        datasign = AppUtils.sign(AppUtils.buildQueryString(childrenPrama));

    }

    public void setPackageid(int packageid) {
        this.packageid = packageid;
    }

    public void setPricemode(int pricemode) {
        this.pricemode = pricemode;
    }
}
