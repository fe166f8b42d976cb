/*
 * Serializable bean for an automatic renewal. It has the same kinds of order, product, currency,
 * amount and platform fields as the refund bean, and adds cashier name and title, payment-type and
 * IAP-type values, and a result. Every field is public with a plain getter and setter and starts
 * null. No method validates or links fields, so the caller must keep amounts, currency and order
 * ids consistent. Unlike the refund bean, it has no timestamp field.
 */
package com.solnero.sensors.bean;

import java.io.Serializable;

/**
 * 自动续订
 */
public class HdEventRenew implements Serializable {
    public HdNotifyPlatform getHd_notify_platform() {
        return hd_notify_platform;
    }

    public void setHd_notify_platform(HdNotifyPlatform hd_notify_platform) {
        this.hd_notify_platform = hd_notify_platform;
    }

    /**
     * The meaning of the cashier name and title depends on whether the step failed or succeeded,
     * so they can only be read correctly together with hd_result.
     */
    public String getHd_cashier_name() {
        return hd_cashier_name;
    }

    public void setHd_cashier_name(String hd_cashier_name) {
        this.hd_cashier_name = hd_cashier_name;
    }

    public String getHd_cashier_title() {
        return hd_cashier_title;
    }

    public void setHd_cashier_title(String hd_cashier_title) {
        this.hd_cashier_title = hd_cashier_title;
    }

    public String getHd_original_order_id() {
        return hd_original_order_id;
    }

    public void setHd_original_order_id(String hd_original_order_id) {
        this.hd_original_order_id = hd_original_order_id;
    }

    public String getHd_sku() {
        return hd_sku;
    }

    public void setHd_sku(String hd_sku) {
        this.hd_sku = hd_sku;
    }

    public String getHd_sku_id() {
        return hd_sku_id;
    }

    public void setHd_sku_id(String hd_sku_id) {
        this.hd_sku_id = hd_sku_id;
    }

    public String getHd_suit_id() {
        return hd_suit_id;
    }

    public void setHd_suit_id(String hd_suit_id) {
        this.hd_suit_id = hd_suit_id;
    }

    public HdCurrency getHdCurrency() {
        return hdCurrency;
    }

    public void setHdCurrency(HdCurrency hdCurrency) {
        this.hdCurrency = hdCurrency;
    }

    /**
     * Both amounts are boxed Float: null means not set, and unboxing it throws
     * NullPointerException.
     */
    public Float getHd_cur_paid_amount() {
        return hd_cur_paid_amount;
    }

    public void setHd_cur_paid_amount(Float hd_cur_paid_amount) {
        this.hd_cur_paid_amount = hd_cur_paid_amount;
    }

    public String getHd_order_id() {
        return hd_order_id;
    }

    public void setHd_order_id(String hd_order_id) {
        this.hd_order_id = hd_order_id;
    }

    public Float getHd_paid_amount() {
        return hd_paid_amount;
    }

    public void setHd_paid_amount(Float hd_paid_amount) {
        this.hd_paid_amount = hd_paid_amount;
    }

    public HdPaidPlatform getHdPaidPlatform() {
        return hdPaidPlatform;
    }

    public void setHdPaidPlatform(HdPaidPlatform hdPaidPlatform) {
        this.hdPaidPlatform = hdPaidPlatform;
    }

    /**
     * The payment type is kept as a raw String, while the IAP type uses the HdIapType enum, so
     * only the IAP type is limited to declared constants.
     */
    public String getHuawei_pay_type() {
        return huawei_pay_type;
    }

    public void setHuawei_pay_type(String huawei_pay_type) {
        this.huawei_pay_type = huawei_pay_type;
    }

    public HdIapType getHd_iap_type() {
        return hd_iap_type;
    }

    public void setHd_iap_type(HdIapType hd_iap_type) {
        this.hd_iap_type = hd_iap_type;
    }

    /**
     * 事件通知平台
     */
    public HdNotifyPlatform hd_notify_platform;
    /**
     * 购物车失败为购物车标识 ID，购物成功为支付标识 ID
     */
    public String hd_cashier_name;
    /**
     * 网页页面失败为风险提示，购物车或支付页面成功为购物支付文本
     */
    public String hd_cashier_title;
    /**
     * 原始订单号
     */
    public String hd_original_order_id;
    /**
     * 商品名称,即产品名称
     */
    public String hd_sku;
    /**
     * 商品标识,
     */
    public String hd_sku_id;
    /**
     * 应用套装标识 ID
     */
    public String hd_suit_id;
    /**
     * 币种
     */
    public HdCurrency hdCurrency;
    /**
     * 支付平台
     */
    public HdPaidPlatform hdPaidPlatform;

    /**
     * 当前支付金额
     */
    public Float hd_cur_paid_amount;
    /**
     * 当前订单号
     */
    public String hd_order_id;
    /**
     * 订单金额
     */
    public Float hd_paid_amount;
    /**
     * 华为 pay_type
     */
    public String huawei_pay_type;
    /**
     * 华为 iap_type
     */
    public HdIapType hd_iap_type;
    /**
     * 任务结果
     */
    public HdSubsResult hd_result;

    /**
     * These accessors come after the fields but behave like the others; the result uses
     * HdSubsResult, not the HdTaskResult type used by the file bean.
     */
    public HdSubsResult getHd_result() {
        return hd_result;
    }

    public void setHd_result(HdSubsResult hd_result) {
        this.hd_result = hd_result;
    }
}
