/*
 * Keeps one mutable property map per event kind and picks the map by switching on an HdEvent
 * value. getEventProperties returns the live map itself, so a later setProperty call is visible
 * through a map returned earlier, and callers can change the map directly. setProperty stores one
 * value under the property's toString() key in the map of each listed event. Both methods repeat
 * the same event-to-map switch, so a new event kind needs a field and a case in each switch, or it
 * reaches the default branch and throws. The maps are plain HashMaps and no method is
 * synchronized.
 */
package com.solnero.sensors.bean;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * 事件属性管理器
 */
public class HdContextProperties {

    /**
     * Returns the map itself, not a copy. An event with no matching case reaches default and
     * throws a RuntimeException whose message says unknown task type. A null event throws
     * NullPointerException as soon as the switch reads it.
     */
    public Map<String, Object> getEventProperties(HdEvent event) {
        Map<String, Object> eventProperties;
        switch (event) {
            case Login:
                eventProperties = loginProperties;
                break;
            case Task:
                eventProperties = taskProperties;
                break;
            case Order:
                eventProperties = orderProperties;
                break;
            case Payment:
                eventProperties = paymentProperties;
                break;
            case Launch:
                eventProperties = launchProperties;
                break;
            // Some enum constants carry an HdEvent prefix and some do not, and the map names do
            // not always follow the constant; for example, AppOpenNotification selects
            // notifiProperties.
            case HdEventUpdate:
                eventProperties = updateProperties;
                break;
            case AppOpenNotification:
                eventProperties = notifiProperties;
                break;
            case HdEventRefund:
                eventProperties = refundProperties;
                break;
            case HdEventRenew:
                eventProperties = renewProperties;
                break;
            case HdEventUnsubs:
                eventProperties = unsubsProperties;
                break;
            case HdEventSubs:
                eventProperties = subsProperties;
                break;
            case HdEventClick:
                eventProperties = clickProperties;
                break;
            case HdEventView:
                eventProperties = viewProperties;
                break;
            case HdEventCashier:
                eventProperties = cashierProperties;
                break;
            case HdEventShare:
                eventProperties = shareProperties;
                break;
            case HdEventFile:
                eventProperties = fileProperties;
                break;
            case Activity:
                eventProperties = activityProperties;
                break;
            default:
                throw new RuntimeException("未知任务类型");
        }
        return eventProperties;
    }

    /**
     * Each map starts empty and is created once per instance. The fields are public and non-final,
     * so code can replace a map, and both methods then use the new one.
     */
    public Map<String, Object> activityProperties = new HashMap<>();

    public Map<String, Object> loginProperties = new HashMap<>();

    public Map<String, Object> orderProperties = new HashMap<>();

    public Map<String, Object> paymentProperties = new HashMap<>();

    public Map<String, Object> launchProperties = new HashMap<>();

    public Map<String, Object> taskProperties = new HashMap<>();

    public Map<String, Object> updateProperties = new HashMap<>();

    public Map<String, Object> notifiProperties = new HashMap<>();

    public Map<String, Object> refundProperties = new HashMap<>();

    public Map<String, Object> renewProperties = new HashMap<>();

    public Map<String, Object> unsubsProperties = new HashMap<>();

    public Map<String, Object> subsProperties = new HashMap<>();

    public Map<String, Object> clickProperties = new HashMap<>();

    public Map<String, Object> viewProperties = new HashMap<>();

    public Map<String, Object> cashierProperties = new HashMap<>();

    public Map<String, Object> shareProperties = new HashMap<>();

    public Map<String, Object> fileProperties = new HashMap<>();

    /**
     * Writes one property into several events. For a Vector holding Login and Order, the value
     * goes under property.toString() in loginProperties and in orderProperties. A duplicate event
     * writes the same key twice, an existing key is overwritten, and an empty vector changes
     * nothing. If an unmatched event comes partway through, the events before it have already been
     * written and the ones after it are skipped.
     */
    public void setProperty(ContextProperty property, Vector<HdEvent> events, Object value) {
        for (HdEvent event : events) {
            Map<String, Object> eventProperties;

            switch (event) {
                case Login:
                    eventProperties = loginProperties;
                    break;
                case Task:
                    eventProperties = taskProperties;
                    break;
                case Order:
                    eventProperties = orderProperties;
                    break;
                case Payment:
                    eventProperties = paymentProperties;
                    break;
                case Launch:
                    eventProperties = launchProperties;
                    break;
                case HdEventUpdate:
                    eventProperties = updateProperties;
                    break;
                case AppOpenNotification:
                    eventProperties = notifiProperties;
                    break;
                case HdEventRefund:
                    eventProperties = refundProperties;
                    break;
                case HdEventRenew:
                    eventProperties = renewProperties;
                    break;
                case HdEventUnsubs:
                    eventProperties = unsubsProperties;
                    break;
                case HdEventSubs:
                    eventProperties = subsProperties;
                    break;
                case HdEventClick:
                    eventProperties = clickProperties;
                    break;
                case HdEventView:
                    eventProperties = viewProperties;
                    break;
                case HdEventCashier:
                    eventProperties = cashierProperties;
                    break;
                case HdEventShare:
                    eventProperties = shareProperties;
                    break;
                case HdEventFile:
                    eventProperties = fileProperties;
                    break;
                case Activity:
                    eventProperties = activityProperties;
                    break;
                default:
                    throw new RuntimeException("未知任务类型");
            }
            // The key is the property's toString() text, so the stored key depends on how
            // ContextProperty renders itself; a null value is stored as a null entry, which
            // HashMap allows.
            eventProperties.put(property.toString(), value);
        }
    }

}
