/*
 * Only the AB key is defined; renaming it changes the key sent.
 */
package com.solnero.sensors.bean;

/**
 * 上下文属性; the constant's name is the property key (HdContextProperties.setProperty).
 */
public enum ContextProperty {
    AB
}
