/*
 * Adds account and usertoken to RequestBean's productinfo, deviceid and timestamp; buildDataSign
 * signs those five into datasign.
 */
package com.bravotra.aicapture.model.http.bean;

import app.common.base.core.util.AppUtils2;

import java.util.HashMap;

/**
 * <b>desc</b>: 退出登录接口的请求参数
 */
public class SignoutRequestBean extends RequestBean {

    /**
     * 邮箱/手机号
     */
    public String account;
    /**
     * 用户登陆后得到的有效身份标识
     */
    public String usertoken;


    /**
     * Run it after setAccount and setUsertoken, since the sign reads current values. Key order
     * here does not matter, because a HashMap keeps none.
     */
    public void buildDataSign() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("account", account);
        map.put("productinfo", productinfo);
        map.put("deviceid", deviceid);
        map.put("timestamp", timestamp);
        map.put("usertoken",usertoken);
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

    /**
     * 用户登陆后得到的有效身份标识
     */
    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

}
