/*
 * Checks the parts of the face pipeline. A detector created through FaceDetectorManager's listener
 * finds a painted face and keeps its id across frames. ImageConverter turns a three-plane
 * YUV_420_888 InputFrame into NV21 bytes, and ItemIndex keeps one value per key. Native graphics
 * mode makes bitmaps and canvas drawing hold real pixels, which the detector needs.
 */
package app.common.face.detector;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.Image;
import android.os.Looper;

import com.alibaba.android.mnnkit.actor.FaceDetector;
import com.alibaba.android.mnnkit.entity.FaceDetectionReport;
import com.alibaba.android.mnnkit.entity.MNNFlipType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashSet;

import sdk.core.ml.vision.image.InputFrame;
import sdk.core.ml.vision.image.internal.ImageConverter;
import sdk.core.ml.vision.image.internal.ItemIndex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceDetectorManagerTest {

    private FaceDetector createdDetector() {
        FaceDetectorManager manager = FaceDetectorManager.getInstance();
        FaceDetector.FaceDetectorCreateConfig config = new FaceDetector.FaceDetectorCreateConfig();
        config.mode = FaceDetector.FaceDetectMode.MOBILE_DETECT_MODE_VIDEO;
        FaceDetector.createInstanceAsync(RuntimeEnvironment.getApplication(), config, new FaceDetectorListener(manager));
        // Creation is asynchronous and reports through the main looper. Idling the looper runs the
        // listener, which must have stored the detector in the manager for the assertion to pass.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(manager.faceDetector);
        return manager.faceDetector;
    }

    @Test
    public void photoWithFaceRegionGivesFaceAndPlainImageNone() {
        FaceDetector detector = createdDetector();

        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(67, 142, 219));
        Paint skin = new Paint(Paint.ANTI_ALIAS_FLAG);
        skin.setColor(Color.rgb(236, 196, 170));
        // Draws a skin-coloured oval on a blue background. The box checks below allow 3 px either
        // side of the oval's bounds, 90..210 by 80..240.
        new Canvas(photo).drawOval(new RectF(90, 80, 210, 240), skin);

        FaceDetectionReport[] faces = detector.inference(photo, 0L, 0, 0, MNNFlipType.FLIP_NONE);
        assertEquals(1, faces.length);
        Rect box = faces[0].rect;
        assertTrue(box.toString(), Math.abs(box.left - 90) <= 3 && Math.abs(box.right - 210) <= 3);
        assertTrue(box.toString(), Math.abs(box.top - 80) <= 3 && Math.abs(box.bottom - 240) <= 3);
        assertEquals(212, faces[0].keyPoints.length);

        // The next frame of the same face keeps its id.
        assertEquals(faces[0].faceID, detector.inference(photo, 0L, 0, 0, MNNFlipType.FLIP_NONE)[0].faceID);

        Bitmap plain = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        plain.eraseColor(Color.WHITE);
        // A white image of the same size has nothing face-like in it, so no report comes back.
        assertEquals(0, detector.inference(plain, 0L, 0, 0, MNNFlipType.FLIP_NONE).length);
    }

    @Test
    public void yuvFrameConvertsToNv21() throws Exception {
        InputFrame frame = new InputFrame(ImageFormat.YUV_420_888, null, null, 4, 2);
        // Builds a 4 x 2 frame. Y has 8 bytes in rows of 4, while U and V each have one row of 2,
        // so there is one chroma sample per 2 x 2 block.
        frame.planes = new Image.Plane[] {plane(4, 1, 2, 3, 4, 5, 6, 7, 8), plane(2, 20, 21), plane(2, 30, 31)};

        ByteBuffer nv21 = ImageConverter.toByteBuffer(frame, false);

        // NV21 puts all Y bytes first, then V and U interleaved. So U 20, 21 and V 30, 31 become
        // 30, 20, 31, 21 after the eight Y bytes.
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 30, 20, 31, 21}, nv21.array());
    }

    private static Image.Plane plane(int rowStride, int... values) {
        ByteBuffer buffer = ByteBuffer.allocate(values.length);
        for (int v : values) {
            buffer.put((byte) v);
        }
        // Rewound after filling so that readers start at the first byte. With a pixel stride of 1,
        // the samples sit side by side.
        buffer.rewind();
        return new Image.Plane() {
            @Override
            public int getRowStride() {
                return rowStride;
            }

            @Override
            public int getPixelStride() {
                return 1;
            }

            @Override
            public ByteBuffer getBuffer() {
                return buffer;
            }
        };
    }

    @Test
    public void itemIndexKeepsHighestScoredValuePerKey() {
        ItemIndex itemIndex = new ItemIndex(new HashSet<>(Arrays.asList(new ItemIndex.Dependency("face", 1, "thin"),
                new ItemIndex.Dependency("face", 5, "thick"), new ItemIndex.Dependency("text", 0, "ocr"))));

        // Two keys remain from three dependencies. The two face entries, scored 1 and 5, collapse
        // into one, and the higher score wins whatever order the HashSet yields.
        assertEquals(2, itemIndex.index.size());
        assertEquals("thick", itemIndex.index.get("face"));
        assertEquals("ocr", itemIndex.index.get("text"));
    }
}
