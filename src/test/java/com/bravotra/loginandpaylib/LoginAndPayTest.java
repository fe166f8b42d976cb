/*
 * Runs the login and pay library on a plain Application against the replacement server. Each test
 * resets the library's singletons and initialises LoginEntry and PayVipEntry with a fixed property
 * set whose agreement URL points at the server. Login goes through PhoneLoginActivity's binding:
 * requestCode enters the phone and waits for a new SMS code on the server, submit types a code and
 * ticks consent, and waitUntil runs the main looper while answers arrive from other threads.
 * Payment tests set a PayResultListener, start a pay and read the order state back through
 * PayRepository. logIn comes first, because orders and pay-state queries use PHONE as the account.
 */
package com.bravotra.loginandpaylib;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import com.alipay.sdk.app.PayTask;
import com.blankj.rxbus.RxBus;
import com.bravotra.aicapture.model.http.bean.WeChatResult;
import com.bravotra.aicapture.wxapi.WXPayEntryActivity;
import com.bravotra.loginandpaylib.config.LoginLibProperty;
import com.bravotra.loginandpaylib.config.LoginType;
import com.bravotra.loginandpaylib.config.PayWay;
import com.bravotra.loginandpaylib.config.VipType;
import com.bravotra.loginandpaylib.entity.response.BaseResponse;
import com.bravotra.loginandpaylib.entity.response.UserInfo;
import com.bravotra.loginandpaylib.listener.PayResultListener;
import com.bravotra.loginandpaylib.network.observer.BaseObserver;
import com.bravotra.loginandpaylib.network.repository.PayRepository;
import com.bravotra.loginandpaylib.ui.activity.PhoneLoginActivity;
import com.bravotra.loginandpaylib.ui.activity.WebActivity;
import com.bravotra.loginandpaylib.utils.ActivityManager;
import com.bravotra.loginandpaylib.utils.LoginLibSp;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import stubs.server.ReplacementServer;
import stubs.server.ServerClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login library's jobs against the replacement server: phone login with the SMS code the
 * server sent, a wrong code refused, a purchase that stays unpaid through the Alipay stand-in, and
 * logout, and the agreement page. The app does not start the library itself, so each test starts
 * it on a plain application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginAndPayTest {

    /**
     * Every login, SMS lookup and pay-state query uses this one number.
     */
    private static final String PHONE = "13812345678";

    /**
     * Set once in startServer and shared by all tests; app is reassigned before each test.
     */
    private static ReplacementServer server;
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server for the whole run: the app keeps its clients, so every test uses the same one.
        ServerClient.ensureServer();
        server = ReplacementServer.current();
    }


    @Before
    public void initLibrary() {
        // Singletons keep the previous test's application; start each test from a fresh library.
        LoginLibSp.sp = null;
        LoginEntry.sInstance = null;
        PayVipEntry.sInstance = null;
        ActivityManager.sInstance = null;
        app = RuntimeEnvironment.getApplication();
        // The agreement URL is built from the app.server.url system property, so the agreement
        // test can compare the loaded URL with the same value.
        LoginEntry.getInstance().init(app, LoginLibProperty.builder()
                .withAndroidId("robolectric-android-id")
                .withProductInfo("1")
                .withWechatAppId("wx0000000000000000")
                .withUserAgreementUrl(System.getProperty("app.server.url") + "agreement.html")
                .build());
        PayVipEntry.getInstance().init(app);
    }

    @Test
    public void phoneLoginWithTheCodeTheServerSent() throws Exception {
        PhoneLoginActivity activity = loginPage();
        requestCode(activity);
        // The server records the last code it sent for each phone number, which is how the test
        // reads the code.
        String code = server.lastSmsCode(PHONE);
        assertNotNull(code);

        submit(activity, code);
        // Login answers asynchronously, so the user is polled until it reports logged in.
        waitUntil(() -> LoginEntry.getInstance().getUserLiveData().getValue().isLogin());

        UserInfo user = LoginEntry.getInstance().getUserLiveData().getValue();
        assertEquals(PHONE, user.getUsername());
        assertEquals(VipType.NONE, user.getVipType());
        assertEquals(LoginType.PHONE, LoginEntry.getInstance().getLoginType());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        PhoneLoginActivity activity = loginPage();
        requestCode(activity);
        String code = server.lastSmsCode(PHONE);
        // Picks a code that differs from the real one: "000000", or "111111" when the real code
        // happens to be "000000".
        String wrong = code.equals("000000") ? "111111" : "000000";

        submit(activity, wrong);
        // The refusal shows up as the library's SMS-error toast; if it never appears within the
        // deadline, waitUntil fails the test.
        waitUntil(() -> app.getString(R.string.loginlib_sms_code_error).equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(LoginEntry.getInstance().getUserLiveData().getValue().isLogin());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void alipayPurchaseStaysUnpaid() throws Exception {
        logIn();
        // The phone has an Alipay app to hand the payment to; the stand-in's user leaves it.
        shadowOf(app.getPackageManager()).installPackage(packageInfo("com.eg.android.AlipayGphone"));
        // A bare activity is built and resumed before the pay starts.
        Robolectric.buildActivity(android.app.Activity.class).setup();
        AtomicReference<String> cancelledOrder = new AtomicReference<>();
        AtomicReference<Boolean> paid = new AtomicReference<>();
        PayVipEntry.getInstance().setPayResultListener(new PayResultListener() {
            @Override
            public void onPayResult(PayWay payWay, String appNo, boolean isPaySuccess) {
                paid.set(isPaySuccess);
            }

            @Override
            public void onPayCancel(PayWay payWay, String appNo) {
                cancelledOrder.set(appNo);
            }

            @Override
            public void onPayAppOrder(String orderNo, boolean isSuccess) {
            }
        });
        // With a null answer from PayTask, the pay ends in onPayCancel with the app order number.
        PayTask.answerWith(null);

        PayVipEntry.getInstance().startPay(PayWay.ZFB, "vip_year");
        waitUntil(() -> cancelledOrder.get() != null);

        String orderNo = cancelledOrder.get();
        assertFalse(orderNo.isEmpty());
        // A null here means onPayResult never ran, so no success or failure was reported.
        assertEquals(null, paid.get());
        // The server still reports the order as not successful after the cancel.
        assertFalse(payState(orderNo).isSuccess());
        assertEquals(VipType.NONE, LoginEntry.getInstance().getUserLiveData().getValue().getVipType());
    }

    @Test
    public void orderPaidAtTheProviderShowsAsPaidAndGivesVip() throws Exception {
        logIn();
        shadowOf(app.getPackageManager()).installPackage(packageInfo("com.eg.android.AlipayGphone"));
        Robolectric.buildActivity(android.app.Activity.class).setup();
        AtomicReference<Boolean> paid = new AtomicReference<>();
        PayVipEntry.getInstance().setPayResultListener(new PayResultListener() {
            @Override
            public void onPayResult(PayWay payWay, String appNo, boolean isPaySuccess) {
                paid.set(isPaySuccess);
            }

            @Override
            public void onPayCancel(PayWay payWay, String appNo) {
                paid.set(false);
            }

            @Override
            public void onPayAppOrder(String orderNo, boolean isSuccess) {
                // The test plays the payment provider: it pays the order and notifies the server.
                assertTrue(server.confirmPayment(orderNo));
            }
        });
        // With "9000" as PayTask's answer, the flow reaches onPayResult, and the test expects a
        // success there.
        PayTask.answerWith("9000");
        try {
            PayVipEntry.getInstance().startPay(PayWay.ZFB, "vip_year");
            waitUntil(() -> paid.get() != null);
        } finally {
            // Resetting in finally keeps the success answer from reaching later tests even when
            // this one fails or times out.
            PayTask.answerWith(null);
        }

        assertTrue(paid.get());
        // The "vip_year" pack gives a yearly VIP once the payment is confirmed.
        assertEquals(VipType.YEAR, LoginEntry.getInstance().getUserLiveData().getValue().getVipType());
    }

    @Test
    public void weChatPayCancelledLeavesTheOrderUnpaid() throws Exception {
        logIn();
        shadowOf(app.getPackageManager()).installPackage(packageInfo("com.tencent.mm"));
        Robolectric.buildActivity(android.app.Activity.class).setup();
        AtomicReference<String> order = new AtomicReference<>();
        PayVipEntry.getInstance().setPayResultListener(new PayResultListener() {
            @Override
            public void onPayResult(PayWay payWay, String appNo, boolean isPaySuccess) {
            }

            @Override
            public void onPayCancel(PayWay payWay, String appNo) {
            }

            @Override
            public void onPayAppOrder(String orderNo, boolean isSuccess) {
                // An empty string marks a failed order, so the wait below ends either way and the
                // next assertion tells the two cases apart.
                order.set(isSuccess ? orderNo : "");
            }
        });
        PayVipEntry.getInstance().startPay(PayWay.WX, "vip_month");
        waitUntil(() -> order.get() != null);
        assertFalse(order.get().isEmpty());

        // WeChat answers "cancelled" through the app's WXPayEntryActivity, which posts it on the bus.
        AtomicReference<WeChatResult> posted = new AtomicReference<>();
        // A plain object serves as the subscriber key so that exactly this subscription can be
        // unregistered after the answer.
        Object subscriber = new Object();
        RxBus.getDefault().subscribe(subscriber, new RxBus.Callback<WeChatResult>() {
            @Override
            public void onEvent(WeChatResult result) {
                posted.set(result);
            }
        });
        PayResp resp = new PayResp();
        resp.errCode = -2;
        ActivityController<WXPayEntryActivity> controller = Robolectric.buildActivity(WXPayEntryActivity.class);
        controller.get().setTheme(R.style.loginlib_translucent);
        WXPayEntryActivity entry = controller.setup().get();
        // onResp is called directly, and posted is read straight after it with no waiting.
        entry.onResp(resp);
        // Unregistering stops later posts from reaching this test's reference.
        RxBus.getDefault().unregister(subscriber);

        assertEquals(ConstantsAPI.COMMAND_PAY_BY_WX, posted.get().getType());
        assertEquals(-2, posted.get().getErrCode());
        // WXPayEntryActivity finishes itself after handing on the answer, and the order stays
        // unpaid with no VIP.
        assertTrue(entry.isFinishing());
        assertFalse(payState(order.get()).isSuccess());
        assertEquals(VipType.NONE, LoginEntry.getInstance().getUserLiveData().getValue().getVipType());
    }

    @Test
    public void logoutForgetsTheUser() throws Exception {
        logIn();
        assertTrue(LoginEntry.getInstance().getUserLiveData().getValue().isLogin());

        // logout is synchronous here: the user data and the login type are checked right after it.
        LoginEntry.getInstance().logout();

        assertFalse(LoginEntry.getInstance().getUserLiveData().getValue().isLogin());
        assertEquals(LoginType.NONE, LoginEntry.getInstance().getLoginType());
    }

    @Test
    public void agreementLinkOpensTheAgreementPage() {
        PhoneLoginActivity activity = loginPage();
        CharSequence text = activity.mBinding.tvAgreement.getText();
        // The agreement text is a Spanned whose first ClickableSpan opens the user agreement; its
        // onClick is called directly instead of tapping the text.
        ClickableSpan[] links = ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(activity.mBinding.tvAgreement);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, next);
        // The AppCompat theme is set before setup so WebActivity can be created in the plain test
        // application.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        WebActivity page = controller.setup().get();
        assertEquals(app.getString(R.string.loginlib_user_agreement_), page.mBinding.tvTitle.getText().toString());
        // The web view's last loaded URL must be the agreement URL given to the library in
        // initLibrary.
        assertEquals(System.getProperty("app.server.url") + "agreement.html",
                shadowOf(page.mBinding.webView).getLastLoadedUrl());
    }

    /**
     * Runs the same steps as the login test without its assertions, leaving PHONE logged in for
     * the payment and logout tests.
     */
    private void logIn() throws Exception {
        PhoneLoginActivity activity = loginPage();
        requestCode(activity);
        submit(activity, server.lastSmsCode(PHONE));
        waitUntil(() -> LoginEntry.getInstance().getUserLiveData().getValue().isLogin());
    }

    /** The server's answer to the library's pay-state query (delivered on the main thread). */
    private BaseResponse payState(String orderNo) throws Exception {
        AtomicReference<BaseResponse> state = new AtomicReference<>();
        // The answer is delivered on the main thread, so it only arrives while waitUntil idles the
        // looper; a failure fails the test with the error text.
        PayRepository.getInstance().getPayState(PHONE, orderNo).subscribe(new BaseObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                state.set(response);
            }

            @Override
            public void onFailure(Throwable e) {
                fail(e.toString());
            }
        });
        waitUntil(() -> state.get() != null);
        return state.get();
    }

    private PhoneLoginActivity loginPage() {
        ActivityController<PhoneLoginActivity> controller = Robolectric.buildActivity(PhoneLoginActivity.class).setup();
        return controller.get();
    }

    private void requestCode(PhoneLoginActivity activity) throws Exception {
        // The previous code is kept so the wait below needs a new code, not one left on the shared
        // server by an earlier test.
        String before = server.lastSmsCode(PHONE);
        activity.mBinding.etPhone.setText(PHONE);
        activity.mBinding.tvGetCode.performClick();
        // Also waits until the get-code button is disabled, so the page has handled the server's
        // answer before the test goes on.
        waitUntil(() -> server.lastSmsCode(PHONE) != null && !server.lastSmsCode(PHONE).equals(before)
                && !activity.mBinding.tvGetCode.isEnabled());
    }

    private void submit(PhoneLoginActivity activity, String code) {
        activity.mBinding.etCode.setText(code);
        // The consent box is ticked before the login button is clicked.
        activity.mBinding.cbAuth.setChecked(true);
        activity.mBinding.tvLogin.performClick();
    }

    private static android.content.pm.PackageInfo packageInfo(String name) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = name;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = name;
        // A signing certificate of its own, which the WeChat SDK compares with WeChat's.
        info.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature("0a0b0c0d")};
        return info;
    }

    /** Runs the main looper until the condition holds (the requests answer on other threads). */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        // 15000 ms from now is the deadline. Each round checks the condition, idles the main
        // looper and sleeps 20 ms, so a condition that holds after three rounds takes about 60 ms.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            // Idling runs the main-thread callbacks posted by the network threads, which is where
            // the conditions become true.
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }
}
