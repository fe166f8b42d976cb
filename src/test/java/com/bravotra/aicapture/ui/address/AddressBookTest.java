package com.bravotra.aicapture.ui.address;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.common.base.core.util.AppUtils2;
import app.main.ui.databinding.ItemInfoBinding;
import app.module.core.ui.print.CartHolder;

import com.bravotra.aicapture.model.http.bean.AddressBaseBean;
import com.bravotra.aicapture.model.http.bean.BaseResp;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.module.main.network.api.AddressRepository;
import app.module.main.network.api.OrderApiTest;
import stubs.server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The address book against the replacement server: an address without a name or a phone is
 * refused and not stored; a full one is saved and listed; two addresses added in the form and one
 * of them edited there are listed in the book as edited; a delete the server refuses keeps the form.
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
        CartHolder.instance = null;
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

    @Test
    public void addressesAddedAndEditedInTheFormAreListedInTheBook() throws Exception {
        OrderApiTest.signIn(server, "13900002223");
        ActivityController<EditAddressActivity> book = Robolectric.buildActivity(EditAddressActivity.class).setup();
        save(form(-1), "李四", "13922223333", "浙江,杭州市,西湖区", "解放路 2 号");
        assertEquals("李四  13922223333 浙江,杭州市,西湖区解放路 2 号", row(book, 0));
        save(form(-1), "王五", "13933334444", "江苏,南京市,鼓楼区", "中山路 3 号");

        AddAddressActivity edit = form(CartHolder.getInstance().addressLiveData.getValue().getAddress().get(0).getId());
        assertEquals("13922223333", edit.binding.addressInput.getText().toString());
        save(edit, "李四", "13955556666", "浙江,杭州市,西湖区", "解放路 5 号");

        assertEquals("李四  13955556666 浙江,杭州市,西湖区解放路 5 号", row(book, 0));
        assertEquals("王五  13933334444 江苏,南京市,鼓楼区中山路 3 号", row(book, 1));
    }

    @Test
    public void aDeleteTheServerRefusesKeepsTheFormOpen() throws Exception {
        OrderApiTest.signIn(server, "13900002224");
        AddAddressViewModel model = new AddAddressViewModel();
        answer(model.saveNewAddress("13944445555", "人民路 4 号", "江苏,苏州市,姑苏区", "赵六", 0));
        int id = addresses().getAddress().get(0).getId();
        AddAddressActivity edit = form(id);
        // deleted elsewhere first, so the server answers that it has no such address
        assertTrue(answer(model.deleteAddress(id)).isSuccess());
        AppUtils2.lastClickTime = 0;
        edit.binding.errorText.performClick();
        OrderApiTest.waitUntil(() -> edit.binding.progressBar.getVisibility() == View.GONE);
        assertFalse(edit.isFinishing());
    }

    /** The address form, for a new address (-1) or the one of that id. */
    private static AddAddressActivity form(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAddressActivity.class).putExtra("open_activity_int", id);
        return Robolectric.buildActivity(AddAddressActivity.class, intent).setup().get();
    }

    /** Fills the form (addressInput is its mobile field, phoneInput the street) and saves it. */
    private static void save(AddAddressActivity form, String name, String mobile, String city, String street) throws Exception {
        form.binding.nameInput.setText(name);
        form.binding.addressInput.setText(mobile);
        form.binding.label.setText(city);
        form.binding.phoneInput.setText(street);
        AppUtils2.lastClickTime = 0;
        form.binding.saveButton.performClick();
        OrderApiTest.waitUntil(form::isFinishing);
    }

    /** The book shown again, as when the user comes back to it: its row at that position, scrolled to. */
    private static String row(ActivityController<EditAddressActivity> book, int position) throws Exception {
        Object shown = CartHolder.getInstance().addressLiveData.getValue();
        book.pause().resume();
        OrderApiTest.waitUntil(() -> CartHolder.getInstance().addressLiveData.getValue() != shown);
        RecyclerView list = book.get().binding.itemList;
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        ItemInfoBinding row = DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(position).itemView);
        return row.hintView.getText() + " " + row.titleView.getText();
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
