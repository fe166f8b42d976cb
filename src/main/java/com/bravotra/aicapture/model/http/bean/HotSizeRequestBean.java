/*
 * Adds no fields to RequestBean; buildDataSign signs only productinfo, deviceid and timestamp, so
 * it must run after those are set.
 */
package com.bravotra.aicapture.model.http.bean;

import app.common.base.core.util.AppUtils2;

import java.util.HashMap;
import java.util.Map;

public class HotSizeRequestBean extends RequestBean {

    public void buildDataSign() {
        Map<String, Object> data = new HashMap<>();
        data.put("productinfo", productinfo);
        data.put("deviceid", deviceid);
        data.put("timestamp", timestamp);
        datasign = AppUtils2.sign(AppUtils2.toSignString(data));
    }
}
