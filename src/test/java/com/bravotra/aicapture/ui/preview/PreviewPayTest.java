/*
 * Tests PreviewViewModel.pay against the test server with a PhotoDetailCallback that records the
 * order it is handed. Setup signs in PHONE, installs an in-memory database and points AlbumSaver
 * at temporary album and picture folders. preview builds a view model for an 一寸 size in blue over
 * a given image URL. The outcome of pay is then read from loaded or from payErrorCode, whichever
 * is set first.
 */
package com.bravotra.aicapture.ui.preview;

import android.app.Application;

import androidx.room.Room;

import app.capture.core.ui.PhotoDetailCallback;
import app.core.data.database.AppDatabaseHolder;
import app.main.common.data.repository.OrderRepository;
import app.module.main.network.api.OrderApiTest;
import app.photo.core.util.AlbumSaver;
import idphoto.core.app.feature.edit.EditManager;

import com.bravotra.aicapture.model.http.bean.AppOrderResp;
import com.bravotra.aicapture.model.idsize.IDSize;
import com.bravotra.aicapture.ui.edit.EditScreenSupport;
import com.bravotra.repository.database.AppDatabase;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import stubs.server.ReplacementServer;
import stubs.server.ServerClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Paying for a previewed photo: the server's pay pack for the price, then an order of that photo;
 * an order for a photo the server doesn't have comes back as a pay error.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewPayTest {
    private static final String PHONE = "13900007777";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    /**
     * Set by onOrderLoaded or onOrderUpdated; it stays null when pay ends in an error.
     */
    private final AtomicReference<AppOrderResp> loaded = new AtomicReference<>();
    /**
     * Kept in a field for the whole test, and handed to each view model through setNavigator.
     */
    private final PhotoDetailCallback screen = new PhotoDetailCallback() {
        public void onCancel() { }
        public void save() { }
        public void onOrderLoaded(AppOrderResp order) { loaded.set(order); }
        public void onOrderUpdated(AppOrderResp order) { loaded.set(order); }
        public void onLoadFailed() { }
        public void onLoadingChanged(boolean loading) { }
    };

    @Before
    public void setUp() throws Exception {
        ServerClient.ensureServer();
        OrderRepository.instance = null;
        OrderApiTest.signIn(ReplacementServer.current(), PHONE);
        app = RuntimeEnvironment.getApplication();
        AppDatabaseHolder.database = Room.inMemoryDatabaseBuilder(app, AppDatabase.class).allowMainThreadQueries().build();
        // Both folders sit under the TemporaryFolder, so files saved during a test are removed
        // with it.
        AlbumSaver.getInstance().albumDir = folder.newFolder("album").getPath();
        AlbumSaver.getInstance().pictureDir = folder.newFolder("pictures").getPath();
    }

    /** The URL of an ID photo on the server: a photo uploaded through the editor for spec 101. */
    private String photoOnServer() throws Exception {
        // reset runs before idSize is set, so no editor state carries over from an earlier test.
        // photoOnServer then uploads the photo under spec 101.
        EditManager.getInstance().reset().idSize = new IDSize();
        EditManager.getInstance().idSize.id = "101";
        return EditScreenSupport.photoOnServer(EditScreenSupport.photo(folder));
    }

    private PreviewViewModel preview(String imageUrl) {
        IDSize size = new IDSize();
        size.id = "一寸";
        // The single colour is wrapped in an ArrayList, so the list can be changed later, which
        // singletonList alone does not allow.
        size.colors = new ArrayList<>(Collections.singletonList("blue"));
        PreviewViewModel viewModel = new PreviewViewModel();
        viewModel.init(app, size);
        viewModel.setImageUrl(imageUrl);
        viewModel.setNavigator(screen);
        return viewModel;
    }

    @Test
    public void payingForAPreviewedPhotoMakesAnUnpaidOrderOfIt() throws Exception {
        PreviewViewModel viewModel = preview(photoOnServer());
        viewModel.pay("alipay", 9.9f, 1);
        // Waits for either outcome, so a failure ends the wait at once; the asserts then tell
        // which one happened.
        OrderApiTest.waitUntil(() -> loaded.get() != null || viewModel.payErrorCode.getValue() != null);

        assertNull(viewModel.payErrorCode.getValue());
        assertTrue(loaded.get().isSuccess());
        // the order stands on the server, not paid (the payment itself is the pay SDK's)
        assertEquals(10032, OrderApiTest.await(OrderRepository.getInstance().orderApi
                .getPayOrderState(PHONE, loaded.get().getOrderno())).getCode());
    }

    @Test
    public void anOrderOfAPhotoTheServerDoesNotHaveIsAPayError() throws Exception {
        // A URL on the same server naming a file it does not have, so the request reaches the
        // server and fails there.
        PreviewViewModel viewModel = preview(System.getProperty("app.server.url") + "files/no-such-photo.jpg");
        viewModel.pay("alipay", 9.9f, 1);
        OrderApiTest.waitUntil(() -> loaded.get() != null || viewModel.payErrorCode.getValue() != null);

        // On this failure pay puts -1 in payErrorCode. loaded must stay null, so neither order
        // callback was called.
        assertEquals(Integer.valueOf(-1), viewModel.payErrorCode.getValue());
        assertNull(loaded.get());
    }
}
