/*
 * Calls EPhotoDetailViewModel.savePhotoToAlbum directly with a hand-built paid order, without any
 * screen. setUp signs in, swaps in an in-memory database and points both the album and the picture
 * directories at temporary folders. photoOnServer uploads an edited photo so the order refers to a
 * real image URL that the save downloads. The test waits on saveResult, then checks the album
 * files, the media scanner broadcasts and every column of the single Photo row.
 */
package com.bravotra.aicapture.ui;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.room.Room;

import app.capture.core.ui.PhotoDetailCallback;
import app.core.data.database.AppDatabaseHolder;
import app.module.main.network.api.OrderApiTest;
import app.photo.core.util.AlbumSaver;
import idphoto.core.app.feature.edit.EditManager;

import com.bravotra.aicapture.model.http.bean.AppOrderResp;
import com.bravotra.aicapture.model.idsize.IDSize;
import com.bravotra.aicapture.model.order.OrderInfo;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import stubs.server.ReplacementServer;
import stubs.server.ServerClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Saving a paid e-photo from its detail screen: the order's photo is downloaded, put in the album
 * (original and processed copy, each handed to the media scanner) and recorded in the Photo
 * table.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EPhotoSaveTest {

    /**
     * Deleted after each test, together with the album and pictures folders under it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private File album;
    /**
     * Held in a field for the whole test, since the view model keeps only a weak reference and a
     * local variable could be collected while the save runs.
     */
    private PhotoDetailCallback screen;

    @Before
    public void setUp() throws Exception {
        ServerClient.ensureServer();
        // A separate account for this class's uploads.
        OrderApiTest.signIn(ReplacementServer.current(), "13900006666");
        app = RuntimeEnvironment.getApplication();
        AppDatabaseHolder.database = Room.inMemoryDatabaseBuilder(app, AppDatabase.class).allowMainThreadQueries().build();
        album = folder.newFolder("album");
        // Both directories are redirected; the test checks only that the album holds the two
        // files.
        AlbumSaver.getInstance().albumDir = album.getPath();
        AlbumSaver.getInstance().pictureDir = folder.newFolder("pictures").getPath();
    }

    /** The URL of an ID photo on the server: a photo uploaded through the editor for spec 101. */
    private String photoOnServer() throws Exception {
        // reset() returns the manager, so the editor starts clean and its size is set to spec 101
        // before the upload.
        EditManager.getInstance().reset().idSize = new IDSize();
        EditManager.getInstance().idSize.id = "101";
        return EditScreenSupport.photoOnServer(EditScreenSupport.photo(folder));
    }

    private boolean scanned(String path) {
        // Same search as in the detail test, but it takes a path string and builds the file URI
        // from it.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction()) && Uri.fromFile(new File(path)).equals(intent.getData())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void savingAnOrderPutsItsPhotoInTheAlbumAndTheDatabase() throws Exception {
        OrderInfo.OrderlistBean.PhotosBean photo = new OrderInfo.OrderlistBean.PhotosBean();
        // The image URL is the uploaded photo; without it the save has nothing to download.
        photo.photo_image = photoOnServer();
        // A background of "blue" is stored as 蓝 in bg_color, checked below.
        photo.photo_bk = "blue";
        photo.photo_name = "自定义尺寸";
        // The bean's 295×413 is what the Photo row's width and height columns are checked against.
        photo.photo_width = 295;
        photo.photo_height = 413;
        OrderInfo.OrderlistBean order = new OrderInfo.OrderlistBean();
        order.setOrderno("E1");
        order.setPhotos(new ArrayList<>(Collections.singletonList(photo)));

        // Built directly, so the only navigator it knows is the one set below.
        EPhotoDetailViewModel viewModel = new EPhotoDetailViewModel();
        // the screen holds its navigator; the view model keeps only a weak reference
        screen = new PhotoDetailCallback() {
            // Every callback does nothing; the test reads only saveResult.
            public void onCancel() { }
            public void save() { }
            public void onOrderLoaded(AppOrderResp order) { }
            public void onOrderUpdated(AppOrderResp order) { }
            public void onLoadFailed() { }
            public void onLoadingChanged(boolean loading) { }
        };
        viewModel.setNavigator(screen);
        viewModel.savePhotoToAlbum(order);
        OrderApiTest.waitUntil(() -> viewModel.saveResult.getValue() != null);

        assertEquals(Boolean.TRUE, viewModel.saveResult.getValue());
        File[] saved = album.listFiles();
        // The original and the processed copy, both in the album folder and both handed to the
        // scanner.
        assertEquals(2, saved.length);
        // One row, holding both paths, the colour name, the size and a creation time.
        try (Cursor cursor = AppDatabaseHolder.database.query("SELECT path, res_path, bg_color, width, height, create_time FROM Photo", null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            String original = cursor.getString(0);
            String processed = cursor.getString(1);
            assertEquals(album.getPath(), new File(original).getParent());
            assertEquals(album.getPath(), new File(processed).getParent());
            assertTrue(scanned(original));
            assertTrue(scanned(processed));
            assertEquals("蓝", cursor.getString(2));
            assertEquals(295, cursor.getInt(3));
            assertEquals(413, cursor.getInt(4));
            // Any positive creation time passes, so the clock value itself is never compared.
            assertTrue(cursor.getLong(5) > 0);
            // The stored original keeps the uploaded photo's 295×413 size.
            Bitmap stored = BitmapFactory.decodeFile(original);
            assertEquals(295, stored.getWidth());
            assertEquals(413, stored.getHeight());
        }
    }
}
