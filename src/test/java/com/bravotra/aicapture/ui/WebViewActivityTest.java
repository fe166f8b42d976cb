/*
 * Builds SplashActivity to reach its agreement dialog and fires the dialog's clickable spans
 * directly. It then reads the WebConfig parcel from each started intent and checks that the URL is
 * the server address followed by privacy or agreement. The privacy intent then opens
 * WebViewActivity, which must show the config's title and load its URL. The second test starts the
 * SDKs, follows the sign-in page's agreement span and LogoutActivity's web view, and fetches both
 * URLs over HTTP to check the text the pages contain.
 */
package com.bravotra.aicapture.ui;

import android.content.Intent;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import app.core.main.ui.widget.AgreementDialog;
import app.core.main.ui.widget.PrivacyPolicySpan;
import app.core.main.ui.widget.UserAgreementSpan;

import com.bravotra.aicapture.base.ui.utils.WebConfig;
import com.bravotra.aicapture.ui.splash.SplashActivity;
import com.bravotra.loginandpaylib.ui.activity.PhoneLoginActivity;
import com.bravotra.loginandpaylib.ui.activity.WebActivity;

import common.core.base.app.SdkInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.server.ServerClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The agreement dialog's links open the agreement and privacy pages in the web page screen, at
 * addresses built on the server setting, with the page title shown; the sign-in page's agreement
 * and the account cancellation page come from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * Returns the first span of the given type across the whole text; it throws if the text isn't
     * Spanned or holds no span of that type.
     */
    private static <T> T span(TextView text, Class<T> type) {
        Spanned spanned = (Spanned) text.getText();
        return spanned.getSpans(0, spanned.length(), type)[0];
    }

    @Test
    public void agreementLinksOpenTheirPagesOnTheConfiguredServer() throws Exception {
        // ensureServer returns the base address the expected URLs are built from.
        String server = ServerClient.ensureServer();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AgreementDialog dialog = splash.agreementDialog;

        // Calling onClick on the span itself starts the page without working out where the link is
        // on screen.
        span(dialog.messageText, PrivacyPolicySpan.class).onClick(dialog.messageText);
        Intent privacy = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        // The page's settings travel as a WebConfig parcel under the key open_activity.
        WebConfig config = privacy.getParcelableExtra("open_activity");
        assertEquals(server + "privacy", config.getUrl());

        span(dialog.messageText, UserAgreementSpan.class).onClick(dialog.messageText);
        // The next intent in the queue is the one the agreement span just started.
        WebConfig agreement = shadowOf(splash).getNextStartedActivity().getParcelableExtra("open_activity");
        assertEquals(server + "agreement", agreement.getUrl());

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, privacy).setup().get();
        assertEquals(config.getTitle(), page.titleText.getText().toString());
        // The shadow web view only records the loaded URL; nothing is fetched here.
        assertEquals(config.getUrl(), shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void signInAgreementAndAccountCancelPagesComeFromTheServer() throws Exception {
        ServerClient.ensureServer();
        // A fixed device id is written to secure settings before the SDKs start.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5d2f0a3c9e8b7a61");
        SdkInitializer.instance.initSdks();
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        // The first clickable span in the agreement text is followed, and the URL it passes to
        // WebActivity is kept.
        span(login.mBinding.tvAgreement, ClickableSpan.class).onClick(login.mBinding.tvAgreement);
        String agreement = shadowOf(login).getNextStartedActivity().getStringExtra(WebActivity.EXTRA_URL);
        LogoutActivity logout = Robolectric.buildActivity(LogoutActivity.class).setup().get();

        // Both pages are fetched for real from the server, so a URL that pointed anywhere else
        // would fail on its text.
        assertTrue(page(agreement).contains("用户协议"));
        assertTrue(page(shadowOf(logout.webView).getLastLoadedUrl()).contains("注销账号"));
    }

    private static String page(String url) throws Exception {
        // Reads the whole reply body and decodes it as UTF-8 so the Chinese text can be matched.
        return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
