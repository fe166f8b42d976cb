/*
 * Reuses the web page screen for account cancellation by writing its own title and address into
 * the intent.
 */
package com.bravotra.aicapture.ui;

import android.os.Bundle;

import com.bravotra.aicapture.base.ui.utils.WebConfig;
import com.bravotra.aicapture.domain.DomainConfig;

/**
 * The account cancellation page, opened from the settings: a web page with the rules and the
 * request form, shown like any other page of WebViewActivity.
 */
public class LogoutActivity extends WebViewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This must run before super.onCreate, which reads the extra; it replaces any config the
        // caller passed.
        getIntent().putExtra("open_activity", new WebConfig("注销账号", DomainConfig.INSTANCE.getLOGOUT_URL()));
        super.onCreate(savedInstanceState);
    }
}
