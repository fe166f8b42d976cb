/*
 * Checks that the matting job clears a plain background and keeps the subject. It starts the
 * engine and writes two one-byte model files, because the option only needs them to exist. It
 * builds a matting object from that option and runs it synchronously on a white-bordered test
 * image. The result bitmap is read before the matting object is closed.
 */
package com.alvaza;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import com.alvaza.matting.InputImage;
import com.alvaza.matting.MattingResult;
import com.alvaza.matting.Mattinger;
import com.alvaza.matting.MattingerFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The matting job: a portrait on a plain background comes back with the background clear and
 * the subject opaque.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35)
public class MattingJobTest {

    /**
     * The white border stands in for the background to remove; the red square is the subject that
     * must stay.
     */
    @Test
    public void plainBackgroundBecomesTransparent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // As the application starts the engine: its native libraries come from the host (here the
        // stand-ins in stubs/engine), then the work folder and app key (no token, licence or fonts).
        AlvaZa.setLoadLibraryMode(AlvaZa.LoadLibraryMode.External);
        AlvaZa.initialize(context, context.getCacheDir().getAbsolutePath(), "test-app-key", null, null, false);
        // The option requires its model files to exist (their content is the model's business).
        File param = new File(context.getCacheDir(), "portrait.param");
        File model = new File(context.getCacheDir(), "portrait.bin");
        try (FileOutputStream a = new FileOutputStream(param); FileOutputStream b = new FileOutputStream(model)) {
            // One byte each makes the files exist and be non-empty.
            a.write(1);
            b.write(1);
        }
        Mattinger mattinger = MattingerFactory.getMattinger(
                new MattingerFactory.MattingerOption(param.getAbsolutePath(), model.getAbsolutePath()));

        // processSync returns the result directly, so no callback or thread is needed here.
        MattingResult result = mattinger.processSync(InputImage.fromBitmap(EngineJobsImages.squareOn(Color.WHITE)));
        Bitmap matte = result.getData();
        // Closed only after getData, so the matte bitmap is already in hand.
        mattinger.close();

        // (2, 2) is in the white border, which must come back fully transparent.
        assertEquals(0, Color.alpha(matte.getPixel(2, 2)));
        assertEquals(255, Color.alpha(matte.getPixel(20, 20)));
        // Besides being opaque, the subject keeps its colour exactly.
        assertEquals(Color.RED, matte.getPixel(20, 20));
    }
}
