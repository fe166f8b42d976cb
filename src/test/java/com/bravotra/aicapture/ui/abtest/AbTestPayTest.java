/*
 * Tests the photo cashier against one replacement server that all tests share. Each test starts by
 * clearing the cart and order singletons and signing in one account. editAPhoto seeds the
 * EditManager singleton, and openCashier then builds the cashier's intent from that state, so the
 * two must be called in that order. Every cashier goes through open(), which records its
 * controller so closeCashiers can take it down after the test. Network answers arrive
 * asynchronously, so the tests poll with waitUntil before asserting.
 */
package com.bravotra.aicapture.ui.abtest;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import app.common.base.core.util.AppUtils2;
import app.core.data.database.AppDatabaseHolder;
import app.main.common.data.repository.OrderRepository;
import app.main.ui.databinding.PreviewSettingsBinding;
import app.main.ui.databinding.ShadowLayoutBinding;
import app.module.core.ui.print.CartHolder;
import app.module.main.network.api.OrderApiTest;
import app.module.main.network.api.SizeAdapter;
import app.photo.core.util.AlbumSaver;
import app.photo.core.util.BitmapHelper;
import idphoto.core.app.feature.edit.EditManager;

import com.alipay.sdk.app.PayTask;
import com.app.core.ui.dialog.ActionDialog;
import com.app.core.ui.dialog.PriceDialog;
import com.bravotra.aicapture.R;
import com.bravotra.aicapture.ui.EPhotoDetailActivityTest;
import com.bravotra.aicapture.model.http.bean.AppendForOrder;
import com.bravotra.aicapture.model.order.OrderInfo;
import com.bravotra.aicapture.ui.edit.EditScreenSupport;
import com.bravotra.aicapture.ui.preview.PreViewNewActivity;
import com.bravotra.loginandpaylib.entity.UserLiveData;
import com.bravotra.loginandpaylib.entity.response.UserInfo;
import com.bravotra.loginandpaylib.network.repository.LoginRepository;

import org.junit.After;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.BackpressureStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import stubs.server.ReplacementServer;
import stubs.server.ServerClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photo cashier as the preview's save opens it: the price of the photo package comes from the
 * replacement server, an Alipay attempt (whose stand-in user leaves) at the price offered leaves
 * the order of the photo on the chosen colour unpaid, and leaving a dear cashier offers a discount
 * once. A VIP's 保存 after the editor's 下一步 takes a free photo order (refused without VIP) and stores
 * the photo on each of the size's colours.
 */
