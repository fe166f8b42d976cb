/*
 * Hooks each drawn frame, returns its texture unchanged and feeds frames to face detection one at
 * a time. Frame sizes are worked out once, from the first frame: width and height are swapped for
 * a 90 or 270 degree rotation, and the shorter side is scaled to 640 unless the source is smaller.
 * The GL canvas, render target, pixel buffer and input texture are created lazily and reused. On a
 * new timestamp, when no detection is running and a callback is set, the frame is drawn scaled
 * into the render target and read back as RGBA. The pixels become a Bitmap, and a bitmap made from
 * it is handed to FaceDetectTask. The detecting flag is set here and cleared by that task, which
 * also appends to faces.
 */
package FenveVel.CynoTor.MaxAlehFCq.WRbnwlCys;

import android.graphics.Bitmap;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.gles.ExtTexture;
import com.alvaza.gles.GLES20Canvas;
import com.alvaza.gles.RawTexture;
import com.alvaza.listener.ExtraDrawFrameListener;
import com.alvaza.models.ExtraDrawFrame;

import FenveVel.CynoTor.MaxAlehFCq.dBAgjkqGs.FaceInfo2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class FaceFrameListener implements ExtraDrawFrameListener {
    /**
     * True from the launch of a FaceDetectTask until its onEnd, which allows one detection at a
     * time.
     */
    public boolean detecting = false;
    public GLES20Canvas canvas;
    public DetectionCallback callback;
    public ExtTexture inputTexture;
    public RawTexture renderTarget;
    /**
     * Timestamp of the last frame seen, stored on every frame, not just on frames that detected.
     */
    public long lastDetectTime;
    /**
     * Source sizes are the frame size after the orientation swap, and scaled sizes are the region
     * read back for detection.
     */
    public int sourceWidth;
    public int sourceHeight;
    public int scaledWidth;
    public int scaledHeight;
    public int rotation;
    /**
     * RGBA bytes for a full source frame, 4 per pixel, allocated once.
     */
    public ByteBuffer pixelBuffer;
    /**
     * Holds the read-back frame only on frames that launched detection; it is null on all other
     * frames.
     */
    public Bitmap frameBitmap;
    public final ArrayList<FaceInfo2> faces = new ArrayList<>();

    public FaceFrameListener() {
    }

    @Override
    public long onDrawFrame(ExtraDrawFrame extraDrawFrame, long curentTimestamp, Object status) {
        if (extraDrawFrame == null) {
            return 0;
        }

        // Runs until the scaled sizes are positive, so a later change in frame size is not picked
        // up.
        if (scaledWidth <= 0 || scaledHeight <= 0) {
            int width;
            final int height;
            int rotation = extraDrawFrame.degress;
            // A rotation of 90 swaps the sides and becomes 270; 270 becomes 450 % 360 = 90; 0 and
            // 180 keep the sides.
            if (rotation % 180 == 90) {
                width = extraDrawFrame.height;
                height = extraDrawFrame.width;
                rotation += 180;
                rotation %= 360;
            } else {
                width = extraDrawFrame.width;
                height = extraDrawFrame.height;
            }
            sourceWidth = width;
            sourceHeight = height;
            this.rotation = rotation;

            // Scale the shorter side down to 640 for detection
            final int sx = sourceWidth, sy = sourceHeight;
            // A 1280x720 source gives scaledHeight 640 and scaledWidth 1280*640/720 = 1137.77,
            // truncated to 1137.
            if (sx > sy) {
                scaledHeight = 640;
                scaledWidth = (int) (sx * 640 * 1f / sy);
            } else {
                scaledWidth = 640;
                scaledHeight = (int) (sy * 640 * 1f / sx);
            }
            // A 480x360 source would scale to 853x640, wider than itself, so it is read at
            // 480x360; this keeps the scaled size no larger than the source in both directions.
            if (sourceWidth < scaledWidth) {
                scaledWidth = sourceWidth;
                scaledHeight = sourceHeight;
            }
        }

        // The canvas and target are sized to the full source, and each detection draws and reads
        // only a scaled width×height region at the origin.
        if (canvas == null) {
            canvas = new GLES20Canvas();
            canvas.setSize(sourceWidth, sourceHeight);
            renderTarget = new RawTexture(sourceWidth, sourceHeight, false);
        }

        if (pixelBuffer == null) {
            // glReadPixels needs a direct buffer; because the scaled size never exceeds the source
            // size, every read-back fits.
            pixelBuffer = ByteBuffer.allocateDirect(sourceWidth * 4 * sourceHeight).order(ByteOrder.LITTLE_ENDIAN);
        }
        // A new wrapper is made whenever the frame brings a different texture id; flags 1 selects
        // the external OES target.
        if (inputTexture == null || inputTexture.getId() != extraDrawFrame.textureId) {
            inputTexture = new ExtTexture(canvas, extraDrawFrame.flags == 1 ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D, extraDrawFrame.textureId);
            GLES20.glFinish();
            inputTexture.setOpaque(false);
            inputTexture.setFlipperVertically(false);
        }
        frameBitmap = null;
        // A frame that repeats the previous timestamp starts no detection.
        if (lastDetectTime != curentTimestamp) {

            float[] transform = extraDrawFrame.transforms;
            if (!detecting) {
                if (callback != null) {
                    final int width = scaledWidth, height = scaledHeight;
                    canvas.beginRenderTarget(renderTarget);
                    // The frame's transform is rotated by the stored rotation before the scaled
                    // draw.
                    GLES20Canvas.rotateTextureMatrix(transform, rotation);
                    canvas.drawTexture(inputTexture, transform, 0, 0, width, height);
                    pixelBuffer.clear();
                    GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
                    GLES20.glFinish();
                    // Rewinding puts the position back at byte 0, so the int view below starts at
                    // the first pixel.
                    pixelBuffer.rewind();

                    int[] pixels = new int[width * height];
                    // The int view keeps the buffer's little-endian order, so bytes R,G,B,A read
                    // as 0xAABBGGRR.
                    pixelBuffer.asIntBuffer().get(pixels);

                    // For example, bytes R=0x11, G=0x22, B=0x33, A=0xFF read as 0xFF332211 and
                    // become 0xFF112233.
                    for (int i = 0; i < pixels.length; i++) {
                        // Swaps the 0xff0000 and 0xff bytes and keeps the rest, turning ABGR
                        // into ARGB.
                        pixels[i] = (pixels[i] & 0xff0000) >> 16 | (~0xff00ff & pixels[i]) | (pixels[i] & 0xff) << 16;
                    }
                    final Bitmap frame;
                    frame = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
                    canvas.endRenderTarget();
                    canvas.deleteRecycledResources();
                    pixelBuffer.clear();
                    frameBitmap = frame;
                    // frameBitmap keeps frame, while the task gets the bitmap Bitmap.createBitmap
                    // returns from it.
                    Bitmap bmp = Bitmap.createBitmap(frame);
                    // The flag is set before the task is queued, so later frames skip detection
                    // even before it starts.
                    detecting = true;
                    ThreadPoolUtils.execute(new FaceDetectTask(this, bmp));
                }
            }
        }
        lastDetectTime = curentTimestamp;
        // The input texture id is returned because drawing went to a separate target and left the
        // frame untouched.
        return extraDrawFrame.textureId;
    }
}
