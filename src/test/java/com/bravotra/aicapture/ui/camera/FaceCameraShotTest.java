/*
 * Checks FaceCameraActivity's capture path with a shadowed Camera that passes the test's JPEG to
 * the jpeg callback at once. Back-facing camera info with orientation 90 is registered, the
 * capture icon is clicked, and the main looper is idled until the screen starts
 * CameraPreviewActivity. The file named by that intent's imagePath extra must keep the 300-pixel
 * width and the red-left, blue-right order. Capture state must be cleared afterwards.
 */
package com.bravotra.aicapture.ui.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
 * The photo-clearing camera takes a photo: the shutter takes the frame the back camera delivers,
 * saves it cut to the preview, and the preview screen opens on that file; the shutter works again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = FaceCameraShotTest.FrameCamera.class)
public class FaceCameraShotTest {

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
            // arrives during the click itself.
            if (jpeg != null) {
                jpeg.onPictureTaken(frame, null);
            }
        }
    }

    @Test
    public void shutterFrameOpensThePreviewOnTheSavedPhoto() throws Exception {
        // portrait frame: left half red, right half blue
        Bitmap source = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 300; x++) {
                source.setPixel(x, y, x < 150 ? Color.RED : Color.BLUE);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.JPEG, 100, out);
        FrameCamera.frame = out.toByteArray();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        // Only camera id 0 is registered, and it faces back.
        ShadowCamera.addCameraInfo(0, back);

        FaceCameraActivity activity = Robolectric.buildActivity(FaceCameraActivity.class).setup().get();
        // The camera is opened during setup, before any click.
        assertNotNull(activity.camera);

        activity.binding.captureIcon.performClick();
        Intent next = null;
        // Polls up to 100 times, 50 ms apart, idling the main looper until the preview screen's
        // intent is recorded.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }

        assertNotNull(next);
        assertEquals(CameraPreviewActivity.class.getName(), next.getComponent().getClassName());
        Bitmap photo = BitmapFactory.decodeFile(next.getStringExtra("imagePath"));
        assertNotNull(photo);
        // The saved photo keeps the frame's full 300-pixel width.
        assertEquals(300, photo.getWidth());
        // back camera: not mirrored
        int left = photo.getPixel(20, photo.getHeight() / 2);
        // x = 280 is 20 pixels in from the right edge of the 300-pixel width, mirroring the left
        // sample.
        int right = photo.getPixel(280, photo.getHeight() / 2);
        assertTrue(Color.red(left) > 200 && Color.blue(left) < 60);
        assertTrue(Color.blue(right) > 200 && Color.red(right) < 60);
        // After the capture both the flag and the button are reset, so another shot can be taken.
        assertFalse(activity.capturing);
        assertTrue(activity.binding.captureIcon.isEnabled());
    }
}
