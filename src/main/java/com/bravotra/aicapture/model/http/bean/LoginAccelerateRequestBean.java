/*
 * Request body that adds an access token and a showvip flag to the inherited request fields and
 * signs all of them together.
 */
package com.bravotra.aicapture.model.http.bean;

import app.common.base.core.util.AppUtils;

import java.util.HashMap;

public class LoginAccelerateRequestBean extends RequestBean  {

    public String accesstoken;

    public int showvip;

    public LoginAccelerateRequestBean() {
    }

    /**
     * Collects the inherited productinfo, deviceid and timestamp plus accesstoken and showvip into
     * a map, turns it into a query string and stores its signature in datasign; call it after
     * every setter, because later changes are not reflected in the signature.
     */
    public void buildDataSign() {
        HashMap<String, Object> childrenPrama = new HashMap<>();
        childrenPrama.put("productinfo",productinfo);
        childrenPrama.put("deviceid",deviceid);
        childrenPrama.put("timestamp",timestamp);
        childrenPrama.put("accesstoken",accesstoken);
        childrenPrama.put("showvip",showvip);
        datasign = AppUtils.sign(AppUtils.buildQueryString(childrenPrama));
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    public void setShowvip(int showvip) {
        this.showvip = showvip;
    }
}
