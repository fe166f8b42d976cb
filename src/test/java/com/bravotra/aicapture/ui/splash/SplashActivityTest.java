/*
 * Checks the first launch. The package's launcher intent resolves to SplashActivity, which shows
 * the agreement dialog while the first-start flag in CacheUtils still reads true. Tapping agree
 * closes the dialog, stores false in the flag, starts the SDKs that wait for consent and forwards
 * to CameraMainActivity. The camera screen's page-view event is then looked for among the events
 * the replacement server has collected.
 */
package com.bravotra.aicapture.ui.splash;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import app.core.lib.common.ui.helper.CacheUtils;
import app.module.main.network.api.OrderApiTest;

import com.bravotra.aicapture.ui.CameraMainActivity;
import com.bravotra.loginandpaylib.LoginEntry;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubs.server.ServerClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The server is started once for the class, before any activity builds its network
        // clients.
        ServerClient.ensureServer();
    }

    @Test
    public void firstStartShowsAgreementAndAcceptingGoesOn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A device has an Android id; the login library that starts after the agreement needs it.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5d2f0a3c9e8b7a61");
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // getBoolean with default true reads true whether the flag is unset or stored true; after
        // agreeing it must read false, so a false was stored.
        assertTrue(CacheUtils.getBoolean("IsFirstIn_0711", true));

        dialog.findViewById(com.bravotra.aicapture.R.id.agree).performClick();
        // Idling runs the work posted by the click, so the dialog state and the started activity
        // can be checked next.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertFalse(CacheUtils.getBoolean("IsFirstIn_0711", true));
        // The SDKs that wait for consent have started.
        assertNotNull(LoginEntry.getInstance().getProperty());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.bravotra.aicapture.ui.CameraMainActivity", next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The main screen's page view reaches the analytics collector.
        int seen = ServerClient.events().size();
        Robolectric.buildActivity(CameraMainActivity.class, next).setup();
        // OrderApiTest.waitUntil polls until the condition holds. Each event's properties are read
        // as a generic Map, hence the cast before looking up hd_title.
        OrderApiTest.waitUntil(() -> ServerClient.events().stream().skip(seen).anyMatch(e -> "HdEventView".equals(e.get("event"))
                && "首页".equals(((Map<?, ?>) e.get("properties")).get("hd_title"))));
    }
}
