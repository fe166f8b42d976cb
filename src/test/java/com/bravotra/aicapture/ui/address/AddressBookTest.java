package com.bravotra.aicapture.ui.address;

import androidx.lifecycle.LiveData;

import com.bravotra.aicapture.model.http.bean.AddressBaseBean;
import com.bravotra.aicapture.model.http.bean.BaseResp;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.module.main.network.api.AddressRepository;
import app.module.main.network.api.OrderApiTest;
import stubs.server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The address book's view models against the replacement server: an address without a name or a
 * phone is refused and not stored; a full one is saved and listed.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {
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
        AddressRepository.instance = null;
        OrderApiTest.signIn(server, "13900002222");
    }

    @Test
    public void addressWithoutNameOrPhoneIsRefusedAndFullOneIsSaved() throws Exception {
        AddAddressViewModel form = new AddAddressViewModel();
        assertFalse(answer(form.saveNewAddress("13911112222", "人民路 1 号", "上海,上海市,黄浦区", "", 1)).isSuccess());
        assertFalse(answer(form.saveNewAddress("", "人民路 1 号", "上海,上海市,黄浦区", "张三", 1)).isSuccess());
        assertEquals(0, addresses().getAddress().size());

        assertTrue(answer(form.saveNewAddress("13911112222", "人民路 1 号", "上海,上海市,黄浦区", "张三", 0)).isSuccess());
        AddressBaseBean book = addresses();
        assertEquals(1, book.getAddress().size());
        AddressBaseBean.AddressBean saved = book.getAddress().get(0);
        assertEquals("张三", saved.getContact_name());
        assertEquals("13911112222", saved.getContact_mobile());
        assertEquals("人民路 1 号", saved.getAddress_detail());
        // The first address becomes the default one.
        assertEquals(1, saved.getIs_default());
    }

    private static BaseResp answer(LiveData<BaseResp> reply) throws Exception {
        OrderApiTest.waitUntil(() -> reply.getValue() != null);
        return reply.getValue();
    }

    private static AddressBaseBean addresses() throws Exception {
        EditAddressViewModel book = new EditAddressViewModel();
        book.loadAddresses();
        OrderApiTest.waitUntil(() -> book.addressList.getValue() != null);
        assertNotNull(book.addressList.getValue());
        return book.addressList.getValue();
    }
}
