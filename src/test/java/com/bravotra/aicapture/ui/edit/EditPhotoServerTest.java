/*
 * Exercises EditViewModel against the replacement server without a screen. setUp starts the
 * server, signs in, moves the album saver's pictures folder into a temporary folder and resets the
 * EditManager singleton with size id 101. photo draws a 600x800 JPEG with a dark block on a light
 * ground. getMask uploads it, and the tests wait on httpResult and then read the sizes and paths
 * the view model left in EditManager. The outfit test needs that first upload's photoSourceId and
 * sourcePath, so it repeats the upload before changeClothes.
 */
package com.bravotra.aicapture.ui.edit;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import app.module.main.network.api.OrderApiTest;
import app.photo.core.util.AlbumSaver;
import idphoto.core.app.feature.edit.EditManager;
import idphoto.core.app.feature.edit.MediaInfo;

import com.bravotra.aicapture.model.idsize.IDSize;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.ReplacementServer;
import stubs.server.ServerClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The editor's photo processing against the replacement server: the photo goes up for a size
 * spec, the ID photo comes back at the spec's pixels and becomes the photo being edited; an
 * outfit change gives the dressed photo.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditPhotoServerTest {

    /**
     * Holds the photo and the pictures folder; removed after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;

    @Before
    public void setUp() throws Exception {
        ServerClient.ensureServer();
        OrderApiTest.signIn(ReplacementServer.current(), "13900005555");
        app = RuntimeEnvironment.getApplication();
        // Each test gets its own pictures folder, so the edited file's parent can be compared
        // exactly.
        AlbumSaver.getInstance().pictureDir = folder.newFolder("pictures").getPath();
        EditManager manager = EditManager.getInstance().reset();
        manager.idSize = new IDSize();
        // Only the id is set; the photo's pixel size comes back from the server.
        manager.idSize.id = "101";
    }

    /** 600x800 photo: a dark figure in the middle of a plain light background. */
    private File photo() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        // Light grey ground. The block x 200..399, y 200..799 is the figure: the middle third of
        // the width, reaching the bottom edge, so bottom-centre samples land on it.
        bitmap.eraseColor(Color.rgb(230, 230, 230));
        for (int y = 200; y < 800; y++) {
            for (int x = 200; x < 400; x++) {
                bitmap.setPixel(x, y, Color.rgb(60, 50, 40));
            }
        }
        File file = folder.newFile("photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    @Test
    public void uploadedPhotoComesBackAtTheSpecSizeAsTheEditedPhoto() throws Exception {
        EditViewModel viewModel = new EditViewModel();

        // The call returns at once and reports through LiveData; 101 matches the id set on
        // EditManager.
        viewModel.getMask(app, photo().getPath(), "101");
        // httpResult stays null until the request ends, then holds true or false.
        OrderApiTest.waitUntil(() -> viewModel.httpResult.getValue() != null);

        assertEquals(Boolean.TRUE, viewModel.httpResult.getValue());
        // The progress counter must have reached 4 by the time the result arrives.
        assertEquals(Integer.valueOf(4), viewModel.makingProgress.getValue());
        EditManager manager = EditManager.getInstance();
        // For id 101 the manager's width and the decoded file must both be 295 px wide, and the
        // file 413 px high.
        assertEquals(295, manager.widthPx);
        File edited = new File(manager.sourcePath);
        assertEquals(AlbumSaver.getInstance().pictureDir, edited.getParent());
        Bitmap result = BitmapFactory.decodeFile(edited.getPath());
        assertNotNull(result);
        assertEquals(295, result.getWidth());
        assertEquals(413, result.getHeight());
        // the person comes back cut from the background: the background is transparent
        assertEquals(0, Color.alpha(result.getPixel(5, 5)));
        assertEquals(255, Color.alpha(result.getPixel(result.getWidth() / 2, result.getHeight() - 5)));
    }

    @Test
    public void outfitChangeGivesTheDressedPhoto() throws Exception {
        EditViewModel viewModel = new EditViewModel();
        viewModel.getMask(app, photo().getPath(), "101");
        OrderApiTest.waitUntil(() -> viewModel.httpResult.getValue() != null);
        EditManager manager = EditManager.getInstance();

        // A one-slot array lets the lambda store the answer, since captured locals must be
        // effectively final.
        MediaInfo[] answer = new MediaInfo[1];
        // observeForever needs no lifecycle owner, and the observer stays registered for the rest
        // of the test.
        viewModel.changeClothes(app, manager.photoSourceId, "101", "m1").observeForever(info -> answer[0] = info);
        OrderApiTest.waitUntil(() -> answer[0] != null);

        assertTrue(answer[0].success);
        assertNotNull(manager.changeResult);
        // outputPath holds the dressed result and sourcePath the photo before the change; both are
        // decoded to compare columns.
        Bitmap dressed = BitmapFactory.decodeFile(manager.outputPath);
        Bitmap plain = BitmapFactory.decodeFile(manager.sourcePath);
        assertEquals(plain.getWidth(), dressed.getWidth());
        // the lower part of the figure (in the middle column) now shows the outfit, the top is the
        // photo as it was
        int middle = plain.getWidth() / 2;
        // The bottom of the middle column must differ, since the outfit covers it, while the top
        // row must match pixel for pixel.
        assertTrue(dressed.getPixel(middle, dressed.getHeight() - 5) != plain.getPixel(middle, plain.getHeight() - 5));
        assertEquals(plain.getPixel(middle, 5), dressed.getPixel(middle, 5));
    }
}
