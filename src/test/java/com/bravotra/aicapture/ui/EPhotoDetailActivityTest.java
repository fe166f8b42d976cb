/*
 * Drives the e-photo detail screen under Robolectric against the local test server. Helpers create
 * an order and upload its photo over the server's HTTP API, open the order centre, tap the
 * matching row and build the activity from the intent that tap started. Each test then reads the
 * screen's binding and view model and polls until their asynchronous results arrive. It checks
 * them against the album folder, the media scanner broadcasts and an in-memory Room database.
 * Shared static instances are cleared and the user signed in again before every test; the
 * editor-to-cashier helpers are public static and can be called from other test classes.
 */
package com.bravotra.aicapture.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.capture.core.ui.preview.PaymentDialog;
import app.common.base.core.util.AppUtils2;
import app.core.data.database.AppDatabaseHolder;
import app.main.common.data.repository.OrderRepository;
import app.main.ui.databinding.CheckoutBinding2;
import app.main.ui.databinding.PhotoDetailBinding;
import app.main.ui.databinding.PreviewSettingsBinding;
import app.module.core.ui.print.CartHolder;
import app.module.main.network.api.OrderApiTest;
import app.photo.core.ui.order.OrderFragment;
import app.photo.core.ui.order.OrderState;
import app.photo.core.util.AlbumSaver;
import app.photo.core.util.BitmapHelper;
import com.app.core.module.util.PayStatusPoller;
import idphoto.core.app.feature.edit.EditManager;

import com.alipay.sdk.app.PayTask;
import com.app.core.ui.dialog.ActionDialog;
import com.braviro.app.data.cart.CartPrintItem;
import com.bravotra.aicapture.R;
import com.bravotra.aicapture.model.order.OrderInfo;
import com.bravotra.aicapture.ui.abtest.AbTestPayActivity;
import com.bravotra.aicapture.ui.album.AlbumActivity;
import com.bravotra.aicapture.ui.edit.EditActivity2;
import com.bravotra.aicapture.ui.edit.EditScreenSupport;
import com.bravotra.aicapture.ui.print.CartActivity;
import com.bravotra.aicapture.ui.order.MyOrderActivity;
import com.bravotra.aicapture.ui.preview.PreViewNewActivity;
import com.bravotra.aicapture.ui.vippay.VipPaymentTest;
import com.bravotra.loginandpaylib.entity.UserLiveData;
import com.bravotra.loginandpaylib.entity.response.UserInfo;
import com.bravotra.loginandpaylib.network.repository.LoginRepository;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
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
import org.robolectric.shadows.ShadowToast;

import io.reactivex.BackpressureStrategy;

