/*
 * Drives the print cart end to end against the replacement server. Each test signs a user in and
 * builds the cart state in CartHolder, either directly or through the screens that feed it. It
 * then starts CartActivity, checks the listed rows and payableAmount, and calls onPayConfirmed.
 * Last, it follows the started PrintOrderDetailActivity or queries the server for the order that
 * was made. The CartHolder, OrderRepository and AddressRepository singletons and the Room database
 * are replaced before every test, so no state carries over. Results arrive from network calls, so
 * most checks poll with OrderApiTest.waitUntil.
 */
package com.bravotra.aicapture.ui.print;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.common.base.core.util.AppUtils2;
import app.main.ui.databinding.ItemSelectBinding;
import app.main.ui.databinding.PhotoDetailBinding;
import app.main.ui.databinding.SettingsPageBinding;
import app.main.common.data.repository.OrderRepository;
import app.module.core.ui.print.CartHolder;
import app.module.main.network.api.AddressRepository;
import app.module.main.network.api.OrderApiTest;
import app.module.main.network.api.SizeAdapter;
import app.photo.core.ui.order.OrderFragment;
import app.photo.core.util.BitmapHelper;

import com.alipay.sdk.app.PayTask;
import com.app.core.ui.dialog.IdPhotoColorDialog;
import com.bravotra.aicapture.R;
import com.braviro.app.data.cart.CartPrintItem;
import com.bravotra.aicapture.model.idsize.IDSize;
import com.bravotra.aicapture.model.order.OrderInfo;
import com.bravotra.aicapture.ui.EPhotoDetailActivity;
import com.bravotra.aicapture.ui.EPhotoDetailActivityTest;
import com.bravotra.aicapture.ui.abtest.AbTestPayActivity;
import com.bravotra.aicapture.ui.edit.EditScreenSupport;
import com.bravotra.aicapture.ui.order.MyOrderActivity;
import com.bravotra.loginandpaylib.entity.UserLiveData;
import com.google.gson.JsonArray;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.server.ReplacementServer;
import stubs.server.ServerClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The print cart against the replacement server: with a second (not default) address picked in
 * the address book, the cart shows it, and checking out with Alipay (whose stand-in user leaves)
 * makes an unpaid print order delivered there. A photo order's 继续冲印 puts its photo in the cart,
 * and 3 copies of it check out to an unpaid order of that photo, whose detail opens and which the
 * order centre lists with its size. 去加印 with a second colour adds its prints to the cart, to the
 * total and to the order checked out. After a VIP's 保存 in the photo cashier, its dialog's 冲印照片 opens
 * the cart with the saved photo.
 */
