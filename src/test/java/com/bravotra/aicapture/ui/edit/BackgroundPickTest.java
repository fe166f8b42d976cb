/*
 * Runs the whole edit screen against the replacement server. The test starts the server, fixes the
 * device id, initialises the SDKs, signs in, and primes the EditManager singleton with a generated
 * photo and the server's one-inch size before building EditActivity2. waitUntil pumps the main
 * looper in 50 ms steps until a condition holds, and drawn renders a view into a bitmap so
 * on-screen pixels can be sampled. Red is then checked in the live preview, in the exported file
 * after the next-step click, and in the album after an uncompressed save.
 */
package com.bravotra.aicapture.ui.edit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import app.main.core.ui.edit.background.BackgroundEditFragment;
import app.module.main.network.api.OrderApiTest;
import app.photo.core.util.AlbumSaver;
import common.core.base.app.SdkInitializer;
import idphoto.core.app.feature.edit.EditManager;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.ui.preview.PreViewNewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.concurrent.Callable;

import stubs.server.ReplacementServer;
import stubs.server.ServerClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * On the edit screen the user picks red on the background tab and goes on: the photo the next
 * screen shows for the chosen colour has a red background behind the person, and saving puts it in
 * the album.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundPickTest {

    /**
     * Holds the generated source photo; JUnit deletes the folder after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Up to 1200 rounds of idle plus a 50 ms sleep, about a minute, since the editor waits on
        // the server and the engine. On timeout, the final assert fails with the condition still
        // false.
        for (int i = 0; i < 1200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }

    /** What the view shows. */
    private static Bitmap drawn(View view) {
        // The bitmap takes the view's laid-out size; a view of zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void redBackgroundGivesAPhotoOnRed() throws Exception {
        ServerClient.ensureServer();
        // A fixed ANDROID_ID is stored before the SDKs start, so they read the same device id on
        // every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5d2f0a3c9e8b7a61");
        SdkInitializer.instance.initSdks();
        OrderApiTest.signIn(ReplacementServer.current(), "13900007777");
        File photo = EditScreenSupport.photo(folder);
        EditManager manager = EditManager.getInstance().reset();
        // The size from category tab 2 with that name, built as the size screens build it from the
        // server's list.
        manager.idSize = EditScreenSupport.serverSize(2, "一寸");
        manager.originalPath = photo.getPath();

        EditActivity2 activity = Robolectric.buildActivity(EditActivity2.class).setup().get();
        // The beauty fragment and its video view are created asynchronously, and the preview below
        // can only be read once both exist.
        waitUntil(() -> activity.beautyFragment != null && activity.beautyFragment.virtualVideo != null);

        // the background tab, then its red swatch
        activity.binding.radioOne.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        // Index 3 of the activity's fragments is taken as the background tab; the cast fails if
        // that order changes.
        BackgroundEditFragment tab = (BackgroundEditFragment) activity.fragments.get(3);
        tab.getView().findViewById(R.id.cloudImage1).performClick();
        // The pick takes effect once the manager's colour key becomes 红.
        waitUntil(() -> "红".equals(manager.backgroundColor));
        // the photo area shows the person on red
        View preview = activity.beautyFragment.videoView;
        // Pixel (2, 2) is a preview corner, background rather than person: red above 200 with
        // green below 60 means the new background is drawn. The check repeats because rendering
        // lags the colour change.
        waitUntil(() -> Color.red(drawn(preview).getPixel(2, 2)) > 200 && Color.green(drawn(preview).getPixel(2, 2)) < 60);
        Bitmap shown = drawn(preview);
        // Bottom centre, 5 px above the edge, falls on the dark figure, so red must stay low
        // there: the person is kept in front of the red.
        assertTrue(Color.red(shown.getPixel(shown.getWidth() / 2, shown.getHeight() - 5)) < 120);
        // next step
        activity.rightText.performClick();
        // The next step renders the photo for the chosen colour; the wait ends when the map holds
        // a path for 红.
        waitUntil(() -> manager.backgroundPaths != null && manager.backgroundPaths.get("红") != null);

        assertEquals("红", manager.photoKey);
        assertEquals(PreViewNewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Bitmap result = BitmapFactory.decodeFile(manager.backgroundPaths.get("红"));
        // (5, 5) lies in the background corner of the exported photo.
        int corner = result.getPixel(5, 5);
        assertTrue(Color.red(corner) > 200 && Color.green(corner) < 60 && Color.blue(corner) < 60);
        int figure = result.getPixel(result.getWidth() / 2, result.getHeight() - 5);
        assertTrue(Color.red(figure) < 120);

        // the photo is in the app's picture folder; saved uncompressed, the album gets it as PNG
        File exported = new File(manager.backgroundPaths.get("红"));
        // The export lands in the app-specific external pictures folder.
        assertEquals(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                exported.getParentFile());
        // With compression off, the album copy is expected as a PNG with the export's base name.
        manager.compressEnabled = false;
        AlbumSaver.getInstance().saveToAlbumCompressed(exported.getPath());
        // The extension is swapped: x.jpg is looked for as x.png. A name without a dot would make
        // substring throw.
        String name = exported.getName();
        assertTrue(new File(AlbumSaver.getInstance().albumDir, name.substring(0, name.lastIndexOf('.')) + ".png").isFile());
    }
}
