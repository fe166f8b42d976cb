package com.alvaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;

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
 * The beauty screen's job (BeautyEditFragment): the photo is placed at a show rect (here its left
 * half of the frame) and the snapshot renders it there, over the scene background.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35)
public class BeautySnapshotJobTest {

    @Test
    public void snapshotDrawsThePhotoAtItsShowRect() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // As the application starts the engine: its native libraries come from the host (here the
        // stand-ins in stubs/engine), then the work folder and app key (no token, licence or fonts).
        AlvaZa.setLoadLibraryMode(AlvaZa.LoadLibraryMode.External);
        AlvaZa.initialize(context, context.getCacheDir().getAbsolutePath(), "test-app-key", null, null, false);
        File photo = EngineJobsImages.savePng(context, EngineJobsImages.squareOn(Color.WHITE), "photo.png");

        Scene scene = VirtualVideo.createScene();
        MediaObject media = new MediaObject(context, photo.getAbsolutePath());
        media.setShowRectF(new RectF(0f, 0f, 0.5f, 1f));
        scene.addMedia(media);
        scene.setBackground(Color.BLACK);
        VirtualVideo video = new VirtualVideo();
        video.addScene(scene);

        Bitmap out = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        AtomicBoolean ok = new AtomicBoolean();
        Thread worker = new Thread(() -> ok.set(video.getSnapshot(context, 1.0f, out, true)));
        worker.start();
        worker.join();
        video.release();

        assertTrue(ok.get());
        // Left half: the square photo, cropped to the half's 1:2 shape (its side borders cut away,
        // the red square's middle at the centre, white above it); right half: the background.
        assertEquals(Color.RED, out.getPixel(20, 40));
        assertEquals(Color.WHITE, out.getPixel(20, 4));
        assertEquals(Color.BLACK, out.getPixel(60, 40));
    }

    @Test
    public void previewRebuildKeepsOneScene() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AlvaZa.setLoadLibraryMode(AlvaZa.LoadLibraryMode.External);
        AlvaZa.initialize(context, context.getCacheDir().getAbsolutePath(), "test-app-key", null, null, false);
        File photo = EngineJobsImages.savePng(context, EngineJobsImages.squareOn(Color.WHITE), "photo.png");
        VirtualVideoView view = new VirtualVideoView(context, null);
        VirtualVideo video = new VirtualVideo();
        // As the screen rebuilds its preview on each layout or colour change: reset both, add the
        // scene again, build.
        for (int i = 0; i < 2; i++) {
            Scene scene = VirtualVideo.createScene();
            scene.addMedia(new MediaObject(context, photo.getAbsolutePath()));
            view.reset();
            video.reset();
            video.addScene(scene);
            video.build(view);
        }
        assertEquals(1, view.editor.clipList.size());
    }
}
