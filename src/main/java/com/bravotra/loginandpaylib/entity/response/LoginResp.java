/*
 * Reply of most LoginApi endpoints, wrapping the account data in one UserInfo.
 */
package com.bravotra.loginandpaylib.entity.response;

public class LoginResp extends BaseResponse {

    public UserInfo userinfo;

    public UserInfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfo userinfo) {
        this.userinfo = userinfo;
    }
}
