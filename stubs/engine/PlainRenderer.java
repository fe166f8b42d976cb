package engine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.nio.ByteBuffer;

/**
 * Stands in for the editing engine's native renderer (the GL compositor behind
 * com.alvaza.internal.editor.EnhanceVideoEditor), which can't be had. It composes a frame with
 * Android's graphics: the frame is cleared, then each media image is drawn, cropped to its source
 * rect, into its show rect with its opacity, in the order given (back to front). A composed frame
 * is shown in the preview view, where the native renderer draws onto the view's surface.
 */
public final class PlainRenderer {

    private PlainRenderer() {
    }

    /** Clears the frame to the colour (ARGB). */
    public static void clear(Bitmap frame, int color) {
        frame.eraseColor(color);
    }

    /**
     * Draws one image into the frame. The image is the file at path, or else the width x height
     * ARGB pixels (one int per pixel); src is the crop in image pixels (null: the whole image),
     * dst the show rect in frame pixels (null: the whole frame), alpha 0..255.
     *
     * @return false when there is no image to draw (missing file, no pixels, empty rects)
     */
    public static boolean drawImage(Bitmap frame, String path, int[] pixels, int width, int height,
                                    Rect src, RectF dst, int alpha) {
        return drawImage(new Canvas(frame), frame.getWidth(), frame.getHeight(), path, pixels, width, height,
                src, dst, alpha);
    }

    /** As {@link #drawImage(Bitmap, String, int[], int, int, Rect, RectF, int)}, onto a canvas of frameWidth x frameHeight. */
    public static boolean drawImage(Canvas canvas, int frameWidth, int frameHeight, String path, int[] pixels,
                                    int width, int height, Rect src, RectF dst, int alpha) {
        Bitmap image = null;
        if (path != null) {
            image = BitmapFactory.decodeFile(path);
        }
        if (image == null && pixels != null && width > 0 && height > 0 && pixels.length >= width * height) {
            image = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        }
        if (image == null) {
            return false;
        }
        Rect from = src != null && !src.isEmpty() ? new Rect(src) : new Rect(0, 0, image.getWidth(), image.getHeight());
        if (!from.intersect(0, 0, image.getWidth(), image.getHeight())) {
            image.recycle();
            return false;
        }
        RectF to = dst != null && !dst.isEmpty() ? dst : new RectF(0, 0, frameWidth, frameHeight);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(Math.max(0, Math.min(255, alpha)));
        canvas.drawBitmap(image, from, to, paint);
        image.recycle();
        return true;
    }

    /** Shows the frame in the preview view, over what the view draws itself (a GL view: nothing). */
    public static void show(View view, Bitmap frame) {
        view.post(() -> view.setForeground(new BitmapDrawable(view.getResources(), frame)));
    }

    /**
     * Warps the crop (left, top, right, bottom) of src onto the quad dst (left-top, right-top,
     * left-bottom, right-bottom x/y pairs). Returns the ARGB_8888 pixels of the quad's bounding
     * box; bounds receives that box as inclusive left, top, right, bottom.
     */
    public static byte[] warp(Bitmap src, float[] crop, float[] dst, float[] bounds) {
        float[] from = {crop[0], crop[1], crop[2], crop[1], crop[0], crop[3], crop[2], crop[3]};
        Matrix matrix = new Matrix();
        matrix.setPolyToPoly(from, 0, dst, 0, 4);
        float left = Math.min(Math.min(dst[0], dst[2]), Math.min(dst[4], dst[6]));
        float top = Math.min(Math.min(dst[1], dst[3]), Math.min(dst[5], dst[7]));
        float right = Math.max(Math.max(dst[0], dst[2]), Math.max(dst[4], dst[6]));
        float bottom = Math.max(Math.max(dst[1], dst[3]), Math.max(dst[5], dst[7]));
        int w = Math.max(1, Math.round(right - left) + 1);
        int h = Math.max(1, Math.round(bottom - top) + 1);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.translate(-left, -top);
        canvas.concat(matrix);
        canvas.clipRect(crop[0], crop[1], crop[2], crop[3]);
        canvas.drawBitmap(src, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        bounds[0] = Math.round(left);
        bounds[1] = Math.round(top);
        bounds[2] = bounds[0] + w - 1;
        bounds[3] = bounds[1] + h - 1;
        ByteBuffer pixels = ByteBuffer.allocate(out.getByteCount());
        out.copyPixelsToBuffer(pixels);
        out.recycle();
        return pixels.array();
    }
}
