/*
 * Holds the fields of one order record as a mutable bean. Each value sits in a public field with a
 * matching getter and setter, and no method checks, converts or relates one value to another.
 * Reading or writing a field directly has the same effect as going through its accessor.
 */
package com.solnero.sensors.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through Java object serialization. That succeeds
 * only if a non-null hd_currency is itself serializable, since the field is not transient.
 */
public class HdOrder implements Serializable {
    /**
     * Boxed Integer, so null stands for an unset campaign code; unboxing it to int while null
     * throws NullPointerException.
     */
    public Integer hd_campaign_code;
    public String hd_cashier_name;
    public String hd_cashier_title;
    /**
     * The four amounts are boxed Float values that start null. Nothing ties the cur_ amounts to
     * the plain ones, or the paid amount to the original, so a paid amount above the original, a
     * negative value or NaN is stored as given.
     */
    public Float hd_cur_original_amount;
    public Float hd_cur_paid_amount;
    public HdCurrency hd_currency;
    public String hd_order_id;
    public Float hd_original_amount;
    public Float hd_paid_amount;
    public String hd_sku;
    public String hd_subitem;
    public String hd_suit_id;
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

    public String getHd_order_id() {
        return hd_order_id;
    }

    public Float getHd_original_amount() {
        return hd_original_amount;
    }

    public Float getHd_paid_amount() {
        return hd_paid_amount;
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

    public String getHd_voucher_id() {
        return hd_voucher_id;
    }

    /**
     * Setters store the argument as given, null included, with no validation; the last call wins.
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

    public void setHd_order_id(String hd_order_id) {
        this.hd_order_id = hd_order_id;
    }

    public void setHd_original_amount(Float hd_original_amount) {
        this.hd_original_amount = hd_original_amount;
    }

    public void setHd_paid_amount(Float hd_paid_amount) {
        this.hd_paid_amount = hd_paid_amount;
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

    public void setHd_voucher_id(String hd_voucher_id) {
        this.hd_voucher_id = hd_voucher_id;
    }
}
