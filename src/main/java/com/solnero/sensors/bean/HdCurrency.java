/*
 * Two ISO currency codes: Chinese yuan and US dollar.
 */
package com.solnero.sensors.bean;

/**
 * 币种; the constant's name is the value an event carries.
 */
public enum HdCurrency {
    CNY, USD
}
