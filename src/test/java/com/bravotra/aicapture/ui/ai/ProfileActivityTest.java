/*
 * Tests the profile and about screens. clickRow calls the menu adapter's item listener directly
 * and returns the intent that this opens. startSignedOut sets a device id, initialises the SDKs
 * and installs an empty user, so the screens see nobody signed in. The about test signs in and
 * sets gender and birthday on the server, then waits for the about screen to fetch them. At the
 * end it installs an empty user again.
 */
package com.bravotra.aicapture.ui.ai;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import app.module.main.network.api.OrderApiTest;
import app.photo.core.util.LoginManager;

import com.app.core.ui.menu.MenuAdapter;
import com.bravotra.aicapture.ui.AboutAppActivity;
import com.bravotra.aicapture.ui.order.MyOrderActivity;
import com.bravotra.aicapture.ui.setting.SettingActivity;
import com.bravotra.loginandpaylib.entity.UserLiveData;
import com.bravotra.loginandpaylib.entity.response.UserInfo;
import com.bravotra.loginandpaylib.ui.activity.PhoneLoginActivity;
import com.bravotra.loginandpaylib.ui.view.PrivacyDialog;
import com.bravotra.loginandpaylib.utils.LoginLibSp;

import common.core.base.app.SdkInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ReplacementServer;
import stubs.server.ServerClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile screen lists its menu, and its rows lead to the orders, about and settings screens;
 * signed out, its name leads to sign-in; the about screen shows the app's version, fetches the
 * signed-in user's personal info and its personal info row shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    // A row's tap goes to the adapter's item listener, as the row's view does.
    private static Intent clickRow(ProfileActivity activity, MenuAdapter menu, int position) {
        // Idling runs whatever the listener posted. getNextStartedActivity consumes the intent, so
        // every row's call sees only its own start.
        menu.onItemClickListener.onItemClick(position, menu.items.get(position), activity.binding.recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void menuRowsOpenOrdersAboutAndSettings() throws Exception {
        // The login library's preferences are set up before the profile screen is created.
        LoginLibSp.initLoginLibSp(RuntimeEnvironment.getApplication());
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        MenuAdapter menu = (MenuAdapter) activity.binding.recyclerView.getAdapter();
        // Six rows, of which positions 1, 4 and 5 are checked here.
        assertEquals(6, menu.getItemCount());

        assertEquals(MyOrderActivity.class.getName(), clickRow(activity, menu, 1).getComponent().getClassName());
        assertEquals(AboutAppActivity.class.getName(), clickRow(activity, menu, 4).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), clickRow(activity, menu, 5).getComponent().getClassName());
    }

    // What the start does once the agreement is accepted; nobody is signed in.
    private static void startSignedOut() throws Exception {
        ServerClient.ensureServer();
        // A fixed device id is set before the SDKs are initialised.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5d2f0a3c9e8b7a61");
        SdkInitializer.instance.initSdks();
        // An empty UserInfo counts as signed out.
        UserLiveData.getInstance().setValue(new UserInfo());
    }

    @Test
    public void signedOutTapOnTheNameOpensThePhoneLogin() throws Exception {
        startSignedOut();
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();

        // the name's tap taps the avatar, whose action asks for sign-in; one-click sign-in isn't
        // available on this device, so the phone login page opens
        activity.binding.nameText.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Read from the application's shadow rather than the activity's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhoneLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void weChatSignInWithoutWeChatSaysItIsNotInstalled() throws Exception {
        startSignedOut();
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();

        // The WeChat tap first shows the privacy notice, and accepting it goes on to the WeChat
        // sign-in.
        login.mBinding.otherLogin.ivWechatLogin.performClick();
        // the privacy notice's 同意并登录
        ((PrivacyDialog) ShadowDialog.getLatestDialog()).mBinding.tvPrivacyOk.performClick();

        assertEquals(login.getString(com.bravotra.loginandpaylib.R.string.loginlib_wx_uninstalled_hint),
                ShadowToast.getTextOfLatestToast());
    }
    @Test
    public void aboutShowsTheVersionAndTheFetchedGenderAndBirthday() throws Exception {
        ServerClient.ensureServer();
        OrderApiTest.signIn(ReplacementServer.current(), "13900004444");
        // Sets gender 1 and the birthday on the server before any screen opens.
        OrderApiTest.post("api/v4/changebasicinfo", "usertoken", UserLiveData.getInstance().getValue().usertoken,
                "gender", "1", "birthday", "1990-03-07");
        // Clearing the cached gender lets the wait below see when the about screen's fetch has
        // landed.
        LoginManager.instance.gender = null;
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        MenuAdapter menu = (MenuAdapter) profile.binding.recyclerView.getAdapter();

        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class, clickRow(profile, menu, 4)).setup().get();
        // the manifest's versionName
        assertEquals("1.0", about.binding.subtitleText.getText().toString());
        OrderApiTest.waitUntil(() -> LoginManager.instance.gender != null);
        about.binding.rightLayout.performClick();
        // Gender 1 is shown as 男, and the birthday is shown as sent.
        String shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(shown, shown.contains("性别：男") && shown.contains("生日：1990-03-07"));
        // Installs an empty user again so that later tests start signed out.
        UserLiveData.getInstance().setValue(new UserInfo());
    }
}
