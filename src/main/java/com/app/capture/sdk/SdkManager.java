/*
 * Holds one public mutable flag, refreshRequired, on a single shared instance that instance and
 * INSTANCE both name.
 */
package com.app.capture.sdk;

/**
 * App-wide flag of the pay screens: set while an order is the cart's (its response goes to
 * CartHolder), cleared when the preview's save opens the photo cashier (its goes to EditManager).
 */
public class SdkManager {

    public static final SdkManager instance = new SdkManager();

    public static final SdkManager INSTANCE = instance;

    public boolean refreshRequired;
}
