/*
 * Serializable bean carrying the details of a refund, such as order identifiers, product identity,
 * amounts, currency and platforms, as public fields with plain getters and setters. No accessor
 * checks or converts its value. Every field starts null, so a consumer cannot tell an unset value
 * from one explicitly set to null.
 */
package com.solnero.sensors.bean;

import java.io.Serializable;

/**
 * 退款
 */
public class HdEventRefund implements Serializable {
    public HdNotifyPlatform getHd_notify_platform() {
        return hd_notify_platform;
    }

    public void setHd_notify_platform(HdNotifyPlatform hd_notify_platform) {
        this.hd_notify_platform = hd_notify_platform;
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

    /**
     * The timestamp is a boxed Long whose unit this class does not fix; it is returned exactly as
     * set.
     */
    public Long getHd_timestamp() {
        return hd_timestamp;
    }

    public void setHd_timestamp(Long hd_timestamp) {
        this.hd_timestamp = hd_timestamp;
    }

    /**
     * The currency and payment-platform accessors use camelCase names, while the others keep the
     * field's underscore name, so any mapping derived from accessor names sees hdCurrency and
     * hdPaidPlatform.
     */
    public HdCurrency getHdCurrency() {
        return hdCurrency;
    }

    public void setHdCurrency(HdCurrency hdCurrency) {
        this.hdCurrency = hdCurrency;
    }

    public HdPaidPlatform getHdPaidPlatform() {
        return hdPaidPlatform;
    }

    public void setHdPaidPlatform(HdPaidPlatform hdPaidPlatform) {
        this.hdPaidPlatform = hdPaidPlatform;
    }

    /**
     * Amounts are Float, which holds about seven significant digits, so a value such as 12345.67
     * may not be stored exactly; unboxing a null amount throws NullPointerException.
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

    /**
     * 事件通知平台
     */
    public HdNotifyPlatform hd_notify_platform;
    /**
     * 原始订单 ID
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
     * 时间戳
     */
    public Long hd_timestamp;
    /**
     * 币种
     */
    public HdCurrency hdCurrency;
    /**
     * 支付平台
     */
    public HdPaidPlatform hdPaidPlatform;
    /**
     * 实际支付金额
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
}
