/*
 * Signed login request with account, accounttype, image code, SMS code and showvip; the two int
 * fields are always signed, even at 0, while the strings are signed only when non-empty.
 */
package com.bravotra.loginandpaylib.entity.request;

/**
 * PackageName :com.bravotra.loginandpaylib.entity.request
 */
public class PhoneLoginRequestBean extends BaseRequest {

    /**
     * An int, so an unset type is signed as 0 rather than omitted, unlike the Integer used by the
     * bind requests.
     */
    public int accounttype;
    public String account;
    public String imgcode;
    public String smscode;
    public int showvip;


    public String getAccount() {
        return account;
    }

    public int getAccounttype() {
        return accounttype;
    }

    public String getImgcode() {
        return imgcode;
    }

    public int getShowvip() {
        return showvip;
    }

    public String getSmscode() {
        return smscode;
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

    public void setShowvip(int showvip) {
        this.showvip = showvip;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }
}
