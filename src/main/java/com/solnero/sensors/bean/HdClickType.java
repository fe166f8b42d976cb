/*
 * Kind of element clicked: button, banner or tab.
 */
package com.solnero.sensors.bean;

/**
 * 点击类型
 */
public enum HdClickType {
    Button, Banner, Tab
}
