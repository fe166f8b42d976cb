/*
 * Renaming a constant changes the event name the analytics SDK receives; each tracker method picks
 * one.
 */
package com.solnero.sensors.bean;

/**
 * 事件; the constant's name is the event name that is tracked.
 */
public enum HdEvent {
    Login, Task, Order, Payment, Launch, HdEventUpdate, AppOpenNotification, HdEventRefund, HdEventRenew, HdEventUnsubs, HdEventSubs, HdEventClick, HdEventView, HdEventCashier, HdEventShare, HdEventFile, Activity
}
