/*
 * Signed request binding an openid, with nickname, headportrait and usertoken, to an account type;
 * build signs only the fields that are set and non-empty.
 */
package com.bravotra.loginandpaylib.entity.request;

/**
 * PackageName :com.bravotra.loginandpaylib.entity.request
 */
public class OpenIdBindRequestBean extends BaseRequest {
    /**
     * Boxed so that an unset type stays null and is left out of the signature, unlike an int,
     * which would always add its 0.
     */
    public Integer accounttype;
    public String nickname;
    public String headportrait;
    public String openid;
    public String usertoken;

    public Integer getAccounttype() {
        return accounttype;
    }

    public String getHeadportrait() {
        return headportrait;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setAccounttype(Integer accounttype) {
        this.accounttype = accounttype;
    }

    public void setHeadportrait(String headportrait) {
        this.headportrait = headportrait;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }


}
