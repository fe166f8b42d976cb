/*
 * Carries the account and order number for the order-state query, on top of whatever BaseRequest
 * adds; the setters only fill the fields.
 */
package com.bravotra.loginandpaylib.entity.request;

/**
 * Request for payorderstate: asks whether the order of an account has been paid.
 */
public class PayorderstateRequest extends BaseRequest {

    public String account;
    public String orderno;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }
}
