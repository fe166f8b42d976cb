/*
 * Signed request with usertoken and account; either one is omitted from the signature when null or
 * empty.
 */
package com.bravotra.loginandpaylib.entity.request;

/**
 * PackageName :com.bravotra.loginandpaylib.entity.request
 */
public class SignoutRequestBean extends BaseRequest{

    public String usertoken;
    public String account;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

}
