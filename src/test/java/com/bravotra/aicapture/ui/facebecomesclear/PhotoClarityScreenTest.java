/*
 * Checks the clarity screen end to end against the replacement server. ImageEffectModule is
 * initialised with the server's address, and a half-blue, half-white PNG is written to the cache.
 * PhotoMaskParallelResultActivity is opened with the PNG's path under "imagePath". The test pumps
 * the main looper until getNewBitmap stops throwing, then checks the label and the warm tone.
 * Finally it clears the module's task map and waits, so polling stops before the next test.
 */
package com.bravotra.aicapture.ui.facebecomesclear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.module.imageeffect.ImageEffectModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.ServerClient;

/**
 * Making a photo clearer: the screen sends the photo it was opened with to the clarity task on the
 * replacement server and, once the task's result comes back, shows it with the save label.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoClarityScreenTest {

    @Test
    public void theProcessedPhotoComesBackWithTheSaveLabel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The value ensureServer returns is passed as the module's server, so its requests go to
        // the replacement server.
        ImageEffectModule.INSTANCE.initialize(app, "device-1", app.getPackageName(), ServerClient.ensureServer(),
                "1", "1.0", "", "test");
        // 200x200, left half blue, right half white
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // x below 100 is the left half, drawn pure blue; the sample below falls inside it.
                bitmap.setPixel(x, y, x < 100 ? Color.BLUE : Color.WHITE);
            }
        }
        File photo = new File(app.getCacheDir(), "blurred.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // PNG keeps the pure colours exact, since the encoding is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        PhotoMaskParallelResultActivity activity = Robolectric.buildActivity(PhotoMaskParallelResultActivity.class,
                new Intent(app, PhotoMaskParallelResultActivity.class).putExtra("imagePath", photo.getPath())).setup().get();
        // Before any result arrives, the label is hidden.
        assertEquals(View.GONE, activity.binding.label.getVisibility());

        Bitmap processed = null;
        long end = System.currentTimeMillis() + 30000;
        // Up to 30 s. getNewBitmap throws a RuntimeException until a result exists, which counts
        // as not ready and is retried after 20 ms.
        while (processed == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                processed = activity.getNewBitmap();
            } catch (RuntimeException notYet) {
                Thread.sleep(20);
            }
        }
        assertNotNull(processed);
        assertEquals(View.VISIBLE, activity.binding.label.getVisibility());
        // The server tones the photo: the blue half comes back warm
        int blueHalf = processed.getPixel(processed.getWidth() / 4, processed.getHeight() / 2);
        assertTrue(Color.red(blueHalf) > Color.blue(blueHalf));

        // the module polls a registered task until it is cancelled: end it before the next test
        ImageEffectModule.mMapTaskState.clear();
        // The sleep and the idle after clearing give the module's polling time to see the empty
        // map and let its last posts run.
        Thread.sleep(2600);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
