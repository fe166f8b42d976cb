/*
 * Tests the rectification library's profile screen and its PolicyView consent dialog in
 * Robolectric against the replacement server. signIn registers a new virtual account for every
 * test and keeps its token and username. post sends form requests straight to the server, both to
 * set up profile data and to read back what the screen stored. open starts the screen the way a
 * caller does, through RectificationConfig.start, and builds the activity from the intent that
 * call started. waitFor pumps the main looper until the screen reflects the server's answer.
 */
package com.hd.rectificationlib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hd.rectificationlib.config.RectificationConfig;
import com.hd.rectificationlib.dialog.PolicyView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.ServerClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile ("rectification") screen against the replacement server: what the server holds is
 * shown, and a change made on the screen is stored there; and the library's consent dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class RectificationEditDataActivityTest {

    private String url;
    private String token;
    private String account;

    @Before
    public void signIn() throws Exception {
        url = ServerClient.ensureServer();
        // System.nanoTime makes the device id, and so the account, differ for each test.
        JsonObject user = post("api/v4/virtualactregister", "deviceid=rect-" + System.nanoTime()).getAsJsonObject("userinfo");
        token = user.get("usertoken").getAsString();
        account = user.get("username").getAsString();
    }

    @Test
    public void profileHeldByServerIsShown() throws Exception {
        // Gender 1 is expected on screen as "男"; the next test expects "女" to be stored as 2.
        post("api/v4/changebasicinfo", "usertoken=" + token + "&gender=1&birthday=1990-03-07");

        RectificationEditDataActivity screen = open(token);

        waitFor(() -> "男".equals(screen.civ_gender.itemRight()));
        assertEquals("1990-03-07", screen.civ_birthday.itemRight());
    }

    @Test
    public void genderPickedOnScreenIsStoredOnServer() throws Exception {
        RectificationEditDataActivity screen = open(token);
        // Lets the screen's initial load run for a second of looper time before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        screen.civ_gender.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_woman).performClick();

        waitFor(() -> "女".equals(screen.civ_gender.itemRight()));
        JsonObject info = post("api/v4/membasicinfo", "usertoken=" + token);
        assertEquals(2, info.getAsJsonObject("basicinfo").get("gender").getAsInt());
    }

    @Test
    public void changeRefusedByServerLeavesRowAsItWas() throws Exception {
        // An invalid token makes the server refuse the change. The row is set to "男" first, so the
        // check shows that modify left it unchanged and only showed the server's message as a
        // toast.
        RectificationEditDataActivity screen = open("not-a-token");
        screen.civ_gender.setItem_right("男");

        screen.modify("gender", "2", "女", screen.civ_gender);
        // the refusal comes back as a toast with the server's message
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("登录已失效", ShadowToast.getTextOfLatestToast());
        assertEquals("男", screen.civ_gender.itemRight());
    }

    @Test
    public void consentDialogAfterRotationAnswersTheHost() {
        List<String> heard = new ArrayList<>();
        PolicyView.PolicyListener listener = new PolicyView.PolicyListener() {
            public void onExit() { heard.add("exit"); }
            public void onAgreed() { heard.add("agreed"); }
            public void onUserAgreementClick() { }
            public void onPrivacyPolicyClick() { }
        };
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        PolicyView.with(host.get()).setPrivacyListener(listener).show();
        shadowOf(Looper.getMainLooper()).idle();

        // recreate() rebuilds the host. The dialog is shown again on the new instance, and the
        // fragment manager must still hold just one dialog, whose agree button reports only
        // "agreed" to the listener.
        host.recreate();
        // the host shows the dialog again at its new start, as at every start
        PolicyView.with(host.get()).setPrivacyListener(listener).show();
        shadowOf(Looper.getMainLooper()).idle();

        List<Fragment> dialogs = host.get().getSupportFragmentManager().getFragments();
        assertEquals(1, dialogs.size());
        dialogs.get(0).requireView().findViewById(R.id.agreenView).performClick();
        assertEquals(Collections.singletonList("agreed"), heard);
    }

    /**
     * Opens the screen the way the profile page does: a RectificationConfig with the server
     * address and the signed-in user, then start().
     */
    private RectificationEditDataActivity open(String usertoken) {
        // A plain activity acts as the caller, so the intent that start() fires can be taken from
        // its shadow and checked before the screen is built from it.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RectificationConfig.from(caller)
                .setLoginType(RectificationConfig.LoginType.PHONE_NUMBER)
                .setUrlHttpBase(url)
                .setParam("rect-device", "rect-test", usertoken, account)
                .start();
        Intent next = shadowOf(caller).getNextStartedActivity();
        assertEquals(RectificationEditDataActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(RectificationEditDataActivity.class, next).setup().get();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Fails with "timed out" after 10 seconds of wall time; each pass sleeps 20 ms and then
        // advances the main looper by 50 ms so delayed posts run.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * The form string is sent as is, so callers must pass values that are already URL-encoded.
     */
    private JsonObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // HttpURLConnection's getInputStream throws an IOException for an error status, so only
        // successful replies reach the JSON parse, which expects an object.
        try (InputStream in = c.getInputStream()) {
            in.transferTo(body);
        }
        return JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
    }
}
