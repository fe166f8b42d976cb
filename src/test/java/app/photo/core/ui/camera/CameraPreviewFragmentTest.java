/*
 * Runs the camera preview fragment's capture path end to end, with a shadow camera whose shutter
 * hands back a prepared JPEG. The test registers one back and one front camera and starts the
 * preview, then checks that the fragment picked the front one. It triggers a picture and polls the
 * looper until the result callback gets a file path. The decoded file must keep the frame's width
 * and have its left and right halves swapped, which shows the frame was mirrored.
 */
package app.photo.core.ui.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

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
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The camera preview takes a photo: the frame the camera delivers is cropped to the preview,
 * mirrored for the front camera, written to a file, and its path handed to the screen's result
 * callback (the main screen opens the editor with it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraPreviewFragmentTest.FrameCamera.class)
public class CameraPreviewFragmentTest {

    /** The device camera: its shutter delivers the JPEG frame the test supplies. */
    @Implements(Camera.class)
    public static class FrameCamera extends ShadowCamera {
        /**
         * Static because Robolectric builds the shadow itself; the test sets it before any picture
         * is taken.
         */
        static byte[] frame;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                Camera.PictureCallback jpeg) {
            // The raw and shutter callbacks are ignored, and the JPEG callback runs synchronously
            // on the calling thread with a null Camera argument.
            if (jpeg != null) {
                jpeg.onPictureTaken(frame, null);
            }
        }
    }

    @Test
    public void takenFrameReachesResultCallbackAsMirroredPhotoFile() throws Exception {
        // portrait frame: left half red, right half blue
        Bitmap source = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 300; x++) {
                // Columns 0–149 are red and 150–299 blue, so after a horizontal mirror the colours
                // trade sides.
                source.setPixel(x, y, x < 150 ? Color.RED : Color.BLUE);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 keeps JPEG artefacts small enough for the colour thresholds used below.
        source.compress(Bitmap.CompressFormat.JPEG, 100, out);
        FrameCamera.frame = out.toByteArray();

        // the device: a back camera (id 0) and a front camera (id 1)
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        // Camera infos are registered before startPreview, because the fragment chooses its camera
        // from them when it starts.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CameraPreviewFragment fragment = new CameraPreviewFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        AtomicReference<String> result = new AtomicReference<>();
        fragment.resultCallback = path -> {
            result.set(path);
            return kotlin.Unit.INSTANCE;
        };
        fragment.startPreview();
        // One idle runs any work the preview start posted, so camera and cameraId are set before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(fragment.camera);
        // Of ids 0 (back) and 1 (front), the fragment must have opened the front camera, which is
        // what makes the mirror expected.
        assertEquals(1, fragment.cameraId);

        // The test passes its own JPEG callback that forwards to processPicture, so the shadow's
        // call leads straight into the fragment's processing.
        fragment.camera.takePicture(null, null, (data, camera) -> fragment.processPicture(data, camera));
        // Polls up to 100 times with 50 ms sleeps, about 5 seconds, idling the main looper each
        // time so a result posted from a worker thread gets delivered.
        for (int i = 0; i < 100 && result.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(result.get());
        Bitmap photo;
        try (java.io.FileInputStream in = new java.io.FileInputStream(result.get())) {
            photo = BitmapFactory.decodeStream(in);
        }
        assertNotNull(photo);
        // The width stays 300, while only a height above 1 is required, since cropping to the
        // preview may change the height.
        assertEquals(300, photo.getWidth());
        assertTrue(photo.getHeight() > 1);
        // front camera: the photo is mirrored, so the blue half is now on the left
        int left = photo.getPixel(20, photo.getHeight() / 2);
        int right = photo.getPixel(280, photo.getHeight() / 2);
        // The wide margins (over 200, under 60) tolerate JPEG colour bleed while still telling
        // blue from red.
        assertTrue(Color.blue(left) > 200 && Color.red(left) < 60);
        assertTrue(Color.red(right) > 200 && Color.blue(right) < 60);
    }
}
