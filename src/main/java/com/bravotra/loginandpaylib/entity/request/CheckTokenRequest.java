/*
 * Signed request that adds only usertoken to the BaseRequest fields; a null or empty token is
 * omitted from the signature.
 */
package com.bravotra.loginandpaylib.entity.request;

/**
 * PackageName :com.bravotra.loginandpaylib.entity.request
 */
public class CheckTokenRequest extends BaseRequest {
    public String usertoken;

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
