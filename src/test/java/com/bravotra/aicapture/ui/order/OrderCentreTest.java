/*
 * Tests OrderViewModel directly, without its screen, and reuses MyOrderScreenTest's open, layOut
 * and numbers where the full order centre is needed. Orders are made through OrderRepository or
 * the server's pay endpoint. The model's refresh or cancel is then awaited by polling its
 * LiveData. The VIP test chains many steps: sign-in, a confirmed VIP payment, a user refresh, a
 * database and album folder, an unpaid e-photo order, the centre's pay button, and finally the
 * album and cart screens. Each step waits for the previous step's effect. Every test starts with
 * the cart and order repository singletons cleared and PHONE signed in.
 */
package com.bravotra.aicapture.ui.order;

import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import app.common.base.core.util.AppUtils2;
import app.capture.core.ui.PhotoDetailCallback;
import app.core.data.database.AppDatabaseHolder;
import app.main.common.data.repository.OrderRepository;
import app.module.core.ui.print.CartHolder;
import app.module.main.network.api.OrderApiTest;
import app.module.main.network.api.SizeAdapter;
import app.photo.core.ui.order.OrderFragment;
import app.photo.core.ui.order.OrderState;
import app.photo.core.util.AlbumSaver;

import com.bravotra.aicapture.model.http.bean.AppOrderResp;
import com.bravotra.aicapture.model.http.bean.AppendForOrder;
import com.bravotra.aicapture.model.http.bean.PayRequestBean;
import com.bravotra.aicapture.model.order.OrderInfo;
import com.bravotra.aicapture.R;
import com.bravotra.aicapture.ui.EPhotoDetailActivityTest;
import com.bravotra.aicapture.ui.album.AlbumActivity;
import com.bravotra.aicapture.ui.edit.EditScreenSupport;
import com.bravotra.aicapture.ui.print.CartActivity;
import com.bravotra.loginandpaylib.LoginEntry;
import com.bravotra.loginandpaylib.entity.UserLiveData;
import com.bravotra.loginandpaylib.listener.OnInitUserInfoListener;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import stubs.server.ReplacementServer;
import stubs.server.ServerClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order centre's view model against the replacement server: the orders made there show up in
 * its e-photo and print lists, and cancelling one there cancels it on the server and drops it from
 * the print list. A VIP's 去支付 on an unpaid photo order settles it and saves its photo to 我的证件照.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderCentreTest {
    private static final String PHONE = "13900005555";
    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        stubs.server.ServerClient.ensureServer();
        server = ReplacementServer.current();
    }

    @Before
    public void signIn() throws Exception {
        // The cart's chosen address belongs to whoever used the cart before.
        app.module.core.ui.print.CartHolder.instance = null;
        // Cleared so the next getInstance call makes a new repository instead of one from an
        // earlier test.
        OrderRepository.instance = null;
        OrderApiTest.signIn(server, PHONE);
    }

    @Test
    public void ordersMadeOnTheServerAreListed() throws Exception {
        String photoOrder = newOrder("photo_electronic");
        // A print order made from an empty AppendForOrder at 12.0. The assert shows the server
        // accepts it, and the test checks only which list it lands in.
        AppOrderResp printOrder = OrderApiTest.await(OrderRepository.getInstance().payOrder(new AppendForOrder(), "alipay", 12.0f));
        assertTrue(printOrder.isSuccess());

        OrderViewModel model = newModel();
        // The two arguments are passed as they stand; the cancel test queries getPrintOrders with
        // the same pair. The wait needs both LiveData values set, not just one.
        model.refreshUserInfo(1, 99);
        OrderApiTest.waitUntil(() -> model.mEPhotoListData.getValue() != null && model.mPrintListData.getValue() != null);

        assertTrue(numbers(model.mEPhotoListData.getValue()).contains(photoOrder));
        assertFalse(numbers(model.mEPhotoListData.getValue()).contains(printOrder.getOrderno()));
        assertTrue(numbers(model.mPrintListData.getValue()).contains(printOrder.getOrderno()));
    }

    @Test
    public void cancellingAnOrderCancelsItOnTheServer() throws Exception {
        AppOrderResp printOrder = OrderApiTest.await(OrderRepository.getInstance().payOrder(new AppendForOrder(), "alipay", 12.0f));
        assertTrue(printOrder.isSuccess());
        // Cleared first, so the check at the end can only see a list the model sets after the
        // cancel. If the model never sets one, numbers throws on the null.
        OrderState.getInstance().pendingOrder = null;

        OrderViewModel model = newModel();
        // mIsRefresh turning TRUE marks the end of the cancel, so the checks below run only after
        // it.
        model.cancelOrder(printOrder.getOrderno(), true);
        OrderApiTest.waitUntil(() -> Boolean.TRUE.equals(model.mIsRefresh.getValue()));

        // Checked in three places: the server's order state, OrderState's list, and a fresh
        // print-order query through SizeAdapter.
        assertEquals(10033, OrderApiTest.await(OrderRepository.getInstance().orderApi
                .getPayOrderState(PHONE, printOrder.getOrderno())).getCode());
        assertFalse(numbers(OrderState.getInstance().pendingOrder).contains(printOrder.getOrderno()));
        assertFalse(numbers(OrderApiTest.await(SizeAdapter.getInstance().getPrintOrders(1, 99))).contains(printOrder.getOrderno()));
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aVipsPayOnAnUnpaidPhotoOrderSettlesItAndSavesItsPhoto() throws Exception {
        // a year of VIP, paid at the provider (the test's own paid notice), then the app's user refresh
        OrderApiTest.signIn(server, "13900005556");
        // A second account keeps the VIP purchase off PHONE. The account name is read from
        // UserLiveData after sign-in, and every call below sends it.
        String account = UserLiveData.getInstance().getValue().username;
        // confirmPayment marks the vip_year order paid on the server. initUserInfo then reloads
        // the user so the app sees the new status.
        assertTrue(ServerClient.confirmPayment(OrderApiTest.post("api/v4/payapporder", "account", account,
                "paymethod", "alipay", "orderpackinfo", "vip_year").get("orderno").getAsString()));
        AtomicBoolean refreshed = new AtomicBoolean();
        LoginEntry.getInstance().initUserInfo(new OnInitUserInfoListener() {
            @Override
            public void success() {
                refreshed.set(true);
            }

            @Override
            public void failed() {
            }
        });
        // The failure callback does nothing, so a failed refresh leaves refreshed false and the
        // wait never succeeds.
        OrderApiTest.waitUntil(refreshed::get);
        // The database and album folder are in place before the pay click, because the settled
        // photo is looked for in the Photo table below.
        AppDatabaseHolder.database = androidx.room.Room.inMemoryDatabaseBuilder(
                RuntimeEnvironment.getApplication(), com.bravotra.repository.database.AppDatabase.class)
                .allowMainThreadQueries().build();
        EditScreenSupport.storeServerSizes(2);
        AlbumSaver.getInstance().albumDir = folder.newFolder("album").getPath();
        String orderNo = EPhotoDetailActivityTest.ephotoOrder("101");

        // 我的订单: the order's 去支付
        OrderFragment fragment = MyOrderScreenTest.open();
        MyOrderScreenTest.layOut(fragment.binding.itemList);
        int row = MyOrderScreenTest.numbers(fragment.ephotoAdapter.getData()).indexOf(orderNo);
        // Reset so the pay click is not dropped as a repeat of an earlier click.
        AppUtils2.lastClickTime = 0;
        fragment.binding.itemList.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_order_pay).performClick();
        // The first sign that the order has settled is a Photo row titled 一寸, read straight from
        // the table with a raw query.
        OrderApiTest.waitUntil(() -> {
            try (Cursor c = AppDatabaseHolder.database.query("SELECT title FROM Photo", null)) {
                return c.moveToFirst() && "一寸".equals(c.getString(0));
            }
        });
        // The server's state for the order must also report success, not just the local save.
        assertTrue(OrderApiTest.await(OrderRepository.getInstance().orderApi.getPayOrderState(account, orderNo)).isSuccess());
        // The row's status text updates later, so the list is laid out again on every poll before
        // its status is read.
        OrderApiTest.waitUntil(() -> {
            MyOrderScreenTest.layOut(fragment.binding.itemList);
            View v = fragment.binding.itemList.findViewHolderForAdapterPosition(
                    MyOrderScreenTest.numbers(fragment.ephotoAdapter.getData()).indexOf(orderNo)).itemView;
            return "已完成".equals(((TextView) v.findViewById(R.id.tv_order_status)).getText().toString());
        });

        // 我的证件照 shows it, and its 加入购物车 opens the cart with that photo
        AlbumActivity photos = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        // The album loads its fragments and sizes asynchronously; countText is clicked only once
        // there is one fragment and at least one size.
        OrderApiTest.waitUntil(() -> photos.fragments.size() == 1 && !photos.sizes.isEmpty());
        photos.binding.countText.performClick();
        ActivityController<CartActivity> cart = Robolectric.buildActivity(CartActivity.class,
                shadowOf(photos).getNextStartedActivity()).setup();
        // The cart fills its selected items asynchronously from the Intent it was started with.
        OrderApiTest.waitUntil(() -> !CartHolder.getInstance().selectedItems.isEmpty());
        assertEquals("一寸", CartHolder.getInstance().selectedItems.get(0).idSize.id);
        // The cart activity is taken through pause, stop and destroy so it does not stay alive
        // into later tests.
        cart.pause().stop().destroy();
    }

    /** The view model holds its navigator weakly: the test keeps it. */
    private PhotoDetailCallback navigator;

    /**
     * Each call replaces the navigator field, so the latest model's navigator stays reachable
     * while its test runs.
     */
    private OrderViewModel newModel() {
        OrderViewModel model = new OrderViewModel();
        navigator = new PhotoDetailCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void save() {
            }

            @Override
            public void onOrderLoaded(AppOrderResp order) {
            }

            @Override
            public void onOrderUpdated(AppOrderResp order) {
            }

            @Override
            public void onLoadFailed() {
            }

            @Override
            public void onLoadingChanged(boolean loading) {
            }
        };
        model.setNavigator(navigator);
        return model;
    }

    /**
     * Reads an OrderInfo's order list, unlike MyOrderScreenTest.numbers, which takes adapter rows.
     * A null OrderInfo throws.
     */
    private static List<String> numbers(OrderInfo info) {
        List<String> numbers = new ArrayList<>();
        for (OrderInfo.OrderlistBean o : info.getOrderlist()) {
            numbers.add(o.getOrderno());
        }
        return numbers;
    }

    private static String newOrder(String pack) throws Exception {
        // The sign is built only after account, paymethod and orderpackinfo are filled in. The
        // request goes to orderApi.payAppOrder directly, not through the repository's payOrder.
        PayRequestBean request = new PayRequestBean();
        request.account = UserLiveData.getInstance().getValue().username;
        request.paymethod = "alipay";
        request.orderpackinfo = pack;
        request.buildDataSign();
        AppOrderResp resp = OrderApiTest.await(OrderRepository.getInstance().orderApi.payAppOrder(request));
        // The server's message becomes the assertion text, so a refused order shows why it was
        // refused.
        assertTrue(resp.getMessage(), resp.isSuccess());
        return resp.getOrderno();
    }
}
