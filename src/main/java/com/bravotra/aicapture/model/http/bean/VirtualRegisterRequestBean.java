/*
 * Extends RequestBean with devicetype and andriodid. It computes datasign over these two fields
 * plus the inherited productinfo, deviceid and timestamp, using SignUtils.buildSignSource and
 * SignUtils.digest.
 */
package com.bravotra.aicapture.model.http.bean;

import lib.core.common.util.sign.SignUtils;

import java.util.HashMap;
import java.util.Map;

public class VirtualRegisterRequestBean extends RequestBean {
    public String devicetype;
    public String andriodid;

    /**
     * Run after the setters and the inherited fields are filled; it overwrites the inherited
     * datasign.
     */
    public void buildDataSign() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("productinfo", this.productinfo);
        map.put("deviceid", this.deviceid);
        map.put("timestamp", this.timestamp);
        map.put("devicetype", this.devicetype);
        map.put("andriodid", this.andriodid);
        String sign = SignUtils.buildSignSource(map);
        this.datasign = SignUtils.digest(sign);
    }

    public void setAndriodid(String andriodid) {
        this.andriodid = andriodid;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }
}
