/*
 * Also called with null at once by trackActivity outside ads analysis mode.
 */
package com.solnero.sensors.inter;

/**
 * OCPC 激活回调: receives the attribution server's reply to an activation report (null when the
 * request failed).
 */
public interface OCPCCallBack {

    void ocpcActivityCallBack(String ocpcGoodsId);
}
