/*
 * Runs the app's order APIs against a replacement server that is started once for the whole run,
 * with a fixed phone signed in before each test. Its static helpers are shared with other test
 * classes. signIn logs a phone in by SMS code and hands the user to the login library, newOrder
 * makes an order through the pay-order call, and await turns a Flowable into its first item or an
 * AssertionError. post sends a raw form, and waitUntil polls while idling the main looper. Orders
 * made by one test stay on the server for later tests.
 */
package app.module.main.network.api;

import android.app.Application;
import android.os.Looper;

import app.base.common.net.api.HttpManager;

import com.bravotra.aicapture.model.http.bean.AppOrderResp;
import com.bravotra.aicapture.model.http.bean.BaseResp;
import com.bravotra.aicapture.model.http.bean.PayRequestBean;
import com.bravotra.aicapture.model.http.bean.PrintOrderItem;
import com.bravotra.aicapture.model.order.OrderInfo;
import com.bravotra.loginandpaylib.LoginEntry;
import com.bravotra.loginandpaylib.config.LoginLibProperty;
import com.bravotra.loginandpaylib.entity.UserLiveData;
import com.bravotra.loginandpaylib.utils.LoginLibSp;
import com.bravotra.loginandpaylib.entity.response.UserInfo;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import app.support.rx.flow.RequestHelper;
import com.alvaza.base.http.NameValuePair;
import com.alvaza.base.net.HttpClient;
import io.reactivex.Flowable;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.server.ReplacementServer;
import stubs.server.ServerClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order jobs through the app's own order APIs against the replacement server: orders made
 * there are listed and their detail opens; cancelling changes the order's state there; an order
 * that nobody paid stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)

public class OrderApiTest {
    private static ReplacementServer server;
    private static final String PHONE = "13900001111";

    @BeforeClass
    public static void startServer() throws Exception {
        // One server for the whole run: the app keeps its clients, so every test uses the same one.
        ServerClient.ensureServer();
        server = ReplacementServer.current();
    }


    @Before
    public void signIn() throws Exception {
        signIn(server, PHONE);
    }

    /** Signs PHONE in on the server (SMS code login) and hands the user to the login library. */
    public static void signIn(ReplacementServer server, String PHONE) throws Exception {
        // Resetting these singletons makes the HTTP, order and login layers rebuild with the user
        // signed in below, instead of keeping clients from an earlier sign-in.
        HttpManager.instance = null;
        SizeAdapter.instance = null;
        LoginLibSp.sp = null;
        LoginEntry.sInstance = null;
        LoginEntry.getInstance().init(RuntimeEnvironment.getApplication(), LoginLibProperty.builder()
                .withAndroidId("robolectric-android-id").withProductInfo("1").build());
        // Asks the server to issue a code for the phone. The next call logs in with the code that
        // ServerClient reads back for it.
        post("api/v4/safsmsverify", "account", PHONE);
        JsonObject reply = post("api/v4/safloginquick", "account", PHONE, "smscode", ServerClient.smsCode(PHONE));
        // The whole reply is used as the failure message, so a refused login shows the server's
        // answer.
        assertNotNull(reply.toString(), reply.getAsJsonObject("userinfo"));
        JsonObject info = reply.getAsJsonObject("userinfo");
        UserInfo user = new UserInfo();
        user.username = info.get("username").getAsString();
        user.usertoken = info.get("usertoken").getAsString();
        // The app's calls read the user from here. newOrder takes its account name from it, so
        // signIn must run first.
        UserLiveData.getInstance().setValue(user);
    }

    @Test
    public void createdOrdersAreListedAndTheirDetailOpens() throws Exception {
        String first = newOrder("photo_electronic");
        String second = newOrder("photo_electronic");

        OrderInfo list = await(SizeAdapter.getInstance().getOnlineOrders(1, 20));
        assertTrue(list.isSuccess());
        List<String> numbers = new ArrayList<>();
        // The list holds this phone's orders from every test so far, so only membership is
        // checked, not order or size.
        for (Object o : list.getOrderlist()) {
            numbers.add(((OrderInfo.OrderlistBean) o).getOrderno());
        }
        assertTrue(numbers.contains(first));
        assertTrue(numbers.contains(second));

        UserInfo user = UserLiveData.getInstance().getValue();
        PrintOrderItem detail = await(SizeAdapter.getInstance().orderApi.getOrderData(user.username, user.usertoken, second));
        assertTrue(detail.isSuccess());
        assertNotNull(detail.getOrder());
        assertEquals(second, detail.getOrder().getOrderno());
    }

