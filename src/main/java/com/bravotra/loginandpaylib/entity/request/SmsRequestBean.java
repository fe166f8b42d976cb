/*
 * Signed request with account, accounttype, imgcode and verifytype; build adds the device id, time
 * and product info and signs every non-empty field.
 */
package com.bravotra.loginandpaylib.entity.request;

/**
 * PackageName :com.bravotra.loginandpaylib.entity.request
 */
public class SmsRequestBean extends BaseRequest {

    public String account;
    /**
     * Always signed, as 0 when setAccounttype was never called.
     */
    public int accounttype;
    public String imgcode;
    /**
     * A String, so an unset verifytype is dropped from the signature instead of being signed as a
     * default.
     */
    public String verifytype;


    public String getAccount() {
        return account;
    }

    public int getAccounttype() {
        return accounttype;
    }

    public String getImgcode() {
        return imgcode;
    }

    public String getVerifytype() {
        return verifytype;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccounttype(int accounttype) {
        this.accounttype = accounttype;
    }

    public void setImgcode(String imgcode) {
        this.imgcode = imgcode;
    }

    public void setVerifytype(String verifytype) {
        this.verifytype = verifytype;
    }
}
