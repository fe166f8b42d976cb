/*
 * Drives RetryOrderMapper with a real paid-order response and with a refused one, against the
 * shared replacement server. The setup first clears the cart, repository and edit singletons, then
 * signs in through OrderApiTest.signIn. The success test prepares a PNG front photo in EditManager
 * and creates an order through OrderRepository.payOrder. It then feeds that order to the mapper
 * and checks where the order is stored and what the server recorded. The failure test checks that
 * the mapper's error reaches await as the cause of its AssertionError.
 */
package app.module.main.network.api;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.main.common.data.repository.OrderRepository;
import app.module.core.ui.print.CartHolder;
import idphoto.core.app.feature.edit.EditManager;

import com.app.capture.sdk.SdkManager;
import com.bravotra.aicapture.model.http.bean.AppOrderResp;
import com.bravotra.aicapture.model.http.bean.AppendForOrder;
import com.bravotra.aicapture.model.http.bean.BaseResp;
import com.bravotra.aicapture.model.order.OrderInfoSingle;
import com.bravotra.aicapture.ui.edit.EditScreenSupport;
import com.bravotra.loginandpaylib.entity.UserLiveData;
import com.bravotra.loginandpaylib.entity.response.UserInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;

import io.reactivex.Flowable;
import stubs.server.ReplacementServer;
import stubs.server.ServerClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The photo cashier's order step (RetryOrderMapper): a new order is kept where the flow reads it
 * and its photos are uploaded to it on the replacement server; a refused order ends the chain.
 */
@RunWith(RobolectricTestRunner.class)
public class RetryOrderMapperTest {
    /**
     * Held only so it can be passed to OrderApiTest.signIn.
     */
    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        ServerClient.ensureServer();
        server = ReplacementServer.current();
    }

    @Before
    public void signIn() throws Exception {
        // These three are cleared before signing in so that each test starts with no cart,
        // repository or edit state left by another test.
        CartHolder.instance = null;
        OrderRepository.instance = null;
        EditManager.instance = null;
        // A phone number different from OrderApiTest's, so this class's orders go to a separate
        // user on the shared server.
        OrderApiTest.signIn(server, "13900006666");
    }

    @Test
    public void aPhotoOrderIsKeptForTheCashierAndItsPhotoUploaded() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "retry-photo.png");
        // A 60x80 solid-blue bitmap gives a small, valid PNG to upload.
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LinkedHashMap<String, String> paths = new LinkedHashMap<>();
        // The map key is the colour name and the value the file path; a LinkedHashMap keeps
        // insertion order if more entries were added.
        paths.put("蓝", photo.getPath());
        EditManager.getInstance().isRetake = false;
        EditManager.getInstance().frontPathMap = paths;
        // The mapper reads this state from EditManager rather than from its argument, so it must
        // be filled before apply is called.
        EditManager.getInstance().idSize = EditScreenSupport.defaultSize();
        SdkManager.instance.refreshRequired = false;
        // Passing an empty AppendForOrder together with the pay method and amount 9.9 gives a real
        // order on the server.
        AppOrderResp order = OrderApiTest.await(OrderRepository.getInstance().payOrder(new AppendForOrder(), "alipay", 9.9f));
        // Cleared so that the assertion at the end shows the mapper did not put the order into the
        // cart holder.
        CartHolder.getInstance().appOrderResp = null;

        // The cast is needed because apply's declared return type is not Flowable<BaseResp>; await
        // then blocks until the upload call answers.
        BaseResp uploaded = OrderApiTest.await((Flowable<BaseResp>) new RetryOrderMapper(OrderRepository.getInstance()).apply(order));

        assertTrue(uploaded.getMessage(), uploaded.isSuccess());
        // assertSame checks identity: the same response object must be stored, not a copy.
        assertSame(order, EditManager.getInstance().orderResp);
        assertNull(CartHolder.getInstance().appOrderResp);
        UserInfo user = UserLiveData.getInstance().getValue();
        OrderInfoSingle detail = OrderApiTest.await(OrderRepository.getInstance().orderApi
                .getOrderData(user.username, user.usertoken, order.getOrderno()));
        // Exactly one photo is expected, matching the single entry put in frontPathMap.
        assertEquals(1, detail.getOrder().getPhotos().size());
    }

    @Test
    public void aRefusedOrderEndsTheChainWithAnError() throws Exception {
        AppOrderResp refused = new AppOrderResp();
        // Only the code is set; 10040 is not a success code, so the mapper takes its failure
        // branch without contacting the server.
        refused.setCode(10040);
        try {
            OrderApiTest.await((Flowable<BaseResp>) new RetryOrderMapper(OrderRepository.getInstance()).apply(refused));
            fail();
        } catch (AssertionError expected) {
            // await wraps the stream error in an AssertionError, so the mapper's own message is
            // found on getCause().
            assertEquals("retryorder failed", expected.getCause().getMessage());
        }
        // A refused order must not be stored for the flow to read later.
        assertNull(EditManager.getInstance().orderResp);
    }
}
