/*
 * Wraps the incoming context before it reaches the WebView superclass in all three constructors.
 * On API levels below 23 (M), it substitutes a context built from a fresh, default Configuration;
 * from 23 up, the context passes through unchanged.
 */
package com.bravotra.loginandpaylib.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        super(getFixedContext(context));
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }

    /**
     * Public and static, so callers can get the same adjusted context outside this view.
     */
    public static Context getFixedContext(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? context : context.createConfigurationContext(new Configuration());
    }

}
