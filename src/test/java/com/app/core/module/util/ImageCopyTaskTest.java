/*
 * Runs the copy task directly on the test thread and inspects its effects on shared singletons.
 * The task's picture folder is pointed at a temporary folder, and the editor's original path is
 * cleared before each test. A valid JPEG must be copied under a prefixed name and recorded as the
 * editor's original, with a file capture source. A missing file must reach the listener's failure
 * callback and leave nothing behind.
 */
package com.app.core.module.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.core.lib.common.Settings2;
import app.photo.core.util.AlbumSaver;

import com.bravotra.aicapture.ui.camera.CameraActivity;

import idphoto.core.app.feature.edit.EditManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A picked photo is copied into the picture folder and becomes the editor's original; a photo
 * that can't be copied is reported to the camera's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageCopyTaskTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set in setUp to a fresh folder each test, so files from one test never satisfy another's
     * check.
     */
    private File pictures;
    /**
     * Flipped only by onCopyFailed; a fresh test instance starts it false.
     */
    private final AtomicBoolean failed = new AtomicBoolean();
    private final CameraActivity.CopyImageListener listener = new CameraActivity.CopyImageListener() {
        @Override
        public void onComplete() {
        }

        @Override
        public void onCopyFailed() {
            failed.set(true);
        }
    };

    @Before
    public void setUp() throws Exception {
        pictures = folder.newFolder("pictures");
        // Redirects the singleton's output so copies land in the temporary folder.
        AlbumSaver.getInstance().pictureDir = pictures.getPath();
        // Cleared so the null check in the failure test only passes if the task set nothing.
        EditManager.getInstance().originalPath = null;
    }

    @Test
    public void aPickedJpegIsCopiedIntoThePictureFolderAsTheOriginal() throws Exception {
        // Any decodable image will do; a solid 40 x 50 colour is enough for the task to read it.
        Bitmap bitmap = Bitmap.createBitmap(40, 50, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 30, 30));
        File picked = folder.newFile("shot.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        // run() is called directly, so the copy has finished when the assertions run.
        new ImageCopyTask(picked.getPath(), listener).run();

        // The copy keeps the picked file's name with a com_ prefix.
        File copy = new File(pictures, "com_shot.jpg");
        assertTrue(copy.exists());
        // Equal lengths show the bytes were copied as they were rather than decoded and
        // re-encoded.
        assertEquals(picked.length(), copy.length());
        assertEquals(copy.getPath(), EditManager.getInstance().originalPath);
        assertEquals(Settings2.CaptureSource.File, EditManager.getInstance().captureSource);
        assertFalse(failed.get());
    }

    @Test
    public void aPngThatCantBeReadIsReportedAsACopyFailure() {
        // The path names a file that was never created, so reading it must fail.
        new ImageCopyTask(new File(folder.getRoot(), "gone.png").getPath(), listener).run();

        assertTrue(failed.get());
        assertEquals(null, EditManager.getInstance().originalPath);
        // A failed copy leaves no partial file in the picture folder.
        assertFalse(new File(pictures, "com_gone.png").exists());
    }
}
