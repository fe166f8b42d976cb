/*
 * Immutable snapshot of the previous sign-in, holding the login type with the head image URL and
 * nickname shown for it; all three fields are final and set once by the constructor.
 */
package com.bravotra.loginandpaylib.entity.local;

import com.bravotra.loginandpaylib.config.LoginType;

/**
 * <p>用途：上次登录信息实体</p>
 */
public class LastLoginMsg {

    public final String headUrl;
    public final String nickName;
    public final LoginType loginType;

    public LastLoginMsg(LoginType loginType, String headUrl, String nickName) {
        this.loginType = loginType;
        this.headUrl = headUrl;
        this.nickName = nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public String getNickName() {
        return nickName;
    }
}
