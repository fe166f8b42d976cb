/*
 * Drives the order centre in Robolectric against the replacement server. Each test creates orders
 * on the server, either straight through its HTTP API with order() or through the app's own edit
 * and cashier screens. It then opens MyOrderActivity with open() and checks the OrderFragment's
 * print and e-photo adapters, rows and the screens they start. setUp clears the cart and
 * repository singletons and OrderState's fromDetail flag, signs PHONE in and installs an in-memory
 * Room database before every test. layOut must run on a RecyclerView before
 * findViewHolderForAdapterPosition, because rows exist only after measure and layout.
 */
package com.bravotra.aicapture.ui.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.capture.core.ui.PhotoDetailCallback;
import app.common.base.core.util.AppUtils2;
import app.main.common.data.repository.OrderRepository;
import app.main.ui.databinding.PhotoDetailBinding;
import app.main.ui.databinding.PreviewSettingsBinding;
import app.module.core.ui.print.CartHolder;
import app.module.main.network.api.OrderApiTest;
import app.photo.core.ui.order.OrderFragment;
import app.photo.core.ui.order.OrderState;

import com.alipay.sdk.app.PayTask;
import com.bravotra.aicapture.R;
import com.bravotra.aicapture.ui.PictureProcessViewModel;
import com.bravotra.aicapture.ui.CameraMainActivity;
import com.bravotra.aicapture.ui.EPhotoDetailActivity;
import com.bravotra.aicapture.ui.abtest.AbTestPayActivity;
import com.bravotra.aicapture.ui.ai.IDSizeActivity;
import com.bravotra.aicapture.ui.edit.EditActivity2;
import com.bravotra.aicapture.ui.edit.EditScreenSupport;
import com.bravotra.aicapture.ui.preview.PreViewNewActivity;
import com.bravotra.aicapture.model.order.OrderInfo;
import com.bravotra.aicapture.ui.dialog.AlertDialog;
import com.bravotra.aicapture.ui.print.PrintOrderDetailActivity;
import com.bravotra.aicapture.ui.vippay.VipPaymentActivity;
import com.bravotra.aicapture.ui.vippay.VipPaymentTest;
import com.bravotra.loginandpaylib.PayVipEntry;
import com.bravotra.loginandpaylib.entity.UserLiveData;
import com.google.gson.JsonObject;

