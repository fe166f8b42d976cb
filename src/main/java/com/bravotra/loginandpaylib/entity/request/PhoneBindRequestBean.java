/*
 * Signed request carrying bindaccount, accounttype, the image and SMS codes, and a usertoken;
 * build adds the shared device fields and signs whichever of these are set and non-empty.
 */
package com.bravotra.loginandpaylib.entity.request;

/**
 * PackageName :com.bravotra.loginandpaylib.entity.request
 */
public class PhoneBindRequestBean extends BaseRequest {
    public Integer accounttype;
    public String bindaccount;
    public String imgcode;
    public String smscode;
    public String usertoken;

    public PhoneBindRequestBean() {
        // Boxed and null by default, so accounttype is left out of the signature until
        // setAccounttype gives it a value; this explicit null matches the field's default.
        this.accounttype = null;
    }

    public Integer getAccounttype() {
        return accounttype;
    }

    public String getBindaccount() {
        return bindaccount;
    }

    public String getImgcode() {
        return imgcode;
    }

    public String getSmscode() {
        return smscode;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setAccounttype(Integer accounttype) {
        this.accounttype = accounttype;
    }

    public void setBindaccount(String bindaccount) {
        this.bindaccount = bindaccount;
    }

    public void setImgcode(String imgcode) {
        this.imgcode = imgcode;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
