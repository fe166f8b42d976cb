package engine;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Stands in for the editing engine's native matting library (the inference model behind
 * com.alvaza.internal.matting.MattingBase), which can't be had. It separates a subject from a
 * plain background by colour: the background colour is the mean of the image's border pixels,
 * and each pixel's alpha rises from 0 to 255 as its colour distance from that colour goes from
 * {@link #NEAR} to {@link #FAR}. The output keeps the input's colours with that alpha.
 */
public final class PlainMatting {

    /** Distances (0..441 in RGB space) below which a pixel is background, above which subject. */
    public static final float NEAR = 30f;
    public static final float FAR = 70f;

    private PlainMatting() {
    }

    /**
     * Writes the matte of src into dst (same size, ARGB_8888).
     *
     * @return 0 on success, -1 when the bitmaps are missing, recycled or of different sizes
     */
    public static int process(Bitmap src, Bitmap dst) {
        if (src == null || dst == null || src.isRecycled() || dst.isRecycled()) {
            return -1;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        if (w != dst.getWidth() || h != dst.getHeight() || w == 0 || h == 0) {
            return -1;
        }
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] bg = borderColour(pixels, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            float dr = Color.red(c) - bg[0];
            float dg = Color.green(c) - bg[1];
            float db = Color.blue(c) - bg[2];
            float d = (float) Math.sqrt(dr * dr + dg * dg + db * db);
            float t = Math.max(0f, Math.min(1f, (d - NEAR) / (FAR - NEAR)));
            int alpha = Math.round(t * Color.alpha(c));
            pixels[i] = (alpha << 24) | (c & 0x00FFFFFF);
        }
        dst.setPixels(pixels, 0, w, 0, 0, w, h);
        return 0;
    }

    /** The mean red, green and blue of the outermost row and column of pixels. */
    static int[] borderColour(int[] pixels, int w, int h) {
        long r = 0, g = 0, b = 0, n = 0;
        for (int x = 0; x < w; x++) {
            int top = pixels[x];
            int bottom = pixels[(h - 1) * w + x];
            r += Color.red(top) + Color.red(bottom);
            g += Color.green(top) + Color.green(bottom);
            b += Color.blue(top) + Color.blue(bottom);
            n += 2;
        }
        for (int y = 1; y < h - 1; y++) {
            int left = pixels[y * w];
            int right = pixels[y * w + w - 1];
            r += Color.red(left) + Color.red(right);
            g += Color.green(left) + Color.green(right);
            b += Color.blue(left) + Color.blue(right);
            n += 2;
        }
        return new int[]{(int) (r / n), (int) (g / n), (int) (b / n)};
    }
}
