/*
 * Holds the fields of one payment record as a mutable bean, adding to the order fields an in-app
 * type, a paid platform, a result and extra order and voucher identifiers. Every value lives in a
 * public field with a plain getter and setter. Nothing derives, validates or cross-checks any
 * field, so consistency between related fields is left to whoever fills the bean.
 */
package com.solnero.sensors.bean;

import java.io.Serializable;

/**
 * Java object serialization succeeds only when each non-null field of a bean type (currency,
 * in-app type, platform, result) is serializable too, since none of them is transient.
 */
public class HdPayment implements Serializable {
    /**
     * Null means unset for this boxed Integer and for every Float amount below; unboxing any of
     * them while null throws NullPointerException.
     */
    public Integer hd_campaign_code;
    public String hd_cashier_name;
    public String hd_cashier_title;
    public Float hd_cur_original_amount;
    public Float hd_cur_paid_amount;
    public HdCurrency hd_currency;
    public HdIapType hd_iap_type;
    /**
     * Kept separate from hd_original_order_id; no code links the two, so setting one leaves the
     * other untouched.
     */
    public String hd_order_id;
    public Float hd_original_amount;
    public String hd_original_order_id;
    public Float hd_paid_amount;
    public HdPaidPlatform hd_paid_platform;
    /**
     * The result stays null until set; the bean itself never marks a payment with any outcome.
     */
    public HdPaymentResult hd_result;
    public String hd_sku;
    public String hd_subitem;
    public String hd_suit_id;
    /**
     * hd_used_voucher_id and hd_voucher_id are independent strings; setting either never copies
     * into or clears the other.
     */
    public String hd_used_voucher_id;
    public String hd_voucher_id;

    public Integer getHd_campaign_code() {
        return hd_campaign_code;
    }

    public String getHd_cashier_name() {
        return hd_cashier_name;
    }

    public String getHd_cashier_title() {
        return hd_cashier_title;
    }

    public Float getHd_cur_original_amount() {
        return hd_cur_original_amount;
    }

    public Float getHd_cur_paid_amount() {
        return hd_cur_paid_amount;
    }

    public HdCurrency getHd_currency() {
        return hd_currency;
    }

    public HdIapType getHd_iap_type() {
        return hd_iap_type;
    }

    public String getHd_order_id() {
        return hd_order_id;
    }

    public Float getHd_original_amount() {
        return hd_original_amount;
    }

    public String getHd_original_order_id() {
        return hd_original_order_id;
    }

    public Float getHd_paid_amount() {
        return hd_paid_amount;
    }

    public HdPaidPlatform getHd_paid_platform() {
        return hd_paid_platform;
    }

    public HdPaymentResult getHd_result() {
        return hd_result;
    }

    public String getHd_sku() {
        return hd_sku;
    }

    public String getHd_subitem() {
        return hd_subitem;
    }

    public String getHd_suit_id() {
        return hd_suit_id;
    }

    public String getHd_used_voucher_id() {
        return hd_used_voucher_id;
    }

    public String getHd_voucher_id() {
        return hd_voucher_id;
    }

    /**
     * Each setter overwrites its field with the argument as given, null included. Because the
     * fields are public, direct assignment skips these setters with the same result.
     */
    public void setHd_campaign_code(Integer hd_campaign_code) {
        this.hd_campaign_code = hd_campaign_code;
    }

    public void setHd_cashier_name(String hd_cashier_name) {
        this.hd_cashier_name = hd_cashier_name;
    }

    public void setHd_cashier_title(String hd_cashier_title) {
        this.hd_cashier_title = hd_cashier_title;
    }

    public void setHd_cur_original_amount(Float hd_cur_original_amount) {
        this.hd_cur_original_amount = hd_cur_original_amount;
    }

    public void setHd_cur_paid_amount(Float hd_cur_paid_amount) {
        this.hd_cur_paid_amount = hd_cur_paid_amount;
    }

    public void setHd_currency(HdCurrency hd_currency) {
        this.hd_currency = hd_currency;
    }

    public void setHd_iap_type(HdIapType hd_iap_type) {
        this.hd_iap_type = hd_iap_type;
    }

    public void setHd_order_id(String hd_order_id) {
        this.hd_order_id = hd_order_id;
    }

    public void setHd_original_amount(Float hd_original_amount) {
        this.hd_original_amount = hd_original_amount;
    }

    public void setHd_original_order_id(String hd_original_order_id) {
        this.hd_original_order_id = hd_original_order_id;
    }

    public void setHd_paid_amount(Float hd_paid_amount) {
        this.hd_paid_amount = hd_paid_amount;
    }

    public void setHd_paid_platform(HdPaidPlatform hd_paid_platform) {
        this.hd_paid_platform = hd_paid_platform;
    }

    public void setHd_result(HdPaymentResult hd_result) {
        this.hd_result = hd_result;
    }

    public void setHd_sku(String hd_sku) {
        this.hd_sku = hd_sku;
    }

    public void setHd_subitem(String hd_subitem) {
        this.hd_subitem = hd_subitem;
    }

    public void setHd_suit_id(String hd_suit_id) {
        this.hd_suit_id = hd_suit_id;
    }

    public void setHd_used_voucher_id(String hd_used_voucher_id) {
        this.hd_used_voucher_id = hd_used_voucher_id;
    }

    public void setHd_voucher_id(String hd_voucher_id) {
        this.hd_voucher_id = hd_voucher_id;
    }
}
