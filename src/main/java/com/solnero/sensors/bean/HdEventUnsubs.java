/*
 * Serializable bean for the end of an automatic renewal, holding the notification platform, order
 * ids, product identity, suit id and a timestamp in public fields with plain getters and setters.
 * It carries no amounts, currency or result.
 */
package com.solnero.sensors.bean;

import java.io.Serializable;

/**
 * 自动续订终止
 */
public class HdEventUnsubs  implements Serializable {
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
     * The timestamp is a boxed Long, so null means not set; the class stores no unit and does no
     * conversion.
     */
    public Long getHd_timestamp() {
        return hd_timestamp;
    }

    public void setHd_timestamp(Long hd_timestamp) {
        this.hd_timestamp = hd_timestamp;
    }

    /**
     * 事件通知平台
     */
    public HdNotifyPlatform hd_notify_platform;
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
     * 事件时间戳
     */
    public Long hd_timestamp;
}
