/*
 * Shared helpers for the edit screen tests, all static on a class with a private constructor.
 * startServices brings up the server, signs in, initialises the AlvaZa engine, swaps in an
 * in-memory Room database and points pictureDir into a temporary folder. It must run before the
 * helpers that use the server or the database. photo draws the figure-on-wall JPEG the tests
 * sample, oneInchOnBlue resets EditManager, and photoOnServer and the size helpers reach the
 * server. waitUntil, which they all wait with, also advances the looper's clock.
 */
package com.bravotra.aicapture.ui.edit;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.room.Room;

import app.core.data.database.AppDatabaseHolder;
import app.main.core.data.size.SizeRepository;
import app.module.main.network.api.OrderApiTest;
import app.photo.core.util.AlbumSaver;
import idphoto.core.app.feature.edit.EditManager;

import com.alvaza.AlvaZa;
import com.bravotra.aicapture.model.http.bean.Size;
import com.bravotra.aicapture.model.idsize.IDSize;
import com.bravotra.aicapture.ui.CameraMainActivity;
import com.bravotra.repository.database.AppDatabase;

import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubs.server.ReplacementServer;
import stubs.server.ServerClient;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the edit screen's tests share: its services, a photo with a person, the sizes as the app
 * makes them, and waiting on it.
 */
public final class EditScreenSupport {

    /**
     * No instances; every helper is static.
     */
    private EditScreenSupport() {
    }

    /**
     * Runs the main looper, its clock included (the editor posts delayed steps), until the
     * condition holds; the editor's start goes through the server and the engine.
     */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // A wall-clock deadline of 60 s, checked after each round, so a condition that never holds
        // ends in an AssertionError instead of hanging.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            // idleFor advances the looper clock by 50 ms and runs the tasks due in that window, so
            // delayed posts fire; plain idle would only run tasks already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The short real sleep gives background threads time to post their results.
            Thread.sleep(20);
        }
    }

    /** 600x800 photo: a dark figure in front of a plain light wall. */
    public static File photo(TemporaryFolder folder) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(230, 230, 230));
        for (int y = 200; y < 800; y++) {
            for (int x = 200; x < 400; x++) {
                bitmap.setPixel(x, y, Color.rgb(60, 50, 40));
            }
        }
        // Written as photo.jpg in the given folder; a second call on the same folder fails because
        // newFile refuses an existing name.
        File file = folder.newFile("photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** The server, a signed-in user, the editing engine, a fresh database and the album folder. */
    public static void startServices(TemporaryFolder folder, String phone) throws Exception {
        ServerClient.ensureServer();
        OrderApiTest.signIn(ReplacementServer.current(), phone);
        // The load mode is set first so it is in place when initialize runs.
        AlvaZa.setLoadLibraryMode(AlvaZa.LoadLibraryMode.External);
        AlvaZa.initialize(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath(),
                "test-app-key", null, null, false);
        // A new in-memory database on each call keeps stored sizes from leaking between tests;
        // main-thread queries are allowed because the tests query from the main thread.
        AppDatabaseHolder.database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().build();
        AlbumSaver.getInstance().pictureDir = folder.newFolder("pictures").getPath();
    }

    /** The editor's state as the camera leaves it: the photo on the default size, blue first. */
    public static EditManager oneInchOnBlue(File photo) {
        // reset() returns the same singleton, so the fields set below are the ones the editor
        // reads.
        EditManager manager = EditManager.getInstance().reset();
        manager.idSize = defaultSize();
        manager.backgroundColor = "蓝";
        manager.originalPath = photo.getPath();
        return manager;
    }

    /** The size the main screen starts on when none was chosen (one inch, eleven colours). */
    public static IDSize defaultSize() {
        // CameraMainActivity is built with new only to call createDefaultIdSize; no activity
        // lifecycle runs.
        return new CameraMainActivity().createDefaultIdSize();
    }

    /** The editor's upload of the photo for EditManager's size: the URL of the server's ID photo. */
    public static String photoOnServer(File photo) throws Exception {
        EditViewModel edit = new EditViewModel();
        // Uses the size id already on EditManager, so idSize must be set before this call; a null
        // idSize throws here.
        edit.getMask(RuntimeEnvironment.getApplication(), photo.getPath(), EditManager.getInstance().idSize.id);
        waitUntil(() -> edit.httpResult.getValue() != null);
        // The value is non-null after the wait; false means the request ended without a photo.
        if (!edit.httpResult.getValue()) {
            throw new AssertionError("the server made no photo");
        }
        return EditManager.getInstance().resultImageUrl;
    }

    /** The size table as the size screens leave it: the server's sizes of a category tab. */
    public static void storeServerSizes(int tab) throws Exception {
        // await blocks on the page fetch, and blockingGet waits for each insert, so the table is
        // filled when this returns.
        for (Size size : OrderApiTest.await(SizeRepository.getInstance().fetchSizePage(tab)).getData()) {
            SizeRepository.getInstance().insertSize(size).blockingGet();
        }
    }

    /** A size of a category tab as the size screens make it from the server's list. */
    public static IDSize serverSize(int tab, String name) throws Exception {
        // Returns the first size whose name equals the argument; with no match, throws with the
        // name as the message.
        for (Size size : OrderApiTest.await(SizeRepository.getInstance().fetchSizePage(tab)).getData()) {
            if (size.name.equals(name)) {
                return size.toIDSize();
            }
        }
        throw new AssertionError(name);
    }
}
