/*
 * Adds usertoken and accesstoken to the RequestBean fields and signs all five values into
 * datasign.
 */
package com.bravotra.aicapture.model.http.bean;

import app.common.base.core.util.AppUtils2;

import java.util.HashMap;
import java.util.Map;

public class BindAccelerateRequestBean extends RequestBean {
    public String usertoken;
    public String accesstoken;

    /**
     * Reads the fields at call time, so call it after every setter; a later setter call leaves
     * datasign stale.
     */
    public void buildDataSign() {
        Map<String, Object> data = new HashMap<>();
        data.put("productinfo", productinfo);
        data.put("deviceid", deviceid);
        data.put("usertoken", usertoken);
        data.put("timestamp", timestamp);
        data.put("accesstoken", accesstoken);
        datasign = AppUtils2.sign(AppUtils2.toSignString(data));
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }
}
