/*
 * Pays a print order once through OrderRepository, then pays the same order number again through
 * the unpaid-order detail view model, against the shared replacement server. The detail reports
 * its result through a PhotoDetailCallback navigator, which the test turns into an AtomicReference
 * it can wait on. The test then checks that the loaded order is stored in CartHolder and asks the
 * server for the order's pay state.
 */
package app.main.common.data.repository;

import app.module.core.ui.print.CartHolder;
import app.module.main.network.api.AddressRepository;
import app.module.main.network.api.OrderApiTest;

import com.bravotra.aicapture.model.http.bean.AppOrderResp;
import com.bravotra.aicapture.model.http.bean.AppendForOrder;
import com.bravotra.aicapture.ui.print.PrintOrderDetailViewWAitPayModel;

import app.capture.core.ui.PhotoDetailCallback;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Paying an unpaid print order again from its detail against the replacement server (the checkout
 * itself: CartCheckoutTest).
 */
@RunWith(RobolectricTestRunner.class)
public class PrintCheckoutTest {
    /**
     * Static, so every test in the class uses the one server fetched in startServer.
     */
    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server for the whole test run (a server per class would reuse ports under kept-alive
        // connections of the app's HTTP client).
        stubs.server.ServerClient.ensureServer();
        server = ReplacementServer.current();
    }


    @Before
    public void signIn() throws Exception {
        // The singletons are cleared before signing in. The getInstance calls below then build
        // fresh instances instead of reusing ones that hold another test's session or cart.
        CartHolder.instance = null;
        OrderRepository.instance = null;
        AddressRepository.instance = null;
        OrderApiTest.signIn(server, "13900004444");
    }

    @Test
    public void payingAnUnpaidPrintOrderAgainKeepsItsNumberAndLeavesItUnpaid() throws Exception {
        // Creates the order that the second payment refers to; its order number is reused below.
        AppOrderResp first = OrderApiTest.await(OrderRepository.getInstance().payOrder(new AppendForOrder(), "alipay", 12.0f));
        assertTrue(first.isSuccess());

        PrintOrderDetailViewWAitPayModel detail = new PrintOrderDetailViewWAitPayModel();
        // Atomic because the callbacks may run on another thread while waitUntil polls it.
        java.util.concurrent.atomic.AtomicReference<AppOrderResp> loaded = new java.util.concurrent.atomic.AtomicReference<>();
        // Only the two order callbacks record anything. Both store the order, so either a load or
        // an update ends the wait.
        detail.setNavigator(new PhotoDetailCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void save() {
            }

            @Override
            public void onOrderLoaded(AppOrderResp order) {
                loaded.set(order);
            }

            @Override
            public void onOrderUpdated(AppOrderResp order) {
                loaded.set(order);
            }

            @Override
            public void onLoadFailed() {
            }

            @Override
            public void onLoadingChanged(boolean loading) {
            }
        });
        detail.pay(first.getOrderno(), "alipay", 12.0f);
        // Stops on either outcome: a delivered order or a pay error code. The assertNotNull right
        // after fails in the error case.
        OrderApiTest.waitUntil(() -> loaded.get() != null || detail.payErrorCode.getValue() != null);

        assertNotNull(loaded.get());
        assertEquals(first.getOrderno(), loaded.get().getOrderno());
        // Same instance, so the detail must have handed the exact order it received to the cart
        // holder.
        assertSame(loaded.get(), CartHolder.getInstance().appOrder);
        // Queried through the repository's orderApi for the same user and order number, after both
        // payments have gone through.
        assertEquals(10032, OrderApiTest.await(OrderRepository.getInstance().orderApi
                .getPayOrderState("13900004444", first.getOrderno())).getCode());
    }
}
