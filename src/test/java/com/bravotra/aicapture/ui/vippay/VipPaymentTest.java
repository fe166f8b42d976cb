/*
 * Runs VIP payments against the replacement server, signed in with one phone number before each
 * test and with a freshly initialised PayVipEntry. The first test goes through VipPaymentModel:
 * vipPayOrderNew hands the pay pack to the navigator, PayVipEntry.startPay runs it with PayTask
 * answering null, the server's order state is read for the order number the cancel reported, and
 * verifyVipPayResult sets payErrorCode. The other two tests drive VipPaymentActivity through its
 * binding; one answers a WeChat payment through WXPayEntryActivity, the other opens the retain
 * dialog and reads the server's order details. packageInfo makes the pay library's install checks
 * find Alipay or WeChat.
 */
package com.bravotra.aicapture.ui.vippay;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import app.base.common.net.api.HttpManager;
import app.common.base.core.util.AppUtils2;
import app.main.core.ui.pay.PaymentCallback;
import app.main.ui.databinding.RadioOptionsBinding;
import app.module.main.network.api.OrderApiTest;

import com.alipay.sdk.app.PayTask;
import com.app.core.ui.dialog.PayRetainDialog;
import com.bravotra.aicapture.R;
import com.bravotra.aicapture.model.http.bean.BaseResp;
import com.bravotra.aicapture.wxapi.WXPayEntryActivity;
import com.bravotra.loginandpaylib.LoginEntry;
import com.bravotra.loginandpaylib.PayVipEntry;
import com.bravotra.loginandpaylib.config.PayWay;
import com.bravotra.loginandpaylib.config.VipType;
import com.bravotra.loginandpaylib.core.WechatHelper;
import com.bravotra.loginandpaylib.entity.UserLiveData;
import com.bravotra.loginandpaylib.listener.PayResultListener;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import stubs.server.ReplacementServer;
import stubs.server.ServerClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A VIP purchase through the cashier's view model and the pay library: the server's pay pack is
 * paid with Alipay, whose stand-in user leaves without paying; the order stays unpaid on the
 * server and the cashier's check of the member profile reports a failed payment (no VIP). On the
 * VIP page, a WeChat payment the user cancels is reported as cancelled and grants no VIP; the
 * retain offer opens with the page's pay way checked and pays by the way chosen in it.
 */
