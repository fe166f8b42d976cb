/*
 * Four kinds of in-app purchase, from consumable to non-renewing subscription.
 */
package com.solnero.sensors.bean;

/**
 * 应用内购买类型
 */
public enum HdIapType {
    Consumable, NonConsumable, AutoRenewable, NonRenewing
}
