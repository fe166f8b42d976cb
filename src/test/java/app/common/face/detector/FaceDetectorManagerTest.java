/*
 * Checks the face detector end to end under Robolectric with native graphics. A helper creates the
 * detector through the asynchronous factory and the manager's listener. The one test then runs
 * inference on a drawn photo and on a blank one. The helper must run first, because inference
 * needs the instance that the listener hands to the manager.
 */
package app.common.face.detector;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;

import com.alibaba.android.mnnkit.actor.FaceDetector;
import com.alibaba.android.mnnkit.entity.FaceDetectionReport;
import com.alibaba.android.mnnkit.entity.MNNFlipType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceDetectorManagerTest {

    /**
     * Creation is asynchronous, so the main looper is drained before the manager is read. If the
     * listener never ran, manager.faceDetector stays null and the assertion fails here rather than
     * inside the test.
     */
    private FaceDetector createdDetector() {
        FaceDetectorManager manager = FaceDetectorManager.getInstance();
        FaceDetector.FaceDetectorCreateConfig config = new FaceDetector.FaceDetectorCreateConfig();
        config.mode = FaceDetector.FaceDetectMode.MOBILE_DETECT_MODE_VIDEO;
        FaceDetector.createInstanceAsync(RuntimeEnvironment.getApplication(), config, new FaceDetectorListener(manager));
        // Runs every task queued on the main looper, including the creation callback the listener
        // receives.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(manager.faceDetector);
        return manager.faceDetector;
    }

    @Test
    public void photoWithFaceRegionGivesFaceAndPlainImageNone() {
        FaceDetector detector = createdDetector();

        // A 300 by 400 frame filled with one flat colour, plus a skin-toned oval from (90, 80) to
        // (210, 240), which makes it 120 wide and 160 tall. The detector must report this oval as
        // exactly one face.
        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(67, 142, 219));
        Paint skin = new Paint(Paint.ANTI_ALIAS_FLAG);
        skin.setColor(Color.rgb(236, 196, 170));
        new Canvas(photo).drawOval(new RectF(90, 80, 210, 240), skin);

        FaceDetectionReport[] faces = detector.inference(photo, 0L, 0, 0, MNNFlipType.FLIP_NONE);
        assertEquals(1, faces.length);
        Rect box = faces[0].rect;
        // The box may miss each oval edge by at most 3 pixels: left within 87..93 and right within
        // 207..213. Top must be within 3 of 80 and bottom within 3 of 240.
        assertTrue(box.toString(), Math.abs(box.left - 90) <= 3 && Math.abs(box.right - 210) <= 3);
        assertTrue(box.toString(), Math.abs(box.top - 80) <= 3 && Math.abs(box.bottom - 240) <= 3);
        assertEquals(212, faces[0].keyPoints.length);

        // The next frame of the same face keeps its id.
        assertEquals(faces[0].faceID, detector.inference(photo, 0L, 0, 0, MNNFlipType.FLIP_NONE)[0].faceID);

        // Same size as the photo but uniformly white, so nothing skin-toned is present and no face
        // may be reported.
        Bitmap plain = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        plain.eraseColor(Color.WHITE);
        assertEquals(0, detector.inference(plain, 0L, 0, 0, MNNFlipType.FLIP_NONE).length);
    }
}
