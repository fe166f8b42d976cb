/*
 * Tests the print order detail screen against the replacement server. printOrder() adds a default
 * address, stores its id in CartHolder and creates a 12.0 Alipay print order through
 * OrderRepository. open() then starts PrintOrderDetailActivity and waits until it has loaded the
 * order. The tests move the order along on the server through ServerClient and reopen the screen
 * to see each state, or act through the screen and check the server's answer. setUp resets the
 * singletons, signs the user in and builds a fresh database, so each test works on its own new
 * order.
 */
package com.bravotra.aicapture.ui.print;

import android.os.Looper;

import app.main.common.data.repository.OrderRepository;
import app.module.core.ui.print.CartHolder;
import app.module.main.network.api.OrderApiTest;
import app.photo.core.ui.order.OrderState;

import com.bravotra.aicapture.model.http.bean.AppOrderResp;
import com.bravotra.aicapture.model.http.bean.AppendForOrder;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ReplacementServer;
import stubs.server.ServerClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A print order's detail screen against the replacement server: it opens with the order's number,
 * address and unpaid state; paying it with Alipay, whose stand-in user leaves, leaves it unpaid;
 * paid, it awaits shipping; once shipped, confirming receipt marks it received on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintOrderDetailTest {
    /**
     * Account used by every test; each test makes a new order for it.
     */
    private static final String PHONE = "13900006666";
    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        ServerClient.ensureServer();
        server = ReplacementServer.current();
    }

    @Before
    public void setUp() throws Exception {
        CartHolder.instance = null;
        OrderRepository.instance = null;
        // Cleared so an OrderState flag set by an earlier test does not carry into this one.
        OrderState.getInstance().fromDetail = false;
        OrderApiTest.signIn(server, PHONE);
        // The app builds its database at start (after the agreement); the screen reads sizes from it.
        app.core.data.database.AppDatabaseHolder.database = androidx.room.Room.inMemoryDatabaseBuilder(
                RuntimeEnvironment.getApplication(), com.bravotra.repository.database.AppDatabase.class)
                .allowMainThreadQueries().build();
    }

    /** A print order made at checkout, delivered to the user's (first, so default) address. */
    private static AppOrderResp printOrder() throws Exception {
        // Token of the user setUp signed in, needed by both address calls.
        String token = com.bravotra.loginandpaylib.entity.UserLiveData.getInstance().getValue().usertoken;
        OrderApiTest.post("api/v4/idphoto/user-address/update", "account", PHONE,
                "usertoken", token,
                "contact_name", "赵六", "contact_mobile", "13933330000", "address_city", "广东,广州市,天河区",
                "address_detail", "天河路 3 号", "is_default", "1");
        // The first address in the list is the one just posted with is_default 1; its id goes into
        // CartHolder before the order is made.
        CartHolder.getInstance().addressId = OrderApiTest.post("api/v4/idphoto/user-address", "account", PHONE, "usertoken", token)
                .getAsJsonArray("address").get(0).getAsJsonObject().get("id").getAsInt();
        // An empty AppendForOrder paid with alipay at 12.0; if the call fails, the assert message
        // carries the server's text.
        AppOrderResp order = OrderApiTest.await(OrderRepository.getInstance().payOrder(new AppendForOrder(), "alipay", 12.0f));
        assertTrue(order.getMessage(), order.isSuccess());
        return order;
    }

    private static PrintOrderDetailActivity open() throws Exception {
        // Built with no intent. The test polls until order is set, then idles so the views are
        // filled before they are read.
        PrintOrderDetailActivity activity = Robolectric.buildActivity(PrintOrderDetailActivity.class).setup().get();
        OrderApiTest.waitUntil(() -> activity.order != null);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static int payState(String orderNo) throws Exception {
        // The server's pay-state code for the order, which the tests compare against 10032.
        return OrderApiTest.await(OrderRepository.getInstance().orderApi.getPayOrderState(PHONE, orderNo)).getCode();
    }

    @Test
    public void theDetailOfAnOrderOpensWithItsNumberAddressAndState() throws Exception {
        AppOrderResp order = printOrder();
        PrintOrderDetailActivity activity = open();

        assertEquals(order.getOrderno(), activity.binding.detailDivider.getText().toString());
        assertEquals("赵六  13933330000", activity.binding.nameText.getText().toString());
        assertEquals("广东,广州市,天河区天河路 3 号", activity.binding.titleText.getText().toString());
        assertEquals("此订单待支付", activity.binding.discountText.getText().toString());
    }

    @Test
    public void aPaymentAttemptLeavesTheOrderUnpaid() throws Exception {
        AppOrderResp order = printOrder();
        CartCheckoutTest.alipayLeft();
        PrintOrderDetailActivity activity = open();

        // Pays the same 12.0 the order was made for; the 取消支付 toast marks the payment as left.
        activity.onPayConfirmed("alipay", 12.0f);
        OrderApiTest.waitUntil(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(10032, payState(order.getOrderno()));
    }

    @Test
    public void aPaidOrderAwaitsShippingAndReceiptOfTheShippedOneIsConfirmed() throws Exception {
        AppOrderResp order = printOrder();
        // Payment is confirmed directly on the server, bypassing the app's payment, and the screen
        // is then opened fresh to read the new state.
        ServerClient.confirmPayment(order.getOrderno());
        PrintOrderDetailActivity paid = open();
        assertEquals("此订单已付款", paid.binding.discountText.getText().toString());
        assertEquals(paid.getString(com.bravotra.aicapture.R.string.text_estimated_sending_time),
                paid.binding.createTimeText.getText().toString());

        // Shipped on the server, then a new screen is opened to read the shipped order.
        ServerClient.shipOrder(order.getOrderno());
        PrintOrderDetailActivity activity = open();
        assertTrue(activity.binding.actionButton.isEnabled());

        activity.binding.actionButton.performClick();
        // Confirming receipt must bring the express status to 2, the value also checked on the
        // server below.
        OrderApiTest.waitUntil(() -> activity.order.getExpress().getExpress_status() == 2);

        // Once received, the button is disabled, so it can't be pressed again.
        assertTrue(!activity.binding.actionButton.isEnabled());
        com.bravotra.loginandpaylib.entity.response.UserInfo user = com.bravotra.loginandpaylib.entity.UserLiveData.getInstance().getValue();
        // Reads the order back with the user's name and token, so the status comes from the server
        // rather than the screen.
        assertEquals(2, OrderApiTest.await(app.module.main.network.api.SizeAdapter.getInstance().orderApi
                .getOrderData(user.username, user.usertoken, order.getOrderno())).getOrder().getExpress().getExpress_status());
    }
}
