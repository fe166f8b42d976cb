/*
 * Checks that a snapshot composes the cut-out photo over the scene's background colour. It starts
 * the engine, saves a test image to the cache folder, builds a one-scene video and renders one
 * frame on a worker thread. The test then checks one pixel in the transparent border and one
 * inside the red square. The engine must be initialized before any scene is built, and the video
 * is released once the snapshot is done.
 */
package com.alvaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The background colour job as the edit screen runs it (BeautyEditFragment.captureSnapshot with
 * one colour): the cut-out photo over a scene background colour, snapshot at the photo's size.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35)
public class BackgroundColorJobTest {

    /**
     * The photo's border is clear, so only the background colour can fill it; the red square stays
     * opaque.
     */
    @Test
    public void snapshotPutsTheColourBehindTheCutOut() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // As the application starts the engine: its native libraries come from the host (here the
        // stand-ins in stubs/engine), then the work folder and app key (no token, licence or fonts).
        AlvaZa.setLoadLibraryMode(AlvaZa.LoadLibraryMode.External);
        AlvaZa.initialize(context, context.getCacheDir().getAbsolutePath(), "test-app-key", null, null, false);
        // Saved as PNG because PNG keeps the alpha channel; the clear border would not survive a
        // format without alpha.
        File photo = EngineJobsImages.savePng(context, EngineJobsImages.squareOn(Color.TRANSPARENT), "cutout.png");

        Scene scene = VirtualVideo.createScene();
        scene.addMedia(new MediaObject(context, photo.getAbsolutePath()));
        // Blue is the one background colour; the assertions read it back exactly.
        scene.setBackground(Color.BLUE);
        VirtualVideo video = new VirtualVideo();
        video.addScene(scene);

        // Same 40 x 40 size as the photo, so photo pixels map one to one; (20, 20) stays inside
        // the square, which spans 10 to 29.
        Bitmap out = Bitmap.createBitmap(EngineJobsImages.SIZE, EngineJobsImages.SIZE, Bitmap.Config.ARGB_8888);
        AtomicBoolean ok = new AtomicBoolean();
        // Snapshots are refused on the main thread, as the fragment's worker thread does it.
        Thread worker = new Thread(() -> ok.set(video.getSnapshot(context, 1.0f, out, true)));
        worker.start();
        // The main thread waits on join, so the video is not released before the snapshot ends.
        worker.join();
        video.release();

        assertTrue(ok.get());
        // (2, 2) is in the transparent border, so the background shows through there.
        assertEquals(Color.BLUE, out.getPixel(2, 2));
        assertEquals(Color.RED, out.getPixel(20, 20));
    }
}
