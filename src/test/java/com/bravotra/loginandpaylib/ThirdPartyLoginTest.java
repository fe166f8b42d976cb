/*
 * Tests LoginEntry's WeChat login and one-click phone login in Robolectric against the replacement
 * server. Before each test, initLibrary clears the library's singletons and initialises LoginEntry
 * with a fixed config and a listener that records the outcome in result. onLoginResult stores true
 * or false, onCancel stores false, and null means nothing has arrived yet. The WeChat tests
 * register a fake WeChat package, start ThirdLoginActivity, tap the WeChat icon and hand a
 * SendAuth.Resp to WXEntryActivity. waitUntil pumps the main looper until the listener answers.
 */
package com.bravotra.loginandpaylib;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.bravotra.aicapture.wxapi.WXEntryActivity;
import com.bravotra.loginandpaylib.config.LoginLibProperty;
import com.bravotra.loginandpaylib.config.LoginType;
import com.bravotra.loginandpaylib.listener.OnLoginListener;
import com.bravotra.loginandpaylib.ui.activity.ThirdLoginActivity;
import com.bravotra.loginandpaylib.utils.ActivityManager;
import com.bravotra.loginandpaylib.utils.LoginLibSp;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import stubs.server.ReplacementServer;
import stubs.server.ServerClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat login (the WeChat reply reaching WXEntryActivity) and one-click phone login, against the
 * replacement server: only a grant the server issued signs a user in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThirdPartyLoginTest {

    private static ReplacementServer server;
    private Application app;
    /**
     * Null until the listener is called; the tests poll it through waitUntil.
     */
    private final AtomicReference<Boolean> result = new AtomicReference<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // One server for the whole run: the app keeps its clients, so every test uses the same one.
        ServerClient.ensureServer();
        server = ReplacementServer.current();
    }


    @Before
    public void initLibrary() {
        // Clears the static instances so that each test builds new ones instead of reusing an
        // earlier test's login state.
        LoginLibSp.sp = null;
        LoginEntry.sInstance = null;
        ActivityManager.sInstance = null;
        app = RuntimeEnvironment.getApplication();
        LoginEntry.getInstance().init(app, LoginLibProperty.builder()
                .withAndroidId("robolectric-android-id")
                .withProductInfo("1")
                .withWechatAppId("wx0000000000000000")
                .build());
        // Cancel is recorded as false, so a test that only reads result cannot tell a cancel from
        // a failed login; the cancel test installs its own listener for that reason.
        LoginEntry.getInstance().setOnLoginListener(new OnLoginListener() {
            @Override
            public void onLoginResult(LoginType type, Boolean success) {
                result.set(success);
            }

            @Override
            public void onCancel(LoginType type) {
                result.set(false);
            }
        });
    }

    @After
    public void resetStandIn() {
        // Clears the answer a test configured on PhoneNumberAuthHelper so it does not reach the
        // next test.
        PhoneNumberAuthHelper.answerWith(null, null);
    }

    @Test
    public void weChatLoginWithTheCodeWeChatReturned() throws Exception {
        // Registers a package under WeChat's name so the app sees WeChat as installed; cbAuth is
        // ticked before the WeChat icon is tapped.
        shadowOf(app.getPackageManager()).installPackage(packageInfo("com.tencent.mm"));
        ThirdLoginActivity page = Robolectric.buildActivity(ThirdLoginActivity.class).setup().get();
        page.mBinding.cbAuth.setChecked(true);
        page.mBinding.otherLogin.ivWechatLogin.performClick();

        // WeChat answers the auth request through the app's WXEntryActivity.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        // The code comes from server.authorize, so it is a grant the server itself issued and will
        // accept.
        resp.code = server.authorize("wx", "wechat-user-1");
        ActivityController<WXEntryActivity> controller = Robolectric.buildActivity(WXEntryActivity.class);
        // The theme is set on the activity before setup() so it is in place when onCreate runs.
        controller.get().setTheme(R.style.loginlib_translucent);
        WXEntryActivity entry = controller.setup().get();
        entry.onResp(resp);
        waitUntil(() -> result.get() != null);

        assertTrue(result.get());
        assertTrue(LoginEntry.getInstance().getUserLiveData().getValue().isLogin());
        assertEquals(LoginType.WX, LoginEntry.getInstance().getLoginType());
        // On success both the WXEntryActivity and the login page finish.
        assertTrue(entry.isFinishing());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aCancelledWeChatAuthorizationIsACancelAndADeniedOneAFailure() throws Exception {
        // Records the cancelled login type separately, so a cancel and a failure can be told
        // apart.
        AtomicReference<LoginType> cancelled = new AtomicReference<>();
        LoginEntry.getInstance().setOnLoginListener(new OnLoginListener() {
            @Override
            public void onLoginResult(LoginType type, Boolean success) {
                result.set(success);
            }

            @Override
            public void onCancel(LoginType type) {
                cancelled.set(type);
            }
        });
        shadowOf(app.getPackageManager()).installPackage(packageInfo("com.tencent.mm"));
        ThirdLoginActivity page = Robolectric.buildActivity(ThirdLoginActivity.class).setup().get();
        page.mBinding.cbAuth.setChecked(true);
        ActivityController<WXEntryActivity> controller = Robolectric.buildActivity(WXEntryActivity.class);
        controller.get().setTheme(R.style.loginlib_translucent);
        WXEntryActivity entry = controller.setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();

        // Each reply follows its own tap, so a fresh auth request is pending for each.
        // ERR_USER_CANCEL must reach onCancel with WX and leave result null; ERR_AUTH_DENIED must
        // reach onLoginResult with false.
        page.mBinding.otherLogin.ivWechatLogin.performClick();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(resp);
        assertEquals(LoginType.WX, cancelled.get());
        assertEquals(null, result.get());

        page.mBinding.otherLogin.ivWechatLogin.performClick();
        resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        entry.onResp(resp);
        assertEquals(Boolean.FALSE, result.get());
    }

    @Test
    public void aWeChatReplyAfterTheTimeoutSignsNobodyIn() throws Exception {
        shadowOf(app.getPackageManager()).installPackage(packageInfo("com.tencent.mm"));
        ThirdLoginActivity page = Robolectric.buildActivity(ThirdLoginActivity.class).setup().get();
        page.mBinding.cbAuth.setChecked(true);
        page.mBinding.otherLogin.ivWechatLogin.performClick();
        // The user is still in WeChat when the ten seconds run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(Boolean.FALSE, result.get());

        // result is reset so any late callback would show up.
        result.set(null);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = server.authorize("wx", "wechat-user-2");
        ActivityController<WXEntryActivity> controller = Robolectric.buildActivity(WXEntryActivity.class);
        controller.get().setTheme(R.style.loginlib_translucent);
        controller.setup().get().onResp(resp);
        // Pumps the looper for one second and, unlike waitUntil, expects nothing to arrive: a
        // reply after the timeout must neither call the listener nor sign anyone in, even though
        // the server issued its code.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(null, result.get());
        assertFalse(LoginEntry.getInstance().getUserLiveData().getValue().isLogin());
    }

    @Test
    public void oneClickLoginWithoutACarrierSignsNobodyIn() throws Exception {
        // A plain activity is started before the one-click login; this test configures no answer
        // on PhoneNumberAuthHelper, so no phone number is obtained and the login type stays NONE.
        Robolectric.buildActivity(android.app.Activity.class).setup();
        LoginEntry.getInstance().startLogin(app);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(LoginEntry.getInstance().getUserLiveData().getValue().isLogin());
        assertEquals(LoginType.NONE, LoginEntry.getInstance().getLoginType());
    }

    @Test
    public void oneClickLoginWithTheServersToken() throws Exception {
        // The helper answers with code "600000" and a token the server issued for the phone
        // number.
        PhoneNumberAuthHelper.answerWith("600000", server.authorize("onekey", "13900001111"));
        LoginEntry.getInstance().startLogin(app);
        waitUntil(() -> result.get() != null);

        assertTrue(result.get());
        assertTrue(LoginEntry.getInstance().getUserLiveData().getValue().isLogin());
        assertEquals(LoginType.ONE_KEY, LoginEntry.getInstance().getLoginType());
    }

    private static PackageInfo packageInfo(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        // A signing certificate of its own, which the WeChat SDK compares with WeChat's.
        info.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature("0a0b0c0d")};
        return info;
    }

    /**
     * Idles the main looper every 20 ms until the condition holds, and fails with "timed out" once
     * 15 seconds have passed.
     */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }
}
