package com.bravotra.aicapture.ui.order;

import app.capture.core.ui.PhotoDetailCallback;
import app.main.common.data.repository.OrderRepository;
import app.module.main.network.api.OrderApiTest;
import app.module.main.network.api.SizeAdapter;
import app.photo.core.ui.order.OrderState;

import com.bravotra.aicapture.model.http.bean.AppOrderResp;
import com.bravotra.aicapture.model.http.bean.AppendForOrder;
import com.bravotra.aicapture.model.http.bean.PayRequestBean;
import com.bravotra.aicapture.model.order.OrderInfo;
import com.bravotra.loginandpaylib.entity.UserLiveData;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The order centre's view model against the replacement server: the orders made there show up in
 * its e-photo and print lists, and cancelling one there cancels it on the server and drops it from
 * the print list.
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
        OrderRepository.instance = null;
        OrderApiTest.signIn(server, PHONE);
    }

    @Test
    public void ordersMadeOnTheServerAreListed() throws Exception {
        String photoOrder = newOrder("photo_electronic");
        AppOrderResp printOrder = OrderApiTest.await(OrderRepository.getInstance().payOrder(new AppendForOrder(), "alipay", 12.0f));
        assertTrue(printOrder.isSuccess());

        OrderViewModel model = newModel();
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
        OrderState.getInstance().pendingOrder = null;

        OrderViewModel model = newModel();
        model.cancelOrder(printOrder.getOrderno(), true);
        OrderApiTest.waitUntil(() -> Boolean.TRUE.equals(model.mIsRefresh.getValue()));

        assertEquals(10033, OrderApiTest.await(OrderRepository.getInstance().orderApi
                .getPayOrderState(PHONE, printOrder.getOrderno())).getCode());
        assertFalse(numbers(OrderState.getInstance().pendingOrder).contains(printOrder.getOrderno()));
        assertFalse(numbers(OrderApiTest.await(SizeAdapter.getInstance().getPrintOrders(1, 99))).contains(printOrder.getOrderno()));
    }

    /** The view model holds its navigator weakly: the test keeps it. */
    private PhotoDetailCallback navigator;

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

    private static List<String> numbers(OrderInfo info) {
        List<String> numbers = new ArrayList<>();
        for (OrderInfo.OrderlistBean o : info.getOrderlist()) {
            numbers.add(o.getOrderno());
        }
        return numbers;
    }

    private static String newOrder(String pack) throws Exception {
        PayRequestBean request = new PayRequestBean();
        request.account = UserLiveData.getInstance().getValue().username;
        request.paymethod = "alipay";
        request.orderpackinfo = pack;
        request.buildDataSign();
        AppOrderResp resp = OrderApiTest.await(OrderRepository.getInstance().orderApi.payAppOrder(request));
        assertTrue(resp.getMessage(), resp.isSuccess());
        return resp.getOrderno();
    }
}
