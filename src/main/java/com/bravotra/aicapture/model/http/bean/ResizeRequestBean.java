/*
 * Resize request: inherits productinfo, deviceid and timestamp from RequestBean, adds account,
 * usertoken, source_id and photo_spec, and signs all seven in buildDataSign.
 */
package com.bravotra.aicapture.model.http.bean;

import app.common.base.core.util.AppUtils2;

import java.util.HashMap;

public class ResizeRequestBean extends RequestBean {

    /**
     * 邮箱/手机号
     */
    public String account;
    /**
     * 用户登陆后得到的有效身份标识
     */
    public String usertoken;

    /**
     * 照片id
     */
    public int source_id;

    /**
     * photo_spec is a String here and goes into the sign as such.
     */
    public String photo_spec;


    /**
     * Puts all seven fields in a map, turns it into JSON through toSortedJson and signs that into
     * datasign. Call it after every setter, because a field changed later leaves datasign stale.
     */
    public void buildDataSign() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("productinfo", productinfo);
        map.put("deviceid", deviceid);
        map.put("timestamp", timestamp);
        map.put("account", account);
        map.put("usertoken", usertoken);
        map.put("source_id", source_id);
        map.put("photo_spec", photo_spec);
        //关键步骤
        String sortJson = AppUtils2.toSortedJson(map);
        datasign = AppUtils2.makeSign(sortJson);
    }

    /**
     * 邮箱/手机号
     */
    public void setAccount(String account) {
        this.account = account;
    }


    public void setPhoto_spec(String photo_spec) {
        this.photo_spec = photo_spec;
    }

    /**
     * 照片id
     */

    public void setSource_id(int source_id) {
        this.source_id = source_id;
    }


    /**
     * 用户登陆后得到的有效身份标识
     */
    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }



}
