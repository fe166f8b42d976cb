/*
 * Sets up a WebView page on BaseActivity: onCreate finds the views, configures the WebView and
 * loads the configured page; the back button and the system back both go through onBackPressed.
 */
package com.bravotra.aicapture.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.app.base.BaseActivity;
import com.bravotra.aicapture.base.ui.utils.WebConfig;

/**
 * Shows a web page in the app: the WebConfig passed as the "open_activity" extra gives the title
 * and the address. Links open in the same view; back goes back in the page history first.
 */
public class WebViewActivity extends BaseActivity {

    public WebView webView;
    public TextView titleText;
    public WebConfig config;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        titleText = findViewById(R.id.tv_title);
        webView = findViewById(R.id.webView);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());

        WebSettings settings = webView.getSettings();
        // Scripts and DOM storage are enabled for pages that need them; a plain WebViewClient
        // makes links load in this view instead of handing them to another app.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());

        config = getIntent().getParcelableExtra("open_activity");
        // Without the extra the page stays blank and has no title; with an empty address only the
        // title shows.
        if (config != null) {
            titleText.setText(config.getTitle());
            if (!TextUtils.isEmpty(config.getUrl())) {
                webView.loadUrl(config.getUrl());
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // The view is destroyed before the activity, so its page stops together with the screen.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