import idphoto.core.app.feature.edit.EditManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubs.server.ReplacementServer;
import stubs.server.ServerClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order centre (MyOrderActivity with its OrderFragment) against the replacement server: the
 * user's print and e-photo orders are listed in their sections, one tap on a section opens it, a
 * print order's row opens its detail, and cancelling an order from its row cancels it on the server and drops it from the list.
 * A VIP order (no photos) is listed in neither section. A custom-size photo ordered at the cashier
 * shows its size, colour and price in its row and detail. A spec "0" print order that has no photo
 * yet leaves the other print orders listed for printing.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrderScreenTest {
    /**
     * Account signed in by setUp and used by order(). The server lives for the whole class, so
     * orders made by earlier tests can still appear in this user's lists; the assertions therefore
     * test membership with contains and indexOf rather than whole lists.
     */
    private static final String PHONE = "13900008888";
    /**
     * Set once in startServer and shared by every test of the class.
     */
    private static ReplacementServer server;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void startServer() throws Exception {
        ServerClient.ensureServer();
        server = ReplacementServer.current();
    }

    @Before
    public void setUp() throws Exception {
        // Cleared before each test so cart, repository and order-detail state from an earlier test
        // is not carried over.
        CartHolder.instance = null;
        OrderRepository.instance = null;
        OrderState.getInstance().fromDetail = false;
        // Signing in puts this account's token into UserLiveData, which order() reads.
        OrderApiTest.signIn(server, PHONE);
        // A fresh in-memory database per test starts empty; allowMainThreadQueries keeps Room from
        // rejecting queries run on the main looper that the tests pump.
        app.core.data.database.AppDatabaseHolder.database = androidx.room.Room.inMemoryDatabaseBuilder(
                RuntimeEnvironment.getApplication(), com.bravotra.repository.database.AppDatabase.class)
                .allowMainThreadQueries().build();
    }

    /** An order of a custom-size photo, made and given its photo on the server as the app's checkout does. */
    private static String order(String pack) throws Exception {
        // Token of whoever signed in last, so order() makes orders for the current user.
        String token = UserLiveData.getInstance().getValue().usertoken;
        JsonObject info = new JsonObject();
        info.addProperty("packpack", pack);
        info.addProperty("photo_spec", "自定义尺寸");
        // Print packs need a delivery address, so one is saved as the default and the id of the
        // first address in the returned list is put into the order info.
        if (pack.startsWith("print")) {
            OrderApiTest.post("api/v4/idphoto/user-address/update", "account", PHONE, "usertoken", token,
                    "contact_name", "周九", "contact_mobile", "13966660000", "address_city", "浙江,杭州市,西湖区",
                    "address_detail", "文三路 6 号", "is_default", "1");
            int id = OrderApiTest.post("api/v4/idphoto/user-address", "account", PHONE, "usertoken", token)
                    .getAsJsonArray("address").get(0).getAsJsonObject().get("id").getAsInt();
            info.addProperty("address_id", id);
        }
        // Creates the order with paymethod alipay, passing the pack info as a JSON string; the
        // returned orderno is what the list rows are matched against.
        JsonObject made = OrderApiTest.post("api/v4/payapporder", "account", PHONE, "paymethod", "alipay",
                "orderpackinfo", info.toString());
        String orderNo = made.get("orderno").getAsString();
        // A blank 295 x 413 PNG is encoded in memory and uploaded as the order's photo in a
        // multipart form together with account, token and order number.
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(295, 413, java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", png);
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("account", PHONE).addFormDataPart("usertoken", token).addFormDataPart("orderno", orderNo)
                .addFormDataPart("file", "photo.png", RequestBody.create(MediaType.get("image/png"), png.toByteArray()))
                .build();
        new OkHttpClient().newCall(new Request.Builder()
                .url(System.getProperty("app.server.url") + "api/v4/idphoto/order-photo/multi-upload").post(body).build())
                .execute().close();
        return orderNo;
    }

    /**
     * setup() takes the activity through create, start and resume. The wait needs both
     * printOrderInfo and ephotoOrderInfo to be set, so both lists have loaded. The final idle runs
     * whatever was posted to the main looper, such as adapter updates, before callers read the
     * adapters.
     */
    static OrderFragment open() throws Exception {
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        OrderFragment fragment = (OrderFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        OrderApiTest.waitUntil(() -> fragment.printOrderInfo != null && fragment.ephotoOrderInfo != null);
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /**
     * Every row is cast to OrderInfo.OrderlistBean, so an adapter holding any other row type makes
     * this throw ClassCastException.
     */
    static List<String> numbers(List<?> rows) {
        List<String> numbers = new ArrayList<>();
        for (Object o : rows) {
            numbers.add(((OrderInfo.OrderlistBean) o).getOrderno());
        }
        return numbers;
    }

    /** Binds the list's rows as a full screen shows them. */
    static void layOut(RecyclerView list) {
        // Lays the list out at 1080 x 1920 pixels. Only rows that fit in that height get view
        // holders, so findViewHolderForAdapterPosition returns null for a position outside that
        // window, or for -1 when indexOf finds no such order.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void ordersAreListedAndAPrintOrdersRowOpensItsDetail() throws Exception {
        // photo_electronic goes to the e-photo adapter and print_one to the print adapter; the
        // e-photo order must not leak into the print list.
        String photo = order("photo_electronic");
        String print = order("print_one");
        OrderFragment fragment = open();

        assertTrue(numbers(fragment.ephotoAdapter.getData()).contains(photo));
        assertTrue(numbers(fragment.printAdapter.getData()).contains(print));
        assertFalse(numbers(fragment.printAdapter.getData()).contains(photo));

        // one tap on the print tab opens its list and closes the e-photo list
        fragment.binding.footerBar.performClick();
        assertEquals(View.VISIBLE, fragment.binding.tagList.getVisibility());
        assertEquals(View.GONE, fragment.binding.itemList.getVisibility());
        RecyclerView list = fragment.binding.tagList;
        layOut(list);
        // The position is looked up in the adapter's data, so it matches the bound holder position
        // after layOut.
        int position = numbers(fragment.printAdapter.getData()).indexOf(print);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();

        assertEquals(PrintOrderDetailActivity.class.getName(),
                shadowOf(fragment.requireActivity()).getNextStartedActivity().getComponent().getClassName());
        // The detail screen is identified through OrderState: pendingOrder and detailPosition must
        // point at the tapped print order.
        assertEquals(print, OrderState.getInstance().pendingOrder.getOrderlist().get(OrderState.getInstance().detailPosition).getOrderno());
    }

    @Test
    public void cancellingAnOrderFromItsRowCancelsItOnTheServer() throws Exception {
        String print = order("print_one");
        OrderFragment fragment = open();
        // No tab tap here; tagList is laid out directly so that its rows are bound.
        RecyclerView list = fragment.binding.tagList;
        layOut(list);
        int position = numbers(fragment.printAdapter.getData()).indexOf(print);

        // The row's cancel icon opens an options dialog, and its cancel_order entry then shows the
        // confirming AlertDialog as a child fragment tagged "dialog".
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_cancel_order).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        options.findViewById(R.id.cancel_order).performClick();
        // The idle lets the fragment transaction commit; otherwise findFragmentByTag finds
        // nothing.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) fragment.getChildFragmentManager().findFragmentByTag("dialog");
        // Calls the confirm button's listener directly with a null view instead of tapping it.
        confirm.builder.positiveListener.onClick2(null);
        OrderApiTest.waitUntil(() -> !numbers(fragment.printAdapter.getData()).contains(print));

        // Asks the server through the repository's orderApi rather than the list, so the check
        // covers the server side and not only the adapter; the expected answer code is 10033.
        assertEquals(10033, OrderApiTest.await(OrderRepository.getInstance().orderApi.getPayOrderState(PHONE, print)).getCode());
    }

    @Test
    public void afterAVipPaymentAttemptTheOrderCentreListsThePhotoOrders() throws Exception {
        String photo = order("photo_electronic");
        // a VIP attempt by Alipay, whose stand-in user leaves without paying: an order without photos
        PayVipEntry.sInstance = null;
        PayVipEntry.getInstance().init(RuntimeEnvironment.getApplication());
        // Installs a package under Alipay's name so the app treats Alipay as present on the
        // device.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(VipPaymentTest.packageInfo("com.eg.android.AlipayGphone"));
        PayTask.answerWith(null);
        VipPaymentActivity page = Robolectric.buildActivity(VipPaymentActivity.class,
                new Intent().putExtra("intent", "profile")).setup().get();
        // Waits for the price list to load before picking the second option; tapping
        // originalPriceText then starts the payment, and a non-empty mOrderNo means the server
        // made the VIP order.
        OrderApiTest.waitUntil(() -> page.selectedPrice() > 0);
        page.binding.secondRadioButton.performClick();
        page.binding.originalPriceText.performClick();
        OrderApiTest.waitUntil(() -> !PayVipEntry.getInstance().mOrderNo.isEmpty());

        OrderFragment fragment = open();
        layOut(fragment.binding.itemList);
        assertTrue(numbers(fragment.ephotoAdapter.getData()).contains(photo));
        // The VIP order has no photos, and the e-photo list must leave it out while still listing
        // the ordinary photo order.
        assertFalse(numbers(fragment.ephotoAdapter.getData()).contains(PayVipEntry.getInstance().mOrderNo));
    }

    @Test
    public void aSpecZeroPrintOrderWithoutPhotosLeavesTheOthersListed() throws Exception {
        // A second account that has only the two orders made below, which is why this test can
        // compare whole lists with assertEquals.
        String phone = "13900008889";
        OrderApiTest.signIn(server, phone);
        String token = UserLiveData.getInstance().getValue().usertoken;
        OrderApiTest.post("api/v4/idphoto/user-address/update", "account", phone, "usertoken", token, "contact_name", "吴十",
                "contact_mobile", "13966661111", "address_city", "浙江,杭州市,西湖区", "address_detail", "文三路 7 号", "is_default", "1");
        String address = OrderApiTest.post("api/v4/idphoto/user-address", "account", phone, "usertoken", token)
                .getAsJsonArray("address").get(0).getAsJsonObject().get("id").getAsString();
        List<String> made = new ArrayList<>();
        // Two print_one orders with the same address, spec "二寸" first and then spec "0"; neither
        // gets a photo uploaded.
        for (String spec : new String[]{"二寸", "0"}) {
            made.add(OrderApiTest.post("api/v4/payapporder", "account", phone, "paymethod", "alipay", "orderpackinfo",
                    "{\"packpack\":\"print_one\",\"photo_spec\":\"" + spec + "\",\"address_id\":" + address + "}").get("orderno").getAsString());
        }
        // The proxy navigator returns null for every call, which is fine for void and
        // object-returning methods but would throw for a primitive return type.
        PictureProcessViewModel model = new PictureProcessViewModel();
        model.setNavigator((PhotoDetailCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{PhotoDetailCallback.class}, (p, m, a) -> null));
        // Loads the lists through the view model and waits until isLoading clears. The print list
        // must then hold only the "二寸" order, and the order centre opened afterwards must show the
        // same single order.
        model.getE_PhotoOrderList();
        OrderApiTest.waitUntil(() -> !model.isLoading.get());
        assertEquals(made.subList(0, 1), numbers(model.printPhotoOrderInfoMutableLiveData.getValue().getOrderlist()));
        assertEquals(made.subList(0, 1), numbers(open().printAdapter.getData()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCustomSizeOrderShowsItsSizeInItsRowAndDetail() throws Exception {
        // 自定义尺寸 30 x 40 mm, a photo, 下一步, 保存电子照, then Alipay, whose stand-in's user leaves
        EditScreenSupport.startServices(folder, PHONE);
        Robolectric.buildActivity(CameraMainActivity.class).setup();
        // Picks custom size 30 x 40 mm for the first entry, on top of a running
        // CameraMainActivity.
        IDSizeActivity.onSizeSelected(Robolectric.buildActivity(IDSizeActivity.class).setup().get(), 0, 30, 40);
        shadowOf(Looper.getMainLooper()).idle();
        // The edit screen reads its source photo from EditManager, so the path must be set before
        // EditActivity2 is built.
        EditManager.getInstance().originalPath = EditScreenSupport.photo(folder).getPath();
        EditActivity2 edit = Robolectric.buildActivity(EditActivity2.class).setup().get();
        // The right button is only tapped once beautyFragment and its virtualVideo exist.
        EditScreenSupport.waitUntil(() -> edit.beautyFragment != null && edit.beautyFragment.virtualVideo != null);
        edit.rightText.performClick();
        EditScreenSupport.waitUntil(() -> shadowOf(edit).peekNextStartedActivity() != null);
        // Each next screen is built from the intent that the previous one started; peek waits for
        // the intent without consuming it, and get then takes it.
        PreViewNewActivity preview = Robolectric.buildActivity(PreViewNewActivity.class, shadowOf(edit).getNextStartedActivity()).setup().get();
        ((PreviewSettingsBinding) preview.binding).subtitleText.performClick();
        EditScreenSupport.waitUntil(() -> shadowOf(preview).peekNextStartedActivity() != null);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(VipPaymentTest.packageInfo("com.eg.android.AlipayGphone"));
        PayTask.answerWith(null);
        AbTestPayActivity cashier = Robolectric.buildActivity(AbTestPayActivity.class, shadowOf(preview).getNextStartedActivity()).setup().get();
        // The cashier loads its price asynchronously; radioButton2 chooses the payment method and
        // titleText submits.
        EditScreenSupport.waitUntil(() -> cashier.totalPrice > 0);
        cashier.binding.radioButton2.performClick();
        // AppUtils2.lastClickTime is zeroed right before the submit tap.
        AppUtils2.lastClickTime = 0;
        cashier.binding.titleText.performClick();
        // The cashier finishing marks the end of the attempt; its orderResp holds the order number
        // the list is then searched for.
        EditScreenSupport.waitUntil(cashier::isFinishing);
        String orderNo = cashier.orderResp.getOrderno();

        // 电子照订单 lists it with its size, colour and price; its row opens its detail
        OrderFragment fragment = open();
        RecyclerView list = fragment.binding.itemList;
        layOut(list);
        View row = list.findViewHolderForAdapterPosition(numbers(fragment.ephotoAdapter.getData()).indexOf(orderNo)).itemView;
        assertEquals("自定义尺寸", ((TextView) row.findViewById(R.id.tv_order_name)).getText().toString());
        // Pixel and millimetre sizes come from the 30 x 40 mm chosen above.
        assertEquals("px: 354 x 472", ((TextView) row.findViewById(R.id.tv_order_px)).getText().toString());
        assertEquals("mm: 30 x 40", ((TextView) row.findViewById(R.id.tv_order_mm)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tv_order_color)).getText().toString().startsWith("背景：蓝"));
        // The row price must match the cashier's totalPrice after AppUtils2.formatAmount, prefixed
        // by "¥ ".
        assertEquals("¥ " + AppUtils2.formatAmount(cashier.totalPrice), ((TextView) row.findViewById(R.id.tv_order_price)).getText().toString());
        row.performClick();
        // Tapping the row starts EPhotoDetailActivity; its binding shows name, size in mm, size in
        // px and the order number.
        EPhotoDetailActivity detail = Robolectric.buildActivity(EPhotoDetailActivity.class,
                shadowOf(fragment.requireActivity()).getNextStartedActivity()).setup().get();
        PhotoDetailBinding binding = (PhotoDetailBinding) detail.binding;
        assertEquals("自定义尺寸", binding.focalText.getText().toString());
        assertEquals("30*40 mm", binding.sizeText.getText().toString());
        assertEquals("354*472 px", binding.tagText.getText().toString());
        assertEquals(orderNo, binding.modelText.getText().toString());
    }
}