@RunWith(RobolectricTestRunner.class)
public class VipPaymentTest {
    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server for the whole run: the app keeps its clients, so every test uses the same one.
        ServerClient.ensureServer();
        // The server is kept in a static field because signIn and the tests query it.
        server = ReplacementServer.current();
    }


    @Before
    public void signIn() throws Exception {
        // Each test signs in with the same phone number, so orders and account queries belong to
        // that user.
        OrderApiTest.signIn(server, "13900003333");
        // Clearing the singleton before init binds the pay library to the current test's
        // application instead of one kept from an earlier test.
        PayVipEntry.sInstance = null;
        PayVipEntry.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aPaymentAttemptLeavesTheOrderUnpaidAndGrantsNoVip() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo("com.eg.android.AlipayGphone"));
        Robolectric.buildActivity(Activity.class).setup();
        // With a null answer from PayTask, the library reports a cancel: cancelled gets the order
        // number and paid stays null, as asserted below.
        PayTask.answerWith(null);

        VipPaymentModel model = new VipPaymentModel();
        AtomicReference<String> payPack = new AtomicReference<>();
        // The navigator only records the price string it is handed; that string is the pay pack
        // startPay needs.
        model.setNavigator(new PaymentCallback() {
            @Override
            public void onPayMethodSelected(PayWay payWay, String price) {
                payPack.set(price);
            }
        });
        model.vipPayOrderNew(PayWay.ZFB, 108, 1088);
        // Waits for either the pack or an error code, so a failed order ends the wait at once and
        // the assertion on the next line reports it.
        OrderApiTest.waitUntil(() -> payPack.get() != null || model.payErrorCode.getValue() != null);
        assertTrue(payPack.get() != null && !payPack.get().isEmpty());

        AtomicReference<String> cancelled = new AtomicReference<>();
        AtomicReference<Boolean> paid = new AtomicReference<>();
        PayVipEntry.getInstance().setPayResultListener(new PayResultListener() {
            @Override
            public void onPayResult(PayWay payWay, String appNo, boolean isPaySuccess) {
                paid.set(isPaySuccess);
            }

            @Override
            public void onPayCancel(PayWay payWay, String appNo) {
                cancelled.set(appNo);
            }

            @Override
            public void onPayAppOrder(String orderNo, boolean isSuccess) {
            }
        });
        PayVipEntry.getInstance().startPay(PayWay.ZFB, payPack.get());
        OrderApiTest.waitUntil(() -> cancelled.get() != null || paid.get() != null);
        // A null here, with cancelled set, shows that onPayCancel ran and onPayResult never did.
        assertEquals(null, paid.get());

        String account = UserLiveData.getInstance().getValue().getUsername();
        // The app order number reported by onPayCancel is the one queried on the server for this
        // account.
        BaseResp state = OrderApiTest.await(HttpManager.getInstance().orderApi.getPayOrderState(account, cancelled.get()));
        // The server answers this unpaid order with code 10032.
        assertEquals(10032, state.getCode());

        // verifyVipPayResult reports -1 through payErrorCode when the member profile shows no VIP.
        model.verifyVipPayResult();
        OrderApiTest.waitUntil(() -> model.payErrorCode.getValue() != null);
        assertEquals(-1, (int) model.payErrorCode.getValue());
        assertFalse(UserLiveData.getInstance().getValue().getVipType() != VipType.NONE);
    }

    /** WeChat on the device, and the WeChat helper the app's start gives the login library. */
    private static void installWeChat() {
        // The helper is built with the same app id the login library is given in LoginAndPayTest.
        LoginEntry.getInstance().mWechatHelper = new WechatHelper(RuntimeEnvironment.getApplication(), "wx0000000000000000");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo("com.tencent.mm"));
    }

    @Test
    public void aWeChatCancelOnTheVipPageIsReportedAndGrantsNoVip() throws Exception {
        installWeChat();
        VipPaymentActivity page = Robolectric.buildActivity(VipPaymentActivity.class,
                new Intent().putExtra("intent", "main")).setup().get();
        // Waits until the page has loaded a price from the server, since clicks before that have
        // no pay pack to pay.
        OrderApiTest.waitUntil(() -> page.selectedPrice() > 0);
        // one pay way is checked at a time
        page.binding.secondRadioButton.performClick();
        // Clicking the second radio button selects Alipay and unchecks the first button, so only
        // one pay way is checked.
        assertEquals(PayWay.ZFB, page.payWay);
        assertFalse(page.binding.radioButton.isChecked());
        page.binding.radioButton.performClick();
        // After switching back with radioButton, a click on originalPriceText starts the order;
        // that is seen through PayVipEntry's order number becoming non-empty.
        page.binding.originalPriceText.performClick();
        OrderApiTest.waitUntil(() -> !PayVipEntry.getInstance().mOrderNo.isEmpty());

        // WeChat answers "cancelled" through the app's WXPayEntryActivity.
        PayResp resp = new PayResp();
        // -2 is the WeChat SDK's user-cancelled error code.
        resp.errCode = -2;
        ActivityController<WXPayEntryActivity> controller = Robolectric.buildActivity(WXPayEntryActivity.class);
        // The theme is set on the activity before setup, so onCreate runs with the library's
        // translucent theme.
        controller.get().setTheme(R.style.loginlib_translucent);
        controller.setup().get().onResp(resp);

        assertTrue(ShadowToast.showedToast("支付已取消"));
        // After a cancel the VIP page stays open and the user still has no VIP.
        assertFalse(page.isFinishing());
        assertEquals(VipType.NONE, UserLiveData.getInstance().getValue().getVipType());
    }

    @Test
    public void choosingWeChatInTheRetainOfferPaysByWeChat() throws Exception {
        installWeChat();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo("com.eg.android.AlipayGphone"));
        VipPaymentActivity page = Robolectric.buildActivity(VipPaymentActivity.class,
                new Intent().putExtra("intent", "profile")).setup().get();
        OrderApiTest.waitUntil(() -> page.selectedPrice() > 0);
        page.binding.secondRadioButton.performClick();
        // back opens the retain offer with the page's pay way checked
        page.binding.image.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RadioOptionsBinding retain = PayRetainDialog.bindingOf(page.retainDialog);
        // The dialog opens with the way matching the page's choice, which the page set to Alipay
        // just above.
        assertTrue(retain.secondRadio.isChecked());

        // 微信支付, then 立即支付
        retain.firstRadio.performClick();
        // Resetting lastClickTime to 0 keeps the click on firstRadio from counting as a recent
        // click for the next one.
        AppUtils2.lastClickTime = 0;
        retain.headerLayout.performClick();
        OrderApiTest.waitUntil(() -> !PayVipEntry.getInstance().mOrderNo.isEmpty());

        // Reads the created order back from the server by account and order number; paymethod must
        // be WeChat's value, which shows that the way chosen in the dialog was used.
        JsonObject order = OrderApiTest.post("api/v4/orderdetails", "account", UserLiveData.getInstance().getValue().getUsername(),
                "orderno", PayVipEntry.getInstance().mOrderNo).getAsJsonObject("order");
        assertEquals(PayWay.WX.getValue(), order.get("paymethod").getAsString());
    }

    /** An installed app of that package name, as the pay library's install checks see it. */
    public static PackageInfo packageInfo(String name) {
        // Only the package names and one signature are filled in; the rest of the PackageInfo
        // keeps its defaults.
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        // A signing certificate of its own, which the WeChat SDK compares with WeChat's.
        info.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature("0a0b0c0d")};
        return info;
    }
}