@RunWith(RobolectricTestRunner.class)
public class CartCheckoutTest {
    /**
     * Account signed in before every test; addresses posted by addAddress belong to it.
     */
    private static final String PHONE = "13900007777";
    private static ReplacementServer server;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Started once for the whole class and shared by all of its tests.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ServerClient.ensureServer();
        server = ReplacementServer.current();
    }

    @Before
    public void setUp() throws Exception {
        CartHolder.instance = null;
        OrderRepository.instance = null;
        AddressRepository.instance = null;
        OrderApiTest.signIn(server, PHONE);
        // A fresh in-memory database per test; main-thread queries are allowed because Robolectric
        // runs the screens on the test thread.
        app.core.data.database.AppDatabaseHolder.database = androidx.room.Room.inMemoryDatabaseBuilder(
                RuntimeEnvironment.getApplication(), com.bravotra.repository.database.AppDatabase.class)
                .allowMainThreadQueries().build();
    }

    /** Alipay is installed, and its stand-in's user leaves the cashier. */
    static void alipayLeft() {
        // Installing a package under Alipay's package name makes the shadow package manager report
        // Alipay as present. answerWith(null) then sets the PayTask answer under which these tests
        // expect an unpaid order.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        alipay.applicationInfo = new ApplicationInfo();
        alipay.applicationInfo.packageName = alipay.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        PayTask.answerWith(null);
    }

    /** The photo the edit screens put in the cart: a one-inch photo (the server's size) on white. */
    private static void putPhotoInCart() throws Exception {
        // Size 一寸 from the server's tab 2 sizes. One entry keyed 白 is copied into all four image
        // maps, so every map has the same single colour key. EditManager gets the same size, as
        // the edit screens leave it.
        IDSize size = EditScreenSupport.serverSize(2, "一寸");
        CartPrintItem item = new CartPrintItem();
        item.idSize = size;
        item.isVisible = false;
        item.images = new LinkedHashMap<>();
        item.images.put("白", "");
        item.composeImages = new LinkedHashMap<>(item.images);
        item.dressingImages = new LinkedHashMap<>(item.images);
        item.dressingComposeImages = new LinkedHashMap<>(item.images);
        CartHolder.getInstance().selectedItems.add(item);
        EditManager.getInstance().idSize = size;
    }

    /**
     * Posts through the address update API with is_default 0, using the token of whichever user is
     * signed in at the time.
     */
    private static void addAddress(String name, String mobile, String detail) throws Exception {
        OrderApiTest.post("api/v4/idphoto/user-address/update", "account", PHONE,
                "usertoken", UserLiveData.getInstance().getValue().usertoken,
                "contact_name", name, "contact_mobile", mobile, "address_city", "江苏,南京市,玄武区",
                "address_detail", detail, "is_default", "0");
    }

    @Test
    public void checkingOutMakesAnUnpaidPrintOrderToTheChosenAddress() throws Exception {
        addAddress("钱七", "13944440000", "中山路 4 号");
        addAddress("孙八", "13955550000", "北京东路 5 号");
        JsonArray book = OrderApiTest.post("api/v4/idphoto/user-address", "account", PHONE,
                "usertoken", UserLiveData.getInstance().getValue().usertoken).getAsJsonArray("address");
        // Keeps the id of the last address whose is_default is not 1. The assertions below show
        // this is the second address added; chosen stays -1 if every address is the default.
        int chosen = -1;
        for (int i = 0; i < book.size(); i++) {
            if (book.get(i).getAsJsonObject().get("is_default").getAsInt() != 1) {
                chosen = book.get(i).getAsJsonObject().get("id").getAsInt();
            }
        }
        // Set before the cart opens, so the cart shows this address instead of the default.
        CartHolder.getInstance().addressId = chosen;
        putPhotoInCart();
        alipayLeft();

        CartActivity activity = Robolectric.buildActivity(CartActivity.class).setup().get();
        // The cart fills the total line with the address once it loads; polling on that name shows
        // the chosen, not the default, address arrived.
        OrderApiTest.waitUntil(() -> activity.binding.totalText.getText().toString().startsWith("孙八"));
        assertEquals("孙八   13955550000", activity.binding.totalText.getText().toString());
        // One photo in the cart comes to 20.0; the tolerance absorbs float rounding.
        assertEquals(20.0f, activity.payableAmount, 0.001f);

        // Called directly with the cart's own amount. With alipayLeft set, the activity finishes
        // and starts the order detail, as the last assertion shows.
        activity.onPayConfirmed("alipay", activity.payableAmount);
        OrderApiTest.waitUntil(() -> activity.isFinishing());
        // Idle so main-looper work queued while finishing runs before the order number is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The number the checkout stored. The print order list is fetched as page 1 with up to 99
        // entries, and the last entry with this number is kept.
        String orderNo = CartHolder.getInstance().orderResp.getOrderno();
        OrderInfo prints = OrderApiTest.await(SizeAdapter.getInstance().getPrintOrders(1, 99));
        OrderInfo.OrderlistBean made = null;
        for (OrderInfo.OrderlistBean o : prints.getOrderlist()) {
            if (o.getOrderno().equals(orderNo)) {
                made = o;
            }
        }
        assertNotNull(made);
        assertEquals("孙八", made.getAddress().getContact_name());
        assertEquals("北京东路 5 号", made.getAddress().getAddress_detail());
        // 10032 is the same pay-state code PrintOrderDetailTest expects after the user leaves the
        // payment.
        assertEquals(10032, OrderApiTest.await(OrderRepository.getInstance().orderApi.getPayOrderState(PHONE, orderNo)).getCode());
        assertEquals(PrintOrderDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addingPrintsOfASecondColourListsCountsAndChecksThemOut() throws Exception {
        // a user of its own, whose one address is its default
        OrderApiTest.signIn(server, "13900003456");
        // The signIn just above replaces the setUp user, so the token read here and every later
        // call belong to this account.
        OrderApiTest.post("api/v4/idphoto/user-address/update", "account", "13900003456",
                "usertoken", UserLiveData.getInstance().getValue().usertoken, "contact_name", "吴十",
                "contact_mobile", "13977770000", "address_city", "江苏,南京市,玄武区", "address_detail", "长江路 7 号");
        // the edited photo on the size's colours, as the preview puts it in the cart
        putPhotoInCart();
        CartPrintItem item = CartHolder.getInstance().selectedItems.get(0);
        // Two solid fill colours. Colour i of the size's colour list gets the image filled with
        // colours[i].
        int[] colours = {0xFFFFFFFF, 0xFF438EDB};
        for (int i = 0; i < 2; i++) {
            // A 295 by 413 RGB image, filled by writing the colour straight into its int raster.
            // It is saved as a PNG to a temp file that is removed when the JVM exits.
            BufferedImage image = new BufferedImage(295, 413, BufferedImage.TYPE_INT_RGB);
            Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), colours[i]);
            File file = File.createTempFile("photo", ".png");
            file.deleteOnExit();
            ImageIO.write(image, "png", file);
            item.images.put(item.idSize.colors.get(i), file.getPath());
        }
        // Assigns the same map, not a copy, so composeImages lists both files too.
        item.composeImages = item.images;
        alipayLeft();
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        OrderApiTest.waitUntil(() -> cart.binding.totalText.getText().toString().startsWith("吴十"));

        // 去加印 -> the second colour -> + -> 确定
        cart.binding.quantityText.performClick();
        // The dialog opened by the click is reached through the static
        // IdPhotoColorDialog.instance, after idling lets it show.
        shadowOf(Looper.getMainLooper()).idle();
        SettingsPageBinding dialog = IdPhotoColorDialog.instance.binding;
        dialog.radioEleven.performClick(); // its second option (radiobutton_2)
        dialog.backIcon.performClick();
        dialog.saveButton.performClick();
        // Idle so the added prints reach the cart list before its rows are read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = cart.binding.itemList;
        // Rows are bound only once scrolled into view and the looper is idled;
        // findViewHolderForAdapterPosition returns null for a row that isn't laid out.
        list.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        ItemSelectBinding row = DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(2).itemView);
        assertEquals("蓝", row.titleText.getText().toString());
        // The added row is the second colour, 蓝, with 2 in its extra text, and the total rises
        // from the 20.0 of one photo to 30.0.
        assertEquals("2", row.extraText.getText().toString());
        assertEquals(30.0f, cart.payableAmount, 0.001f);

        cart.onPayConfirmed("alipay", cart.payableAmount);
        OrderApiTest.waitUntil(cart::isFinishing);
        // Built from the intent the cart started, so the detail receives whatever the checkout put
        // in that intent.
        PrintOrderDetailActivity made = Robolectric.buildActivity(PrintOrderDetailActivity.class,
                shadowOf(cart).getNextStartedActivity()).setup().get();
        OrderApiTest.waitUntil(() -> made.order != null);
        assertEquals(30.0, made.order.getAmount(), 0.001);
        assertEquals(2, made.order.getPhotos().size());
        // Downloads the order's second photo and compares its centre pixel with the second fill
        // colour, showing the server kept the added colour's image.
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(made.order.getPhotos().get(1).getPhoto_image()).build()).execute()) {
            BufferedImage image = ImageIO.read(response.body().byteStream());
            assertEquals(colours[1], image.getRGB(image.getWidth() / 2, image.getHeight() / 2));
        }
    }

    @Test
    public void threeCopiesOfAPhotoOrderCheckOutToAnUnpaidOrderOfItsPhoto() throws Exception {
        EditManager.getInstance().reset(); // nothing edited in this run
        addAddress("周九", "13966660000", "珠江路 6 号");
        // Stores the server's tab 2 sizes before the detail opens, whose idSize the test then
        // waits for.
        EditScreenSupport.storeServerSizes(2);
        EPhotoDetailActivity detail = EPhotoDetailActivityTest.openFromOrderCentre(EPhotoDetailActivityTest.ephotoOrder("101"));
        OrderApiTest.waitUntil(() -> detail.idSize != null);
        AppUtils2.lastClickTime = 0;
        ((PhotoDetailBinding) detail.binding).dateText.performClick();

        // The cart is built from the intent the detail screen started on the click.
        CartActivity cart = Robolectric.buildActivity(CartActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        OrderApiTest.waitUntil(() -> cart.binding.totalText.getText().toString().startsWith("周九"));
        RecyclerView list = cart.binding.itemList;
        // Position 1 holds the photo's row; scrolling and idling bind its holder.
        list.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        ItemSelectBinding row = DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("蓝", row.titleText.getText().toString());
        // The cart item's 蓝 image is the order's own photo URL, so the photo went into the cart
        // unchanged.
        assertEquals(detail.order.getPhoto_image(), CartHolder.getInstance().selectedItems.get(0).images.get("蓝"));
        // Two clicks take the photo from one copy to the three the test name counts, and the total
        // becomes 30.0.
        row.iconImage.performClick();
        row.iconImage.performClick();
        assertEquals(30.0f, cart.payableAmount, 0.001f);

        // Set only now, after the cart is open, because only the payment needs it.
        alipayLeft();
        cart.onPayConfirmed("alipay", cart.payableAmount);
        OrderApiTest.waitUntil(cart::isFinishing);
        PrintOrderDetailActivity made = Robolectric.buildActivity(PrintOrderDetailActivity.class,
                shadowOf(cart).getNextStartedActivity()).setup().get();
        OrderApiTest.waitUntil(() -> made.order != null);

        assertEquals("此订单待支付", made.binding.discountText.getText().toString());
        assertEquals(30.0, made.order.getAmount(), 0.001);
        String photo = made.order.getPhotos().get(0).getPhoto_image();
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(photo).build()).execute()) {
            java.awt.image.BufferedImage image = ImageIO.read(response.body().byteStream());
            // PHOTO_COLOR is the colour of the order centre's photo, so the print order carries
            // that same image.
            assertEquals(EPhotoDetailActivityTest.PHOTO_COLOR, image.getRGB(image.getWidth() / 2, image.getHeight() / 2));
        }

        // 我的订单's 冲印版订单 lists it with its size and colour
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        // The order centre's fragment sits in R.id.container. Both of its order lists must be
        // loaded before the footer click.
        OrderFragment fragment = (OrderFragment) orders.getSupportFragmentManager().findFragmentById(R.id.container);
        OrderApiTest.waitUntil(() -> fragment.printOrderInfo != null && fragment.ephotoOrderInfo != null);
        fragment.binding.footerBar.performClick();
        RecyclerView rows = fragment.binding.tagList;
        // Measured and laid out at 1080 by 1920 so the RecyclerView creates view holders; without
        // this the lookup below finds none.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        int position = -1;
        // Finds the new order's position by its number, keeping the last match. It stays -1 if the
        // order is absent, which makes the holder lookup below fail.
        for (int i = 0; i < fragment.printAdapter.getData().size(); i++) {
            if (made.order.getOrderno().equals(((OrderInfo.OrderlistBean) fragment.printAdapter.getData().get(i)).getOrderno())) {
                position = i;
            }
        }
        View listed = rows.findViewHolderForAdapterPosition(position).itemView;
        assertEquals("一寸", ((TextView) listed.findViewById(R.id.tv_order_name)).getText().toString());
        assertEquals("背景：蓝", ((TextView) listed.findViewById(R.id.tv_order_color)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aVipsSavedPhotoGoesToTheCartFromTheCashiersDialog() throws Exception {
        // Returns the cashier after a VIP's save, with its dialog showing.
        ActivityController<AbTestPayActivity> cashier = EPhotoDetailActivityTest.savedByAVip(folder, "13900007780");
        // 冲印照片
        ShadowDialog.getLatestDialog().findViewById(R.id.cart_btn).performClick();
        // The started intent is read before the cashier is destroyed, and the cart is then built
        // from it.
        Intent started = shadowOf(cashier.get()).getNextStartedActivity();
        cashier.pause().stop().destroy();
        assertEquals(CartActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<CartActivity> cart = Robolectric.buildActivity(CartActivity.class, started).setup();
        RecyclerView list = cart.get().binding.itemList;
        list.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        ItemSelectBinding row = DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(1).itemView);

        // the one-inch photo on blue, the colour the editor chose
        assertEquals("一寸", row.tagText.getText().toString());
        assertEquals("蓝", row.titleText.getText().toString());
        // The thumbnail arrives later, so the test waits for a bitmap before reading pixel (2, 2).
        EditScreenSupport.waitUntil(() -> row.arrowImage.getDrawable() instanceof BitmapDrawable);
        // near() allows small differences from solidBlue[0], the colour the editor chose.
        assertTrue(EPhotoDetailActivityTest.near(((BitmapDrawable) row.arrowImage.getDrawable()).getBitmap().getPixel(2, 2),
                BitmapHelper.solidBlue[0]));
        cart.pause().stop().destroy();

        // a later 保存 takes an order of its own, not the cart's
        String earlier = EditManager.getInstance().orderResp.getOrderno();
        ActivityController<AbTestPayActivity> again = EPhotoDetailActivityTest.cashierOfTheEditedPhoto();
        AppUtils2.lastClickTime = 0;
        again.get().binding.titleText.performClick();
        EditScreenSupport.waitUntil(() -> !earlier.equals(EditManager.getInstance().orderResp.getOrderno()));
        again.pause().stop().destroy();
        // Clears EditManager so this test's edited state does not reach the next test.
        EditManager.instance = null;
    }
}
