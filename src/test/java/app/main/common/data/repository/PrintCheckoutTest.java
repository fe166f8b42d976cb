package app.main.common.data.repository;

import app.module.core.ui.print.CartHolder;
import app.module.main.network.api.AddressRepository;
import app.module.main.network.api.OrderApiTest;
import app.module.main.network.api.SizeAdapter;

import com.bravotra.aicapture.model.http.bean.AddressBaseBean;
import com.bravotra.aicapture.model.http.bean.AppOrderResp;
import com.bravotra.aicapture.model.http.bean.AppendForOrder;
import com.bravotra.aicapture.model.order.OrderInfo;
import com.bravotra.aicapture.ui.address.AddAddressViewModel;
import com.bravotra.aicapture.ui.address.EditAddressViewModel;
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
 * The print checkout against the replacement server: with an address picked in the address book
 * (not the default one), the order made at checkout is a print order delivered there, unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintCheckoutTest {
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
        CartHolder.instance = null;
        OrderRepository.instance = null;
        AddressRepository.instance = null;
        OrderApiTest.signIn(server, "13900004444");
    }

    @Test
    public void checkoutCreatesAPrintOrderWithTheChosenAddress() throws Exception {
        AddAddressViewModel form = new AddAddressViewModel();
        save(form, "13911110000", "默认路 1 号", "北京,北京市,东城区", "李四");
        save(form, "13922220000", "选择路 2 号", "上海,上海市,黄浦区", "王五");
        EditAddressViewModel book = new EditAddressViewModel();
        book.loadAddresses();
        OrderApiTest.waitUntil(() -> CartHolder.getInstance().addressLiveData.getValue() != null);
        AddressBaseBean.AddressBean chosen = null;
        for (AddressBaseBean.AddressBean a : CartHolder.getInstance().addressLiveData.getValue().getAddress()) {
            if (a.getIs_default() != 1) {
                chosen = a;
            }
        }
        assertNotNull(chosen);
        CartHolder.getInstance().addressId = chosen.getId();

        AppOrderResp order = OrderApiTest.await(OrderRepository.getInstance().payOrder(new AppendForOrder(), "alipay", 12.0f));
        assertTrue(order.getMessage(), order.isSuccess());
        assertSame(order, CartHolder.getInstance().orderResp);

        OrderInfo prints = OrderApiTest.await(SizeAdapter.getInstance().getPrintOrders(1, 20));
        OrderInfo.OrderlistBean listed = null;
        for (OrderInfo.OrderlistBean o : prints.getOrderlist()) {
            if (o.getOrderno().equals(order.getOrderno())) {
                listed = o;
            }
        }
        assertNotNull(listed);
        assertEquals("王五", listed.getAddress().getContact_name());
        assertEquals("13922220000", listed.getAddress().getContact_mobile());
        assertEquals(10032, OrderApiTest.await(OrderRepository.getInstance().orderApi
                .getPayOrderState("13900004444", order.getOrderno())).getCode());
    }

    @Test
    public void payingAnUnpaidPrintOrderAgainKeepsItsNumberAndLeavesItUnpaid() throws Exception {
        AppOrderResp first = OrderApiTest.await(OrderRepository.getInstance().payOrder(new AppendForOrder(), "alipay", 12.0f));
        assertTrue(first.isSuccess());

        PrintOrderDetailViewWAitPayModel detail = new PrintOrderDetailViewWAitPayModel();
        java.util.concurrent.atomic.AtomicReference<AppOrderResp> loaded = new java.util.concurrent.atomic.AtomicReference<>();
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
        OrderApiTest.waitUntil(() -> loaded.get() != null || detail.payErrorCode.getValue() != null);

        assertNotNull(loaded.get());
        assertEquals(first.getOrderno(), loaded.get().getOrderno());
        assertSame(loaded.get(), CartHolder.getInstance().appOrder);
        assertEquals(10032, OrderApiTest.await(OrderRepository.getInstance().orderApi
                .getPayOrderState("13900004444", first.getOrderno())).getCode());
    }

    private static void save(AddAddressViewModel form, String phone, String detail, String city, String name) throws Exception {
        androidx.lifecycle.LiveData<com.bravotra.aicapture.model.http.bean.BaseResp> reply = form.saveNewAddress(phone, detail, city, name, 0);
        OrderApiTest.waitUntil(() -> reply.getValue() != null);
        assertTrue(reply.getValue().isSuccess());
    }
}
