/*
 * Carries account, token, source id, clothes, spec and pixel size on top of RequestBean's fields,
 * and buildDataSign folds all ten values into datasign.
 */
package com.bravotra.aicapture.model.http.bean;

import app.common.base.core.util.AppUtils2;

import java.util.HashMap;
import java.util.Map;

public class ChangeClothesRequestBean extends RequestBean {
    public String account;
    public String usertoken;
    public int source_id;
    public String clothes;
    public String photo_spec;
    public int photo_width;
    public int photo_height;


    /**
     * Values are read when this is called, so set every field first and call this last, as
     * IDPhotoRepository.changeClothes does. The ints are boxed into the map, and since HashMap
     * keeps no insertion order, the put order here has no effect on the map's contents.
     */
    public void buildDataSign() {
        Map<String, Object> data = new HashMap<>();
        data.put("productinfo", productinfo);
        data.put("deviceid", deviceid);
        data.put("timestamp", timestamp);
        data.put("account", account);
        data.put("usertoken", usertoken);
        data.put("source_id", source_id);
        data.put("clothes", clothes);
        data.put("photo_spec", photo_spec);
        data.put("photo_width", photo_width);
        data.put("photo_height", photo_height);
        datasign = AppUtils2.sign(AppUtils2.toSignString(data));
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public void setSource_id(int source_id) {
        this.source_id = source_id;
    }

    public void setClothes(String clothes) {
        this.clothes = clothes;
    }

    public void setPhoto_spec(String photo_spec) {
        this.photo_spec = photo_spec;
    }

    public void setPhoto_width(int photo_width) {
        this.photo_width = photo_width;
    }

    public void setPhoto_height(int photo_height) {
        this.photo_height = photo_height;
    }
}
