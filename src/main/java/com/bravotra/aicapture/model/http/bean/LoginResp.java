/*
 * Response wrapper that carries a UserInfo on top of the common fields inherited from BaseResp.
 */
package com.bravotra.aicapture.model.http.bean;

import com.bravotra.loginandpaylib.entity.response.UserInfo;

public class LoginResp extends BaseResp {

    public UserInfo userinfo;

    public UserInfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfo userinfo) {
        this.userinfo = userinfo;
    }
}
