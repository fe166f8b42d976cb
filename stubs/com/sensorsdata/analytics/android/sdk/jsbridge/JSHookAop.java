/*
 * Stands in for the Sensors Analytics Android SDK (com.sensorsdata.analytics.android.sdk), which is
 * not served: the hooks its build plugin adds after WebView loads. The SDK uses them to join web
 * pages' own analytics to the app's (the H5 bridge, off unless the app enables it); this stand-in
 * has no H5 bridge, so a load is left as the WebView made it.
 */
package com.sensorsdata.analytics.android.sdk.jsbridge;

import android.view.View;

public final class JSHookAop {
    private JSHookAop() {
    }

    public static void loadUrl(View webView, String url) {
        // no H5 bridge: nothing to join
    }

    public static void loadData(View webView, String data, String mimeType, String encoding) {
        // no H5 bridge: nothing to join
    }
}
