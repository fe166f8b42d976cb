/*
 * Signed request pairing an accesstoken with a usertoken; either one is left out of the map that
 * build signs while it is null or empty.
 */
package com.bravotra.loginandpaylib.entity.request;

/**
 * PackageName :com.bravotra.loginandpaylib.entity.request
 */
public class BindAccelerateRequestBean extends BaseRequest{

    public String accesstoken;
    public String usertoken;

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
