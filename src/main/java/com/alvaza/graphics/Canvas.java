/*
 * Extends Android's canvas with overloads that take the engine's types. BitmapEx draws are
 * unwrapped to their Android bitmap, PorterDuff modes are mapped to Android's, and drawNode draws
 * a RenderNode's recorded bitmap. The draw filter is also kept in a field, so getDrawFilter can
 * return the engine's type.
 */
package com.alvaza.graphics;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * The engine's canvas: an Android canvas that also draws the engine's bitmaps and recorded
 * {@link RenderNode}s.
 */
public class Canvas extends android.graphics.Canvas {

    /**
     * Set only through the engine-typed setDrawFilter; getDrawFilter returns this field rather
     * than asking Android.
     */
    private DrawFilter drawFilter;

    public Canvas() {
        super();
    }

    /**
     * Sets up the canvas bindings of the native renderer. This canvas draws with Android's own
     * canvas, which needs no setup.
     */
    public static void nativeInit() {
    }

    public Canvas(Bitmap bitmap) {
        super(bitmap);
    }

    /** Draws a node's recorded content with its layer paint. */
    public void drawNode(RenderNode node) {
        drawNode(node, null);
    }

    /**
     * Draws a node's recorded content; the given paint is used, or the node's layer paint when
     * it is null.
     */
    public void drawNode(RenderNode node, android.graphics.Paint paint) {
        Bitmap content = node != null ? node.getContent() : null;
        // Nothing is drawn for a null node, a node not yet started or a node whose bitmap was
        // recycled.
        if (content == null || content.isRecycled()) {
            return;
        }
        // Drawn at the canvas origin at the bitmap's own size. With no paint and no layer paint,
        // Android's default paint applies.
        drawBitmap(content, 0, 0, paint != null ? paint : node.getLayerPaint());
    }

    public void drawBitmap(BitmapEx bitmap, float left, float top, android.graphics.Paint paint) {
        // These overloads only unwrap, so the BitmapEx must not be null.
        drawBitmap(bitmap.getBitmap(), left, top, paint);
    }

    public void drawBitmap(BitmapEx bitmap, Rect src, Rect dst, android.graphics.Paint paint) {
        drawBitmap(bitmap.getBitmap(), src, dst, paint);
    }

    public void drawBitmap(BitmapEx bitmap, Rect src, RectF dst, android.graphics.Paint paint) {
        drawBitmap(bitmap.getBitmap(), src, dst, paint);
    }

    public void drawBitmap(BitmapEx bitmap, android.graphics.Matrix matrix, android.graphics.Paint paint) {
        drawBitmap(bitmap.getBitmap(), matrix, paint);
    }

    public void drawBitmapMesh(BitmapEx bitmap, int meshWidth, int meshHeight, float[] verts, int vertOffset,
                               int[] colors, int colorOffset, android.graphics.Paint paint) {
        drawBitmapMesh(bitmap.getBitmap(), meshWidth, meshHeight, verts, vertOffset, colors, colorOffset, paint);
    }

    public void drawColor(int color, PorterDuff.Mode mode) {
        // Mapped by name to Android's mode of the same name.
        drawColor(color, mode.toAndroid());
    }

    public void setDrawFilter(DrawFilter filter) {
        drawFilter = filter;
        super.setDrawFilter(filter);
    }

    @Override
    public DrawFilter getDrawFilter() {
        return drawFilter;
    }
}
