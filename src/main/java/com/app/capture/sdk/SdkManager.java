package com.app.capture.sdk;

/**
 * App-wide flags of the pay screens: whether the A/B test pay page is in use, and whether the
 * screens behind a payment must refresh their state when shown again.
 */
public class SdkManager {

    public static final SdkManager instance = new SdkManager();

    public static final SdkManager INSTANCE = instance;

    public boolean abTestEnabled;

    public boolean refreshRequired;
}