@RunWith(RobolectricTestRunner.class)
public class AbTestPayTest {
    /**
     * Gives each test its own directory for album output and server photos, and removes it after
     * the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static ReplacementServer server;
    /** The cashiers a test opened: they listen on the app's event bus until they are destroyed. */
    private final List<ActivityController<AbTestPayActivity>> cashiers = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // Called before current() so that there is a server for current() to return.
        ServerClient.ensureServer();
        server = ReplacementServer.current();
    }

    @Before
    public void signIn() throws Exception {
        // Nulling the singletons makes the next getInstance() build new ones, so carts and orders
        // from an earlier test don't carry over.
        CartHolder.instance = null;
        OrderRepository.instance = null;
        OrderApiTest.signIn(server, "13900005555");
    }

    /** The editor's state after its export, for the cashier's tests that start past the editor. */
    private static void editAPhoto() throws Exception {
        // The photo is a plain white 295 by 413 PNG in the cache directory, and every colour below
        // points at this same file.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "abtest-photo.png");
        Bitmap bitmap = Bitmap.createBitmap(295, 413, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Resetting the manager makes getInstance() return a fresh editor state instead of the one
        // an earlier test left behind.
        EditManager.instance = null;
        EditManager editManager = EditManager.getInstance();
        editManager.idSize = EditScreenSupport.defaultSize();
        // the editor saved the photo on each of the size's colours; the user chose red
        LinkedHashMap<String, String> paths = new LinkedHashMap<>();
        // LinkedHashMap keeps the size's colour order, and every colour maps to the one photo
        // path.
        for (String colour : editManager.idSize.colors) {
            paths.put(colour, photo.getPath());
        }
        editManager.photoKey = "红";
        editManager.backgroundColor = "蓝";
        editManager.frontPathMap = paths;
        editManager.photoPaths = paths;
        editManager.isRetake = false;
        editManager.hasBackground = false;
    }

    private ActivityController<AbTestPayActivity> openCashier() throws Exception {
        AbTestPayBean bean = new AbTestPayBean();
        bean.beautifulPath = "";
        // Reads the "红" entry that editAPhoto put into frontPathMap, so editAPhoto has to run
        // first.
        bean.noBeautifulPath = EditManager.getInstance().frontPathMap.get("红");
        bean.currentBgColor = "红";
        bean.idSize = EditManager.getInstance().idSize;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AbTestPayActivity.class).putExtra("open_activity", bean);
        return open(intent);
    }

    private ActivityController<AbTestPayActivity> open(Intent intent) {
        // setup() drives the activity through create, start and resume. The controller is kept so
        // that closeCashiers can destroy it.
        ActivityController<AbTestPayActivity> controller = Robolectric.buildActivity(AbTestPayActivity.class, intent).setup();
        cashiers.add(controller);
        return controller;
    }

    @After
    public void closeCashiers() {
        for (ActivityController<AbTestPayActivity> controller : cashiers) {
            // Every recorded cashier is paused, stopped and destroyed in the order it was opened,
            // including ones that already finished themselves.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void savingFromThePreviewOpensTheCashierWithThePhotoPriceFromTheServer() throws Exception {
        editAPhoto();
        // The preview is started without an intent, so it takes what it shows from the EditManager
        // that editAPhoto filled.
        PreViewNewActivity preview = Robolectric.buildActivity(PreViewNewActivity.class).setup().get();
        ((PreviewSettingsBinding) preview.binding).subtitleText.performClick();
        // The cashier starts asynchronously. peekNextStartedActivity waits without consuming the
        // intent, and the next line then takes it.
        OrderApiTest.waitUntil(() -> shadowOf(preview).peekNextStartedActivity() != null);
        Intent opened = shadowOf(preview).getNextStartedActivity();
        assertEquals(AbTestPayActivity.class.getName(), opened.getComponent().getClassName());

        // The preview's intent goes through open() so that this cashier is destroyed after the
        // test as well.
        AbTestPayActivity activity = open(opened).get();
        ShadowLayoutBinding binding = activity.binding;
        String expected = activity.getString(R.string.vip, "9.9");
        // The title is R.string.vip formatted with the price text, so it reads "9.9" only once the
        // server's price has arrived.
        OrderApiTest.waitUntil(() -> expected.contentEquals(binding.titleText.getText()));
        assertEquals(9.9f, activity.totalPrice, 0.001f);
    }

    @Test
    public void anAlipayAttemptLeavesThePhotoUnpaid() throws Exception {
        // Installing a package under Alipay's name makes the package manager report Alipay as
        // present. PayTask's answer is set to null before the cashier starts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo("com.eg.android.AlipayGphone"));
        PayTask.answerWith(null);
        editAPhoto();
        // Saved photos go to this test's temporary folder.
        AlbumSaver.getInstance().pictureDir = folder.getRoot().getPath();
        // The order refers to the photo's URL on the replacement server.
        EditManager.getInstance().resultImageUrl = EditScreenSupport.photoOnServer(EditScreenSupport.photo(folder));
        AbTestPayActivity activity = openCashier().get();
        ShadowLayoutBinding binding = activity.binding;
        OrderApiTest.waitUntil(() -> activity.totalPrice == 9.9f);
        // the photo on several backgrounds
        binding.checkBox3.performClick();
        // Ticking the multi-background package raises the total from 9.9 to 9.9 + 12.0 = 21.9.
        assertEquals(21.9f, activity.totalPrice, 0.001f);

        binding.radioButton2.performClick();
        // Zeroing lastClickTime before the tap lets AppUtils2's click timing accept the tap.
        AppUtils2.lastClickTime = 0;
        binding.titleText.performClick();
        // The cashier finishes itself after the payment attempt, which is what the test waits for.
        OrderApiTest.waitUntil(activity::isFinishing);

        assertNotNull(activity.orderResp);
        String account = UserLiveData.getInstance().getValue().getUsername();
        // Asks the server for the pay state of this account's order, and expects the answer code
        // 10032.
        assertEquals(10032, OrderApiTest.await(OrderRepository.getInstance().orderApi
                .getPayOrderState(account, activity.orderResp.getOrderno())).getCode());
        // The pay error code is either never set or set to something other than 1.
        assertTrue(activity.viewModel.payErrorCode.getValue() == null || activity.viewModel.payErrorCode.getValue() != 1);
        // the order is for the photo on the colour the user chose
        for (OrderInfo.OrderlistBean order : OrderApiTest.await(SizeAdapter.getInstance().getOnlineOrders(1, 99)).getOrderlist()) {
            if (order.getOrderno().equals(activity.orderResp.getOrderno())) {
                assertEquals(21.9, order.getAmount(), 0.001);
                // The order's background is mapped to its Chinese colour name and must be the
                // colour the user chose, not the editor's blue.
                assertEquals("红", BitmapHelper.toChineseColorName(order.getPhoto_bk()));
                return;
            }
        }
        throw new AssertionError("no order " + activity.orderResp.getOrderno());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aVipsSaveIsFreeAndStoresThePhotoOnEachColourWithItsSizeName() throws Exception {
        // This test uses its own account, so the VIP it buys is kept apart from the other tests'
        // account.
        EditScreenSupport.startServices(folder, "13900005588");
        AlbumSaver.getInstance().albumDir = folder.newFolder("album").getPath();
        // The editor's state is the one-inch size on a blue background.
        EditManager editManager = EditScreenSupport.oneInchOnBlue(EditScreenSupport.photo(folder));
        // the editor's 下一步, the preview's 红 and 保存电子照
        PreViewNewActivity preview = EPhotoDetailActivityTest.previewOfTheEditedPhoto();
        // The 红 button is found at that colour's index in the size's colour list.
        preview.colorButtons.get(editManager.idSize.colors.indexOf("红")).performClick();
        ((PreviewSettingsBinding) preview.binding).subtitleText.performClick();
        EditScreenSupport.waitUntil(() -> shadowOf(preview).peekNextStartedActivity() != null);
        Intent cashierIntent = shadowOf(preview).getNextStartedActivity();
        // without VIP the zero-price photo order is refused
        OrderRepository repository = OrderRepository.getInstance();
        // Builds a free order for the edited photo's size, pixels and server URL (with -1), then
        // pays it virtually. Before VIP, the server answers with code 10040.
        assertEquals(10040, OrderApiTest.await(repository.orderApi.payVirtualOrder(repository.buildOrderRequest(AppendForOrder
                .getInstance(editManager.idSize, editManager.widthPx, editManager.heightPx, editManager.resultImageUrl, -1)))).getCode());
        // a year of VIP, paid at the provider (its notice), then the cashier's 保存 with the ticks it sets itself
        ServerClient.confirmPayment(OrderApiTest.newOrder("vip_year"));
        UserInfo user = UserLiveData.getInstance().getValue();
        // Refetches the profile so that UserLiveData holds the VIP user. The Single is turned into
        // a Flowable so that await can take it.
        UserLiveData.getInstance().setValue(OrderApiTest.await(LoginRepository.getInstance()
                .memprofile(user.username, user.usertoken).toFlowable(BackpressureStrategy.LATEST)).getUserinfo());
        AbTestPayActivity activity = open(cashierIntent).get();
        // Waits until the server's price has reached the cashier.
        EditScreenSupport.waitUntil(() -> activity.totalPrice > 0);
        AppUtils2.lastClickTime = 0;
        activity.binding.subtitleText.performClick();
        // The save is complete once an ActionDialog shows, so the Photo table is read only after
        // that.
        EditScreenSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ActionDialog);

        // the photo on each of the size's colours, titled with the size's name
        List<String> colours = new ArrayList<>();
        // Every stored row must be titled 一寸. The pixel at (2, 2) must be near the first colour
        // listed for that row's background name.
        try (Cursor cursor = AppDatabaseHolder.database.query("SELECT title, bg_color, path FROM Photo", null)) {
            while (cursor.moveToNext()) {
                assertEquals("一寸", cursor.getString(0));
                colours.add(cursor.getString(1));
                int corner = BitmapFactory.decodeFile(cursor.getString(2)).getPixel(2, 2);
                assertTrue(cursor.getString(1), EPhotoDetailActivityTest.near(corner, BitmapHelper.colorsForName(cursor.getString(1))[0]));
            }
        }
        // A list comparison, so the rows must come in the size's own colour order and cover each
        // colour exactly once.
        assertEquals(editManager.idSize.colors, colours);
        String orderNo = editManager.orderResp.getOrderno();
        for (OrderInfo.OrderlistBean order : OrderApiTest.await(SizeAdapter.getInstance().getOnlineOrders(1, 99)).getOrderlist()) {
            if (order.getOrderno().equals(orderNo)) {
                // The free order has to be recorded with status 2.
                assertEquals(2, order.getStatus());
                return;
            }
        }
        throw new AssertionError("no order " + orderNo);
    }

    @Test
    public void leavingAboveSixteenYuanOffersFiveOffOnce() throws Exception {
        editAPhoto();
        AbTestPayActivity activity = openCashier().get();
        ShadowLayoutBinding binding = activity.binding;
        OrderApiTest.waitUntil(() -> activity.totalPrice == 9.9f);
        // The multi-background package adds the server's third price (12.0) to the photo's.
        binding.checkBox3.performClick();
        assertEquals(21.9f, activity.totalPrice, 0.001f);

        // Leaving at 21.9, above sixteen, shows a PriceDialog instead of closing the cashier.
        activity.finishPage();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof PriceDialog);
        assertFalse(activity.isFinishing());
        offer.findViewById(R.id.pay).performClick();
        // Advancing the main looper by one second runs the work the offer's tap posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Accepting the offer takes 5 off: 21.9 - 5 = 16.9. The title is then formatted with the
        // new price.
        assertEquals(16.9f, activity.totalPrice, 0.001f);
        assertEquals(activity.getString(R.string.vip, "16.9"), binding.titleText.getText().toString());

        // A second leave closes the cashier, because the offer is made only once.
        activity.finishPage();
        assertTrue(activity.isFinishing());
    }

    /**
     * Gives just enough of a PackageInfo for the package manager to list the package under this
     * name.
     */
    private static PackageInfo packageInfo(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        return info;
    }
}
