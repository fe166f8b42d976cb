/*
 * Two concerns share one Robolectric class that runs against the shared replacement server. Each
 * test first drops the cart, order and address singletons and signs a fixed phone in through
 * OrderApiTest, so the repositories rebuild for that user. The pay test creates an order through
 * OrderRepository, pays it again from PrintOrderDetailViewWAitPayModel, and checks that the order
 * reaches both the navigator and the cart. The photo tests route RxJava's io and computation
 * schedulers to a TestScheduler, so work stays queued until triggerActions, and an @After hook
 * resets those handlers.
 */
package app.main.common.data.repository;

import app.module.core.ui.print.CartHolder;
import app.module.main.network.api.AddressRepository;
import app.module.main.network.api.OrderApiTest;

import com.bravotra.aicapture.model.http.bean.AppOrderResp;
import com.bravotra.aicapture.model.http.bean.AppendForOrder;
import com.bravotra.aicapture.ui.print.PrintOrderDetailViewWAitPayModel;

import app.capture.core.ui.PhotoDetailCallback;
import com.app.core.module.util.StoragePaths;
import com.bravotra.aicapture.ui.PictureProcessViewModel;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import java.io.File;
import java.lang.reflect.Proxy;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying an unpaid print order again from its detail against the replacement server (the checkout
 * itself: CartCheckoutTest). The photo screens' blur and save of the shown photo leave the calling thread to their worker.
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
        // Cleared before signing in so that getInstance builds fresh objects that see the new
        // session, not objects left from an earlier test.
        CartHolder.instance = null;
        OrderRepository.instance = null;
        AddressRepository.instance = null;
        OrderApiTest.signIn(server, "13900004444");
    }

    @Test
    public void payingAnUnpaidPrintOrderAgainKeepsItsNumberAndLeavesItUnpaid() throws Exception {
        // This order is created through the repository and is never paid, so it starts out unpaid.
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
        // Stops on either outcome, a loaded order or a pay error code. A failing pay ends the wait
        // early and is then caught by the assertion below.
        OrderApiTest.waitUntil(() -> loaded.get() != null || detail.payErrorCode.getValue() != null);

        assertNotNull(loaded.get());
        assertEquals(first.getOrderno(), loaded.get().getOrderno());
        // The detail model puts the order it delivers into the cart holder as the very same
        // object.
        assertSame(loaded.get(), CartHolder.getInstance().appOrder);
        // 10032 is the state OrderApiTest expects for an order nobody paid, so paying again from
        // the detail leaves this order unpaid.
        assertEquals(10032, OrderApiTest.await(OrderRepository.getInstance().orderApi
                .getPayOrderState("13900004444", first.getOrderno())).getCode());
    }

    @After
    public void resetSchedulers() {
        // Drops the scheduler handlers set by photoScreen, so later tests get RxJava's own
        // schedulers.
        RxJavaPlugins.reset();
    }

    /** The view model of a photo screen showing a blue photo, with its work held on one worker. */
    private static PictureProcessViewModel photoScreen(TestScheduler worker, Bitmap photo) {
        RxJavaPlugins.setIoSchedulerHandler(s -> worker);
        RxJavaPlugins.setComputationSchedulerHandler(s -> worker);
        PictureProcessViewModel model = new PictureProcessViewModel();
        // The proxy answers each navigator call with null, so the screen's callbacks do nothing
        // here.
        model.setNavigator((PhotoDetailCallback) Proxy.newProxyInstance(PhotoDetailCallback.class.getClassLoader(),
                new Class<?>[]{PhotoDetailCallback.class}, (proxy, method, args) -> null));
        photo.eraseColor(Color.BLUE);
        // The blue photo becomes the shown one before any work is started on it.
        model.originBitmap.setValue(photo);
        return model;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theBlurOfTheShownPhotoIsWorkedOutOnItsWorker() {
        TestScheduler worker = new TestScheduler();
        Bitmap photo = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        PictureProcessViewModel model = photoScreen(worker, photo);
        model.composingBitmap(photo);
        // nothing is blurred on the calling thread: the worker blurs the photo as it then is
        photo.eraseColor(Color.RED);
        worker.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
        // A uniform red image stays red when blurred. A red centre pixel therefore shows that the
        // blur read the photo after the recolour, which means it ran on the worker.
        assertEquals(Color.RED, model.composingBitmap.getValue().getPixel(15, 20));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savingTheShownPhotoWritesNothingOnTheCallingThread() {
        TestScheduler worker = new TestScheduler();
        PictureProcessViewModel model = photoScreen(worker, Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888));
        model.composingBitmap.setValue(Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888));
        File folder = new File(StoragePaths.getHdFilesPath());
        int before = folder.exists() ? folder.list().length : 0;

        model.saveCurrent(RuntimeEnvironment.getApplication());
        // Right after saveCurrent the folder holds the same count, because the write waits on the
        // worker.
        assertEquals(before, folder.exists() ? folder.list().length : 0);
        worker.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, model.saveError.getValue());
        // The folder gains its two files only after the worker has run and the main looper has
        // been idled.
        assertEquals(before + 2, folder.list().length);
    }
}
