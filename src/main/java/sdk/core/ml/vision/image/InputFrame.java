package sdk.core.ml.vision.image;

import android.graphics.Bitmap;
import android.media.Image;

import java.nio.ByteBuffer;

/**
 * One image handed to a detector: a Bitmap (format -1), a byte buffer in an ImageFormat
 * (17 NV21, 842094169 YV12) or the planes of a camera Image (35 YUV_420_888) of the given size.
 */
public class InputFrame {
    public final int format;
    public final Bitmap bitmap;
    public final ByteBuffer byteBuffer;
    public final int width;
    public final int height;
    /** The planes of a YUV_420_888 frame; null for the other formats. */
    public Image.Plane[] planes;

    public InputFrame(Bitmap bitmap) {
        this(-1, bitmap, null, bitmap.getWidth(), bitmap.getHeight());
    }

    public InputFrame(int format, Bitmap bitmap, ByteBuffer byteBuffer, int width, int height) {
        this.format = format;
        this.bitmap = bitmap;
        this.byteBuffer = byteBuffer;
        this.width = width;
        this.height = height;
    }
}