    @Test
    public void cancellingAnOrderChangesItsStateOnTheServer() throws Exception {
        String orderNo = newOrder("photo_electronic");
        UserInfo user = UserLiveData.getInstance().getValue();

        BaseResp cancel = await(HttpManager.getInstance().orderApi.cancelOrder(user.username, user.usertoken, orderNo));
        assertTrue(cancel.isSuccess());

        BaseResp state = await(HttpManager.getInstance().orderApi.getPayOrderState(user.username, orderNo));
        // 10033 is the state the server gives for this cancelled order, unlike 10032 for the
        // unpaid order below.
        assertEquals(10033, state.getCode());
        // A cancelled order can't be cancelled again.
        assertFalse(await(HttpManager.getInstance().orderApi.cancelOrder(user.username, user.usertoken, orderNo)).isSuccess());
    }

    @Test
    public void anOrderNobodyPaidStaysUnpaid() throws Exception {
        String orderNo = newOrder("print_one");
        UserInfo user = UserLiveData.getInstance().getValue();
        BaseResp state = await(HttpManager.getInstance().orderApi.getPayOrderState(user.username, orderNo));
        assertFalse(state.isSuccess());
        assertEquals(10032, state.getCode());
    }

    @Test
    public void queryValuesWithAmpersandEqualsOrHashArriveWhole() {
        // buildUrl must percent-encode the value. Otherwise & would start a new parameter, = would
        // be split into it, and # would cut the query off as a fragment.
        HttpUrl url = HttpUrl.get(HttpClient.buildUrl(System.getProperty("app.server.url") + "api/query",
                new NameValuePair("remark", "a&b=c#d"), new NameValuePair("page", "1")));
        assertEquals("a&b=c#d", url.queryParameter("remark"));
        assertEquals("1", url.queryParameter("page"));
    }

    /** An order made through the app's pay-order call, as the cashiers make them. */
    public static String newOrder(String pack) throws Exception {
        // The account comes from UserLiveData, so a user must already be signed in. All fields are
        // filled before buildDataSign runs.
        PayRequestBean request = new PayRequestBean();
        request.account = UserLiveData.getInstance().getValue().username;
        request.paymethod = "alipay";
        request.orderpackinfo = pack;
        request.buildDataSign();
        AppOrderResp resp = await(HttpManager.getInstance().orderApi.payAppOrder(request));
        // If the order is refused, the server's message becomes the failure text.
        assertTrue(resp.getMessage(), resp.isSuccess());
        return resp.getOrderno();
    }

    public static <T> T await(Flowable<T> call) throws Exception {
        AtomicReference<T> value = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        // Only the item and error callbacks are handled. A call that completes without an item
        // sets neither, so the wait below times out after 15 s.
        RequestHelper.prepare(call).subscribe(value::set, error::set);
        waitUntil(() -> value.get() != null || error.get() != null);
        if (error.get() != null) {
            // The error is wrapped so the test fails with it as the cause instead of returning
            // null.
            throw new AssertionError(error.get());
        }
        return value.get();
    }

    public static JsonObject post(String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // fields alternates name and value, so ("account", PHONE) becomes one form field. An odd
        // count reads past the end of the array on the last name.
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        // A fresh OkHttpClient bypasses the app's own clients. The path is appended to the
        // app.server.url property as it is, so that property must end in a slash.
        Request request = new Request.Builder().url(System.getProperty("app.server.url") + path).post(form.build()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            // The body must parse as a JSON object. The response is closed by try-with-resources
            // once it has been read.
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        // The condition is checked before the deadline, so a condition that turns true in the last
        // round still passes.
        while (!condition.call()) {
            // Idling runs anything posted to the main looper, such as results observed there,
            // before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // A 20 ms pause between checks keeps the loop from spinning while the network call is
            // in flight.
            Thread.sleep(20);
        }
    }
}
