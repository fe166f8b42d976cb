/*
 * Adds one UserInfo field, userinfo, with a getter and setter, to the fields inherited from
 * BaseResp.
 */
package com.bravotra.aicapture.model.http.bean;

import com.bravotra.loginandpaylib.entity.response.UserInfo;

public class BindAccelerateResp extends BaseResp {
    public UserInfo userinfo;

    public UserInfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfo userinfo) {
        this.userinfo = userinfo;
    }
}
