package com.bravotra.aicapture.ui;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import app.core.main.ui.widget.AgreementDialog;
import app.core.main.ui.widget.PrivacyPolicySpan;
import app.core.main.ui.widget.UserAgreementSpan;

import com.bravotra.aicapture.base.ui.utils.WebConfig;
import com.bravotra.aicapture.ui.splash.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The agreement dialog's links open the agreement and privacy pages in the web page screen, at
 * addresses built on the server setting, with the page title shown.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @After
    public void clearSetting() {
        System.clearProperty("app.server.url");
    }

    private static <T> T span(TextView text, Class<T> type) {
        Spanned spanned = (Spanned) text.getText();
        return spanned.getSpans(0, spanned.length(), type)[0];
    }

    @Test
    public void agreementLinksOpenTheirPagesOnTheConfiguredServer() {
        System.setProperty("app.server.url", "http://127.0.0.1:8123/");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AgreementDialog dialog = splash.agreementDialog;

        span(dialog.messageText, PrivacyPolicySpan.class).onClick(dialog.messageText);
        Intent privacy = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        WebConfig config = privacy.getParcelableExtra("open_activity");
        assertEquals("http://127.0.0.1:8123/privacy", config.getUrl());

        span(dialog.messageText, UserAgreementSpan.class).onClick(dialog.messageText);
        WebConfig agreement = shadowOf(splash).getNextStartedActivity().getParcelableExtra("open_activity");
        assertEquals("http://127.0.0.1:8123/agreement", agreement.getUrl());

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, privacy).setup().get();
        assertEquals(config.getTitle(), page.titleText.getText().toString());
        assertEquals(config.getUrl(), shadowOf(page.webView).getLastLoadedUrl());
    }
}
