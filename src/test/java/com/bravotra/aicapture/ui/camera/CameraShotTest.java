/*
 * Checks CameraActivity's capture path with a shadowed Camera whose takePicture hands the test's
 * JPEG straight to the jpeg callback. The test builds a frame that is red on the left and blue on
 * the right and registers front-facing camera info. It resets EditManager with the default size
 * and no originalPath, then clicks the shutter and polls until originalPath is set. Decoding that
 * file must show the two colours swapped left to right, and capture state must be cleared.
 */
package com.bravotra.aicapture.ui.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;


import app.core.lib.common.Settings2;
import app.core.lib.common.ui.helper.CacheUtils;
import idphoto.core.app.feature.edit.EditManager;

import com.bravotra.aicapture.ui.edit.EditScreenSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The camera screen takes a photo for the chosen size: the shutter takes the frame the front
 * camera delivers, and that photo (mirrored, cut to the preview) becomes the photo the editor
 * opens; the shutter works again afterwards.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraShotTest.FrameCamera.class)
public class CameraShotTest {

    /** The device camera: its shutter delivers the JPEG frame the test supplies. */
    @Implements(Camera.class)
    public static class FrameCamera extends ShadowCamera {
        /**
         * Static, because Robolectric creates the shadow instance itself. The test sets it before
         * the shutter is pressed.
         */
        static byte[] frame;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                Camera.PictureCallback jpeg) {
            // Only the jpeg callback is served, and it is called inside takePicture, so the frame
            // arrives during the click itself. The shutter and raw callbacks are never called.
            if (jpeg != null) {
                jpeg.onPictureTaken(frame, null);
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        // the tutorial was seen before
        CacheUtils.putBoolean("IsFirstInTutorial_dialog", false);
    }

    @Test
    public void shutterFrameBecomesThePhotoTheEditorOpens() throws Exception {
        // portrait frame: left half red, right half blue
        Bitmap source = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        // The colour changes at x = 150, half the 300-pixel width, so each half stays easy to tell
        // apart after mirroring and cropping.
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 300; x++) {
                source.setPixel(x, y, x < 150 ? Color.RED : Color.BLUE);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 keeps the colours close to pure. The checks below still allow for JPEG drift
        // by testing above 200 and below 60.
        source.compress(Bitmap.CompressFormat.JPEG, 100, out);
        FrameCamera.frame = out.toByteArray();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        // Camera ids 0 and 1 both report front-facing, so whichever id the screen opens, it gets a
        // front camera.
        ShadowCamera.addCameraInfo(0, front);
        ShadowCamera.addCameraInfo(1, front);
        EditManager manager = EditManager.getInstance().reset();
        manager.idSize = EditScreenSupport.defaultSize();
        // Cleared so that the poll below ends only when this capture has written its file.
        manager.originalPath = null;

        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class).setup();
        CameraActivity activity = controller.get();
        try {
            assertNotNull(activity.camera);
            // The counter shows the name of the size from defaultSize.
            assertEquals("一寸", activity.binding.counterText.getText().toString());

            activity.binding.extraIcon.performClick();
            // Polls up to 100 times, 50 ms apart (about 5 s), idling the main looper so the save's
            // result is delivered.
            for (int i = 0; i < 100 && manager.originalPath == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertEquals(Settings2.CaptureSource.FontCamera, manager.captureSource);
            Bitmap photo = BitmapFactory.decodeFile(manager.originalPath);
            assertNotNull(photo);
            // front camera: the photo is mirrored, so the blue half is now on the left
            int left = photo.getPixel(20, photo.getHeight() / 2);
            int right = photo.getPixel(photo.getWidth() - 20, photo.getHeight() / 2);
            assertTrue(Color.blue(left) > 200 && Color.red(left) < 60);
            assertTrue(Color.red(right) > 200 && Color.blue(right) < 60);
            // After the capture both the flag and the button are reset, so another shot can be
            // taken.
            assertFalse(activity.isCapturing);
            assertTrue(activity.binding.extraIcon.isEnabled());
        } finally {
            // Runs even when an assertion fails, so the camera screen is always torn down.
            controller.pause().stop().destroy();
        }
    }
}