import java.io.ByteArrayOutputStream;
import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubs.server.ServerClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The e-photo order detail as the order centre opens it (a tap on an e-photo order's row): it shows
 * that order's number, state and photo; on a paid order its save button puts the photo in the
 * album and hands it to the media scanner, and the saved photos' 加入购物车 puts it in the cart; a photo
 * paid for from the preview (支付宝, the provider's paid notice) is shown and saved on each colour
 * bought; on an unpaid one an Alipay attempt (the stand-in's user leaves the cashier) leaves the order unpaid.
 * After a VIP's 保存 in the photo cashier, its dialog's 查看电子照 opens that order, paid, naming each of its size's colours once;
 * its 保存照片 stores the photo on each of them, labelled with its own colour.
 * Opened with an order number the server doesn't know, it closes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EPhotoDetailActivityTest {
    /**
     * The account signed in before each test; payState queries order states with it, so it has to
     * be the same account the orders were made under.
     */
    private static final String PHONE = "13900002468";
    /**
     * Opaque ARGB colour the uploaded photo is filled with; the detail test compares the shown
     * bitmap's centre pixel to it exactly, not with near().
     */
    public static final int PHOTO_COLOR = 0xFF2858C8;

    /**
     * A fresh directory per test, deleted afterwards, holding the album folder and the edited
     * photos.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        // The server must be up before signIn and any order call below.
        ServerClient.ensureServer();
        // Clears the shared cart, order repository and order state instances so nothing from an
        // earlier test in the same JVM is carried over.
        CartHolder.instance = null;
        OrderRepository.instance = null;
        OrderState.instance = null;
        // ephotoOrder later reads the token and name of the signed-in user from UserLiveData, so
        // this sign-in has to come first.
        OrderApiTest.signIn(stubs.server.ReplacementServer.current(), PHONE);
        // A new in-memory database per test, so Photo row counts start from zero; main-thread
        // queries are allowed so the tests can read it synchronously through a Cursor.
        AppDatabaseHolder.database = androidx.room.Room.inMemoryDatabaseBuilder(
                RuntimeEnvironment.getApplication(), com.bravotra.repository.database.AppDatabase.class)
                .allowMainThreadQueries().build();
    }

    @After
    public void tearDown() {
        // Stops any payment-status polling a test started, so it can't run on into the next test,
        // and clears the answer configured on PayTask.
        PayStatusPoller.getInstance().stopPolling();
        PayTask.answerWith(null);
    }

    /** An e-photo order of the signed-in user's custom-size photo, with the photo uploaded as the app's checkout does. */
    public static String ephotoOrder() throws Exception {
        // Uses the custom-size spec, which the detail screen shows as 25*35 mm.
        return ephotoOrder("自定义尺寸");
    }

    /** The same, of a photo of the given spec (101: one inch). */
    public static String ephotoOrder(String spec) throws Exception {
        // Both values come from the current user and throw a NullPointerException if no one is
        // signed in.
        String token = UserLiveData.getInstance().getValue().usertoken;
        String account = UserLiveData.getInstance().getValue().username;
        JsonObject info = new JsonObject();
        // The order package is sent as a JSON string in the orderpackinfo form field, naming the
        // electronic-photo package and the requested spec.
        info.addProperty("packpack", "photo_electronic");
        info.addProperty("photo_spec", spec);
        JsonObject made = OrderApiTest.post("api/v4/payapporder", "account", account, "paymethod", "alipay",
                "orderpackinfo", info.toString());
        String orderNo = made.get("orderno").getAsString();
        // 295×413 matches the width and height the save tests expect for the stored original.
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(295, 413, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        // java.awt.Color(int) reads only RGB, so the mask drops the alpha byte: 0xFF2858C8 &
        // 0xFFFFFF = 0x2858C8.
        g.setColor(new java.awt.Color(PHOTO_COLOR & 0xFFFFFF));
        g.fillRect(0, 0, 295, 413);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the decoded pixels keep exactly PHOTO_COLOR.
        javax.imageio.ImageIO.write(img, "png", png);
        // Same fields the checkout upload sends: account, token, order number, background "blue"
        // and the image as a file part.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("account", account).addFormDataPart("usertoken", token).addFormDataPart("orderno", orderNo)
                .addFormDataPart("photo_bk", "blue")
                .addFormDataPart("file", "photo.png", RequestBody.create(MediaType.get("image/png"), png.toByteArray()))
                .build();
        // The system property holds the server's base URL, and the path is appended without a
        // separator, so that URL has to end with one; the response is only closed.
        new OkHttpClient().newCall(new Request.Builder()
                .url(System.getProperty("app.server.url") + "api/v4/idphoto/order-photo/multi-upload").post(body).build())
                .execute().close();
        return orderNo;
    }

    /** Opens the order centre, taps the order's row and starts the screen that tap asks for. */
    public static EPhotoDetailActivity openFromOrderCentre(String orderNo) throws Exception {
        // setup() runs the activity through create, start and resume, which makes the fragment
        // begin loading both order lists.
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        OrderFragment fragment = (OrderFragment) orders.getSupportFragmentManager().findFragmentById(R.id.container);
        // Waits until both the e-photo and the print lists have arrived, then idles the main
        // looper so the adapter updates they post are applied.
        OrderApiTest.waitUntil(() -> fragment.ephotoOrderInfo != null && fragment.printOrderInfo != null);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = fragment.binding.itemList;
        // A RecyclerView creates view holders only after measure and layout; without this pass,
        // findViewHolderForAdapterPosition returns null. Only rows that fit in 1920 px get a
        // holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        int position = -1;
        // The last row whose order number matches wins; if none matches, position stays -1, there
        // is no holder and the click throws.
        for (int i = 0; i < fragment.ephotoAdapter.getData().size(); i++) {
            if (orderNo.equals(((OrderInfo.OrderlistBean) fragment.ephotoAdapter.getData().get(i)).getOrderno())) {
                position = i;
            }
        }
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so it can be read
        // only once.
        Intent started = shadowOf(orders).getNextStartedActivity();
        assertEquals(EPhotoDetailActivity.class.getName(), started.getComponent().getClassName());
        // Building from the started intent passes on whatever extras the order list put in it for
        // this order.
        EPhotoDetailActivity activity = Robolectric.buildActivity(EPhotoDetailActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static PhotoDetailBinding binding(EPhotoDetailActivity activity) {
        // The activity's binding field has a wider type; the cast assumes the detail layout's
        // binding.
        return (PhotoDetailBinding) activity.binding;
    }

    private static int payState(String orderNo) throws Exception {
        // Asks for the order's state through the app's own order API and blocks in await until the
        // reply arrives.
        return OrderApiTest.await(OrderRepository.getInstance().orderApi.getPayOrderState(PHONE, orderNo)).getCode();
    }

    @Test
    public void theDetailShowsTheTappedOrderWithItsPhoto() throws Exception {
        String orderNo = ephotoOrder();
        EPhotoDetailActivity activity = openFromOrderCentre(orderNo);
        PhotoDetailBinding binding = binding(activity);

        assertEquals(orderNo, binding.modelText.getText().toString());
        // An order that was created but never paid shows the pending-payment text.
        assertEquals("此订单待支付", binding.exifText.getText().toString());
        assertEquals("25*35 mm", binding.sizeText.getText().toString());
        // The image loads in the background; the 20 ms sleep spaces out the polls until the centre
        // pixel equals the uploaded fill colour.
        OrderApiTest.waitUntil(() -> {
            Thread.sleep(20);
            Drawable d = binding.photoImage.getDrawable();
            return d instanceof BitmapDrawable && centre(((BitmapDrawable) d).getBitmap()) == PHOTO_COLOR;
        });
    }

    @Test
    public void savingAPaidOrderPutsItsPhotoInTheAlbumForTheMediaScannerAndMyPhotosCart() throws Exception {
        EditScreenSupport.storeServerSizes(2);
        // Spec 101 is what makes the cart item below have the id 一寸.
        String orderNo = ephotoOrder("101");
        // Marks the order paid on the server before the screen opens, so the button reads save
        // instead of pay.
        ServerClient.confirmPayment(orderNo);
        File album = folder.newFolder("album");
        // The album is redirected into the temporary folder so the test can list exactly what the
        // save wrote.
        AlbumSaver.getInstance().albumDir = album.getPath();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        EPhotoDetailActivity activity = openFromOrderCentre(orderNo);
        // idSize loads after the order itself; waiting for it ensures the screen has everything it
        // needs before the save tap.
        OrderApiTest.waitUntil(() -> activity.idSize != null);
        PhotoDetailBinding binding = binding(activity);
        assertEquals(activity.getString(R.string.save_photo), binding.shutterText.getText().toString());

        binding.shutterText.performClick();
        EPhotoDetailViewModel viewModel = (EPhotoDetailViewModel) activity.viewModel;
        // saveResult stays null until the save finishes, and then holds TRUE or FALSE.
        OrderApiTest.waitUntil(() -> viewModel.saveResult.getValue() != null);

        assertEquals(Boolean.TRUE, viewModel.saveResult.getValue());
        File[] saved = album.listFiles();
        // Two files: the original and the processed copy, and the media scanner must have been
        // told about each.
        assertEquals(2, saved.length);
        for (File file : saved) {
            assertTrue(scanned(file));
        }
        // the photo record names the original (the other file is the processed copy)
        String path;
        // Exactly one Photo row is written for a one-colour order, and its path points at the
        // original, still 295×413 as uploaded.
        try (Cursor cursor = AppDatabaseHolder.database.query("SELECT path FROM Photo", null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            path = cursor.getString(0);
            Bitmap original = BitmapFactory.decodeFile(path);
            assertEquals(295, original.getWidth());
            assertEquals(413, original.getHeight());
        }

        // 我的证件照 shows it, and its 加入购物车 opens the cart with that one-inch photo
        AlbumActivity photos = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        // Waits until the album screen has built one page and loaded its sizes, so the tap below
        // has a photo and a size to use.
        OrderApiTest.waitUntil(() -> photos.fragments.size() == 1 && !photos.sizes.isEmpty());
        photos.binding.countText.performClick();
        // The cart screen is started by intent; setup() on it is what fills CartHolder's selected
        // items.
        Intent started = shadowOf(photos).getNextStartedActivity();
        assertEquals(CartActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(CartActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
        CartPrintItem item = CartHolder.getInstance().selectedItems.get(0);
        assertEquals("一寸", item.idSize.id);
        // Images are keyed by colour name; the order was uploaded with background "blue", which
        // maps to 蓝, and the image is the same file the Photo row names.
        assertEquals(path, item.images.get("蓝"));
    }

    @Test
    public void aPhotoPaidForFromThePreviewIsShownAndSavedOnItsColour() throws Exception {
        EditScreenSupport.startServices(folder, PHONE);
        EditScreenSupport.storeServerSizes(2);
        AlbumSaver.getInstance().albumDir = folder.newFolder("album").getPath();
        // Registers a package under the Alipay app's name so the app finds that app installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(VipPaymentTest.packageInfo("com.eg.android.AlipayGphone"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        EditScreenSupport.oneInchOnBlue(EditScreenSupport.photo(folder));
        // the editor's 下一步, the preview's 保存电子照, the cashier's 支付宝支付 and 立即支付
        ActivityController<AbTestPayActivity> cashier = cashierOfTheEditedPhoto();
        // Chooses the payment option before the pay tap.
        cashier.get().binding.radioButton2.performClick();
        // Zeroes the last click time so the pay tap right after the option tap is not measured
        // against it.
        AppUtils2.lastClickTime = 0;
        cashier.get().binding.titleText.performClick();
        // The cashier finishes itself once the payment attempt ends; only then is its order
        // response read.
        EditScreenSupport.waitUntil(cashier.get()::isFinishing);
        String orderNo = cashier.get().orderResp.getOrderno();
        // The cashier is torn down before the order centre is opened, and the order is marked paid
        // on the server.
        cashier.pause().stop().destroy();
        ServerClient.confirmPayment(orderNo);

        EPhotoDetailActivity activity = openFromOrderCentre(orderNo);
        // Pixel (2, 2) sits in the background corner, so it has to be near the first solid blue,
        // within near()'s tolerance, rather than match it exactly.
        EditScreenSupport.waitUntil(() -> {
            Drawable d = binding(activity).photoImage.getDrawable();
            return d instanceof BitmapDrawable && activity.idSize != null
                    && near(((BitmapDrawable) d).getBitmap().getPixel(2, 2), BitmapHelper.solidBlue[0]);
        });
        binding(activity).shutterText.performClick();
        EPhotoDetailViewModel viewModel = (EPhotoDetailViewModel) activity.viewModel;
        EditScreenSupport.waitUntil(() -> viewModel.saveResult.getValue() != null);

        // the cashier's 多底色套餐 (ticked for an edited photo): the photo on each of the size's colours
        try (Cursor cursor = AppDatabaseHolder.database.query("SELECT bg_color, path FROM Photo", null)) {
            // One row per colour of the default size, and each file's corner pixel has to be near
            // the colour named in its own bg_color column, which is also the assertion message.
            assertEquals(EditScreenSupport.defaultSize().colors.size(), cursor.getCount());
            while (cursor.moveToNext()) {
                int corner = BitmapFactory.decodeFile(cursor.getString(1)).getPixel(2, 2);
                assertTrue(cursor.getString(0), near(corner, BitmapHelper.colorsForName(cursor.getString(0))[0]));
            }
        }
        // Clears the editor's shared state built by this test's editing flow.
        EditManager.instance = null;
    }

    /** The editor's 下一步 on the photo being edited: the preview it opens. */
    public static PreViewNewActivity previewOfTheEditedPhoto() throws Exception {
        EditActivity2 editor = Robolectric.buildActivity(EditActivity2.class).setup().get();
        // The next-step button is tapped only when the beauty fragment and its video are ready and
        // the button is enabled.
        EditScreenSupport.waitUntil(() -> editor.beautyFragment != null && editor.beautyFragment.virtualVideo != null
                && editor.rightText.isEnabled());
        editor.rightText.performClick();
        // peekNextStartedActivity looks without consuming, so the getNextStartedActivity below
        // still finds the intent.
        EditScreenSupport.waitUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(PreViewNewActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
    }

    /** The editor's 下一步 and the preview's 保存电子照 on the photo being edited: the cashier they open, priced. */
    public static ActivityController<AbTestPayActivity> cashierOfTheEditedPhoto() throws Exception {
        PreViewNewActivity preview = previewOfTheEditedPhoto();
        ((PreviewSettingsBinding) preview.binding).subtitleText.performClick();
        EditScreenSupport.waitUntil(() -> shadowOf(preview).peekNextStartedActivity() != null);
        // The controller is returned rather than the activity, so callers can pause, stop and
        // destroy the cashier themselves.
        ActivityController<AbTestPayActivity> cashier = Robolectric.buildActivity(AbTestPayActivity.class,
                shadowOf(preview).getNextStartedActivity()).setup();
        // A total price above zero shows the cashier has loaded its prices before any tap.
        EditScreenSupport.waitUntil(() -> cashier.get().totalPrice > 0);
        return cashier;
    }

    /** A user with a year of VIP (paid at the provider) edits a photo and taps 保存 in its cashier: the cashier, its dialog shown. */
    public static ActivityController<AbTestPayActivity> savedByAVip(TemporaryFolder folder, String phone) throws Exception {
        EditScreenSupport.startServices(folder, phone);
        EditScreenSupport.storeServerSizes(2);
        AlbumSaver.getInstance().albumDir = folder.newFolder("album").getPath();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Creates a yearly VIP order and marks it paid on the server.
        ServerClient.confirmPayment(OrderApiTest.newOrder("vip_year"));
        UserInfo user = UserLiveData.getInstance().getValue();
        // Fetches the profile again, turns the reply into a Flowable so await can block on it, and
        // puts the new user info into UserLiveData so the app sees the account as VIP.
        UserLiveData.getInstance().setValue(OrderApiTest.await(LoginRepository.getInstance()
                .memprofile(user.username, user.usertoken).toFlowable(BackpressureStrategy.LATEST)).getUserinfo());
        EditScreenSupport.oneInchOnBlue(EditScreenSupport.photo(folder));
        ActivityController<AbTestPayActivity> cashier = cashierOfTheEditedPhoto();
        // Same last-click reset as in the preview test, so the save tap counts.
        AppUtils2.lastClickTime = 0;
        cashier.get().binding.titleText.performClick();
        // For this user the tap shows an ActionDialog; the caller reads its buttons.
        EditScreenSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ActionDialog);
        return cashier;
    }

    @Test
    public void aVipsSaveInTheCashierShowsItsOrderFromTheDialog() throws Exception {
        // A different account from PHONE, used for the VIP purchase and the edited photo.
        ActivityController<AbTestPayActivity> cashier = savedByAVip(folder, "13900002470");
        // The order number comes from the shared editor state the cashier's save filled in.
        String orderNo = EditManager.getInstance().orderResp.getOrderno();
        // 查看电子照
        ShadowDialog.getLatestDialog().findViewById(R.id.to_cart_btn).performClick();
        // The intent is read before the cashier is destroyed.
        Intent started = shadowOf(cashier.get()).getNextStartedActivity();
        cashier.pause().stop().destroy();
        assertEquals(EPhotoDetailActivity.class.getName(), started.getComponent().getClassName());
        EPhotoDetailActivity activity = Robolectric.buildActivity(EPhotoDetailActivity.class, started).setup().get();
        EditScreenSupport.waitUntil(() -> activity.idSize != null && binding(activity).photoImage.getDrawable() instanceof BitmapDrawable);

        assertEquals(orderNo, binding(activity).modelText.getText().toString());
        assertEquals("此订单已付款", binding(activity).exifText.getText().toString());
        assertEquals("一寸", binding(activity).focalText.getText().toString());
        // The title lists each colour of the default size once, joined with a full-width comma.
        assertEquals(String.join("，", EditScreenSupport.defaultSize().colors), binding(activity).titleText.getText().toString());

        // 保存照片 adds the order's photo on each of its colours to the cashier's own rows, each on the colour it is labelled with
        int before;
        try (Cursor cursor = AppDatabaseHolder.database.query("SELECT path FROM Photo", null)) {
            before = cursor.getCount();
        }
        binding(activity).shutterText.performClick();
        EPhotoDetailViewModel viewModel = (EPhotoDetailViewModel) activity.viewModel;
        EditScreenSupport.waitUntil(() -> viewModel.saveResult.getValue() != null);
        try (Cursor cursor = AppDatabaseHolder.database.query("SELECT bg_color, path FROM Photo", null)) {
            assertEquals(before + EditScreenSupport.defaultSize().colors.size(), cursor.getCount());
            while (cursor.moveToNext()) {
                int corner = BitmapFactory.decodeFile(cursor.getString(1)).getPixel(2, 2);
                // The message adds the corner pixel in hex, so a failure shows which colour came
                // out and what it was.
                assertTrue(cursor.getString(0) + " " + Integer.toHexString(corner), near(corner, BitmapHelper.colorsForName(cursor.getString(0))[0]));
            }
        }
        EditManager.instance = null;
    }

    /**
     * Each RGB channel has to differ by less than 40, and alpha is ignored: 0xFF2858C8 against
     * 0xFF3060D0 differs by 8 per channel and passes; a difference of exactly 40 fails.
     */
    public static boolean near(int pixel, int colour) {
        return Math.abs(Color.red(pixel) - Color.red(colour)) < 40 && Math.abs(Color.green(pixel) - Color.green(colour)) < 40
                && Math.abs(Color.blue(pixel) - Color.blue(colour)) < 40;
    }

    @Test
    public void anAlipayAttemptLeavesTheOrderUnpaid() throws Exception {
        String orderNo = ephotoOrder();
        // A minimal PackageInfo whose applicationInfo carries the same package name, installed so
        // the Alipay app counts as installed.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        alipay.applicationInfo = new ApplicationInfo();
        alipay.applicationInfo.packageName = alipay.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        EPhotoDetailActivity activity = openFromOrderCentre(orderNo);

        // On an unpaid order the same button opens the payment dialog as a fragment; idling the
        // looper commits that fragment transaction before the search below.
        binding(activity).shutterText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PaymentDialog dialog = null;
        // Keeps the last PaymentDialog among the activity's fragments.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PaymentDialog) {
                dialog = (PaymentDialog) f;
            }
        }
        CheckoutBinding2 checkout = (CheckoutBinding2) PaymentDialog.getBinding(dialog);
        checkout.summaryRow.performClick();
        checkout.confirmButton.performClick();
        // The payment ends with the cancel toast once the user leaves the cashier.
        OrderApiTest.waitUntil(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));

        EPhotoDetailViewModel viewModel = (EPhotoDetailViewModel) activity.viewModel;
        // The order the test made and the order number the view model holds return the same state
        // code, so the screen tracks that order.
        assertEquals(10032, payState(orderNo));
        assertEquals(10032, payState(viewModel.mOrderNo));
    }

    @Test
    public void anOrderNumberTheServerDoesNotKnowClosesTheScreen() throws Exception {
        // the photo cashier opens the screen with the number of the order it has just made
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EPhotoDetailActivity.class).putExtra("intent", "NO-SUCH-ORDER");
        EPhotoDetailActivity activity = Robolectric.buildActivity(EPhotoDetailActivity.class, intent).setup().get();

        // The screen finishes once the server can't find the order; the wait fails if it never
        // does.
        OrderApiTest.waitUntil(activity::isFinishing);
    }

    private static int centre(Bitmap bitmap) {
        // Integer division picks the middle pixel: for 295×413 that is (147, 206).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static boolean scanned(File file) {
        // Searches every broadcast the application sent for a scan-file action whose data is the
        // file's URI.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction()) && Uri.fromFile(file).equals(intent.getData())) {
                return true;
            }
        }
        return false;
    }
}
