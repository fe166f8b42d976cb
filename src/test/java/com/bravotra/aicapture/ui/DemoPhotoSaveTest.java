/*
 * Follows the demo photo from the main screen to the album. The test starts the services and
 * points the album at a temporary folder, then clicks through the main screen, editor and preview.
 * Each next activity is built from the intent the previous one started, and waitUntil lets
 * asynchronous loading finish before each click. It ends by reading the Photo table and the album
 * folder. The shared editor singleton is reset before and after, because the demo leaves its
 * capture source there.
 */
package com.bravotra.aicapture.ui;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;

import app.core.data.database.AppDatabaseHolder;
import app.main.ui.databinding.PreviewSettingsBinding;
import app.photo.core.util.AlbumSaver;
import idphoto.core.app.feature.edit.EditManager;

import com.bravotra.aicapture.ui.edit.EditActivity2;
import com.bravotra.aicapture.ui.preview.PreViewNewActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.bravotra.aicapture.ui.edit.EditScreenSupport.startServices;
import static com.bravotra.aicapture.ui.edit.EditScreenSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's demo card: 制作 opens the editor on the demo photo, 下一步 the preview, and 保存电子照
 * (no payment for the demo) records the photo on the colour the editor chose and puts it in the
 * album.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DemoPhotoSaveTest {

    /**
     * Holds the services' files and the album folder, and is removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The demo's capture source stays on the shared editor state: later tests start without it. */
    @After
    public void dropEditorState() {
        EditManager.instance = null;
    }

    @Test
    public void theDemoPhotoSavedFromThePreviewIsRecordedOnTheChosenColour() throws Exception {
        // Starts the services with a signed-in account rooted in the temporary folder.
        startServices(folder, "13900004444");
        File album = folder.newFolder("album");
        AlbumSaver.getInstance().albumDir = album.getPath();
        // Cleared at the start as well, so state left by an earlier test cannot change the
        // editor's choices.
        EditManager.instance = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // the device's back and front cameras (an earlier screen may have left the front one chosen)
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            // CameraInfo facing 0 is back and 1 is front, so the ids double as the facing values.
            info.facing = id;
            ShadowCamera.addCameraInfo(id, info);
        }
        CameraMainActivity main = Robolectric.buildActivity(CameraMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        main.binding.cardView.performClick();
        // The card click starts the editor asynchronously; the intent is read once it has been
        // recorded.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent opened = shadowOf(main).getNextStartedActivity();
        // Built from the recorded intent, so the editor gets the demo photo's extras.
        EditActivity2 editor = Robolectric.buildActivity(EditActivity2.class, opened).setup().get();
        waitUntil(() -> editor.beautyFragment != null && editor.beautyFragment.virtualVideo != null
                && editor.rightText.isEnabled());
        // Only clicked once the beauty fragment's video exists and the button is enabled; an
        // earlier click could be ignored.
        editor.rightText.performClick();
        waitUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);
        opened = shadowOf(editor).getNextStartedActivity();
        PreViewNewActivity preview = Robolectric.buildActivity(PreViewNewActivity.class, opened).setup().get();
        ((PreviewSettingsBinding) preview.binding).subtitleText.performClick();
        // Saving finishes off the main thread; the toast is the only signal that it is done.
        waitUntil(() -> "已保存到相册!".equals(ShadowToast.getTextOfLatestToast()));

        // the one record, on blue (the colour the editor chose), its photo and result in the album
        try (Cursor cursor = AppDatabaseHolder.database.query("SELECT bg_color, path FROM Photo", null)) {
            // Exactly one row shows the save was recorded once.
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            // The stored colour name must match what the editor chose.
            assertEquals("蓝", cursor.getString(0));
            Bitmap saved = BitmapFactory.decodeFile(cursor.getString(1));
            // (3, 3) is a corner of the saved photo, where the background colour shows; blue above
            // 200 and red below 100 allow for compression.
            int corner = saved.getPixel(3, 3);
            assertTrue(Color.blue(corner) > 200 && Color.red(corner) < 100);
        }
        // The album gets two files, the photo and its result.
        assertEquals(2, album.listFiles().length);
    }
}
