/*
 * Each drawing call checks the wrapped canvas for null first, so a proxy with no canvas does
 * nothing. Calls that return a value then give back false, 0 or null. Instances come from a shared
 * pool via obtain() and go back via release(). Text drawn with Android Paint is captured in a
 * buffer between lockDrawText() and unLockDrawText(). The buffer is sized to the clip bounds at
 * lock time and drawn back onto the wrapped canvas at unlock. drawMediaObject builds one matrix
 * for flip, placement and rotation from the media object's normalized show rect and draws its
 * MGroup through EnhanceVideoEditor.
 */
package com.alvaza.utils.internal;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;

import com.alvaza.graphics.BitmapEx;
import com.alvaza.graphics.DrawFilter;
import com.alvaza.graphics.Matrix;
import com.alvaza.graphics.Path;
import com.alvaza.graphics.PorterDuff;
import com.alvaza.graphics.Region;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.models.CanvasObject;
import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.TextLayout;

/**
 * Wraps a alvaza Canvas so callers can draw through CanvasObject. Android-Paint text calls go to
 * an offscreen bitmap that exists only between lockDrawText() and unLockDrawText(). The other
 * calls go straight to the wrapped canvas.
 */
public class ProxyCanvas implements CanvasObject {
    /**
     * A synchronized pool created with size 10. acquire() can return null, and obtain() then
     * builds a new instance.
     */
    public static final ObjectPools.SynchronizedPool<ProxyCanvas> POOL = new ObjectPools.SynchronizedPool<>(10);
    /**
     * Null after release(); each forwarding method checks it before delegating.
     */
    public com.alvaza.graphics.Canvas canvas;
    /**
     * Non-null only from a lockDrawText() that had a canvas until the next unLockDrawText(); it is
     * recycled on each of those calls.
     */
    public Bitmap offscreenBitmap;
    public Paint defaultPaint = new Paint();
    /**
     * The Android canvas over offscreenBitmap; every Android-Paint text call checks it and drops
     * the text when it is null.
     */
    public Canvas offscreenCanvas;
    /**
     * Set to the wall-clock time in milliseconds by each lockDrawText() that has a canvas.
     */
    public long lockTimeMillis;
    /**
     * Clip bounds the offscreen buffer was sized to in lockDrawText().
     */
    private Rect lockClipBounds;

    public ProxyCanvas() {
    }

    public ProxyCanvas(com.alvaza.graphics.Canvas canvas) {
        this.canvas = canvas;
    }

    /**
     * A null canvas is rejected before touching the pool. A pooled instance has its canvas
     * reassigned here. A freshly built one gets the same canvas twice, which has no further
     * effect.
     */
    public static ProxyCanvas obtain(com.alvaza.graphics.Canvas canvas) {
        if (canvas == null) throw new IllegalArgumentException("Canvas cannot be null");
        ProxyCanvas pc = POOL.acquire();
        if (pc == null) {
            pc = new ProxyCanvas(canvas);
        }
        pc.canvas = canvas;
        return pc;
    }

    /**
     * Clearing the canvas first makes any later call through a stale reference a no-op. The
     * instance must not be used after this, since obtain() may hand it to another caller.
     */
    public void release() {
        this.canvas = null;
        POOL.release(this);
    }

    @Override
    public boolean clipPath(Path path) {
        // The && short-circuit returns false without a canvas, which callers see the same as an
        // empty clip result. Every clip overload below uses the same pattern.
        return canvas != null && canvas.clipPath(path);
    }

    @Override
    public boolean clipPath(Path path, Region.Op op) {
        return canvas != null && canvas.clipPath(path, op);
    }

    @Override
    public boolean clipRect(float left, float top, float right, float bottom) {
        return canvas != null && canvas.clipRect(left, top, right, bottom);
    }

    @Override
    public boolean clipRect(float left, float top, float right, float bottom,
                            Region.Op op) {

        return canvas != null && canvas.clipRect(left, top, right, bottom, op);
    }

    @Override
    public boolean clipRect(int left, int top, int right, int bottom) {
        return canvas != null && canvas.clipRect(left, top, right, bottom);
    }

    @Override
    public boolean clipRect(Rect rect) {
        return canvas != null && canvas.clipRect(rect);
    }

    @Override
    public boolean clipRect(Rect rect, Region.Op op) {
        return canvas != null && canvas.clipRect(rect, op);
    }

    @Override
    public boolean clipRect(RectF rect) {
        return canvas != null && canvas.clipRect(rect);
    }

    @Override
    public boolean clipRect(RectF rect, Region.Op op) {
        return canvas != null && canvas.clipRect(rect, op);
    }

    @Override
    public boolean clipRegion(Region region) {
        return canvas != null && canvas.clipRegion(region);
    }

    @Override
    public boolean clipRegion(Region region, Region.Op op) {
        return canvas != null && canvas.clipRegion(region, op);
    }

    @Override
    public void concat(Matrix matrix) {
        // Transform calls (concat, rotate, scale, skew, translate, setMatrix) are silently dropped
        // without a canvas, so the matrix state they would build never exists.
        if (canvas != null) canvas.concat(matrix);
    }

    @Override
    public void drawARGB(int a, int r, int g, int b) {
        if (canvas != null) canvas.drawARGB(a, r, g, b);
    }

    @Override
    public void drawArc(float left, float top, float right, float bottom, float startAngle,
                        float sweepAngle, boolean useCenter, com.alvaza.graphics.Paint paint) {
        if (canvas != null)
            canvas.drawArc(left, top, right, bottom, startAngle, sweepAngle, useCenter, paint);
    }

    @Override
    public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter,
                        com.alvaza.graphics.Paint paint) {

        if (canvas != null) canvas.drawArc(oval, startAngle, sweepAngle, useCenter, paint);
    }

    @Override
    public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, com.alvaza.graphics.Paint paint) {
        // Overloads taking an Android Bitmap and a BitmapEx both pass straight through; the proxy
        // adds no conversion.
        if (canvas != null) canvas.drawBitmap(bitmap, src, dst, paint);
    }

    @Override
    public void drawBitmap(BitmapEx bitmap, float left, float top, com.alvaza.graphics.Paint paint) {
        if (canvas != null) canvas.drawBitmap(bitmap, left, top, paint);
    }

    @Override
    public void drawBitmap(BitmapEx bitmap, Rect src, Rect dst, com.alvaza.graphics.Paint paint) {
        if (canvas != null) canvas.drawBitmap(bitmap, src, dst, paint);
    }

    @Override
    public void drawBitmap(BitmapEx bitmap, Rect src, RectF dst, com.alvaza.graphics.Paint paint) {
        if (canvas != null) canvas.drawBitmap(bitmap, src, dst, paint);
    }

    @Override
    public void drawBitmap(BitmapEx bitmap, Matrix matrix, com.alvaza.graphics.Paint paint) {
        if (canvas != null) canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    public void drawBitmapMesh(BitmapEx bitmap, int meshWidth, int meshHeight, float[] verts, int vertOffset, int[] colors, int colorOffset, com.alvaza.graphics.Paint paint) {
        if (canvas != null)
            canvas.drawBitmapMesh(bitmap, meshWidth, meshHeight, verts, vertOffset, colors, colorOffset, paint);
    }

    @Override
    public void drawCircle(float cx, float cy, float radius, com.alvaza.graphics.Paint paint) {
        if (canvas != null) canvas.drawCircle(cx, cy, radius, paint);
    }

    @Override
    public void drawColor(int color) {
        if (canvas != null) canvas.drawColor(color);
    }

    @Override
    public void drawColor(int color, PorterDuff.Mode mode) {
        if (canvas != null) canvas.drawColor(color, mode);
    }

    @Override
    public void drawLine(float startX, float startY, float stopX, float stopY, com.alvaza.graphics.Paint paint) {
        if (canvas != null) canvas.drawLine(startX, startY, stopX, stopY, paint);
    }

    @Override
    public void drawLines(float[] pts, int offset, int count, com.alvaza.graphics.Paint paint) {
        if (canvas != null) canvas.drawLines(pts, offset, count, paint);
    }

    @Override
    public void drawLines(float[] pts, com.alvaza.graphics.Paint paint) {
        if (canvas != null) canvas.drawLines(pts, paint);
    }

    @Override
    public void drawMediaObject(MediaObject mediaObject, com.alvaza.graphics.Paint paint) {
        // Returns quietly when the canvas, the media object or the paint is null, or when the
        // media's internal object has no MGroup. The paint is checked here but drawMediaGroup does
        // not use it.
        if (canvas == null || mediaObject == null || paint == null) return;
        MGroup mGroup = mediaObject.getInternalObj().getMGroup();
        if (mGroup != null) drawMediaGroup(mediaObject, mGroup, paint);
    }

    @Override
    public void drawOval(float left, float top, float right, float bottom, com.alvaza.graphics.Paint paint) {
        if (canvas != null) canvas.drawOval(left, top, right, bottom, paint);
    }

    @Override
    public void drawOval(RectF oval, com.alvaza.graphics.Paint paint) {
        if (canvas != null) canvas.drawOval(oval, paint);
    }

    @Override
    public void drawPaint(com.alvaza.graphics.Paint paint) {
        if (canvas != null) canvas.drawPaint(paint);
    }

    @Override
    public void drawPath(Path path, com.alvaza.graphics.Paint paint) {
        if (canvas != null) canvas.drawPath(path, paint);
    }

    @Override
    public void drawPoint(float x, float y, com.alvaza.graphics.Paint paint) {
        if (canvas != null) canvas.drawPoint(x, y, paint);
    }

    @Override
    public void drawPoints(float[] pts, int offset, int count, com.alvaza.graphics.Paint paint) {
        if (canvas != null) canvas.drawPoints(pts, offset, count, paint);
    }

    @Override
    public void drawPoints(float[] pts, com.alvaza.graphics.Paint paint) {
        if (canvas != null) canvas.drawPoints(pts, paint);
    }

    @Override
    public void drawRGB(int r, int g, int b) {
        if (canvas != null) canvas.drawRGB(r, g, b);
    }

    @Override
    public void drawRect(float left, float top, float right, float bottom, com.alvaza.graphics.Paint paint) {
        if (canvas != null) canvas.drawRect(left, top, right, bottom, paint);
    }

    @Override
    public void drawRect(Rect rect, com.alvaza.graphics.Paint paint) {
        if (canvas != null) canvas.drawRect(rect, paint);
    }

    @Override
    public void drawRect(RectF rect, com.alvaza.graphics.Paint paint) {
        if (canvas != null) canvas.drawRect(rect, paint);
    }

    @Override
    public void drawRoundRect(float left, float top, float right, float bottom, float rx, float ry,
                              com.alvaza.graphics.Paint paint) {

        if (canvas != null) canvas.drawRoundRect(left, top, right, bottom, rx, ry, paint);
    }

    @Override
    public void drawRoundRect(RectF rect, float rx, float ry, com.alvaza.graphics.Paint paint) {
        if (canvas != null) canvas.drawRoundRect(rect, rx, ry, paint);
    }

    @Override
    public android.graphics.Canvas drawText(String text, float x, float y, android.graphics.Paint paint) {
        // The return value is the offscreen canvas itself, or null outside a lock, so a caller can
        // keep drawing text into the same buffer directly.
        if (offscreenCanvas != null) {
            offscreenCanvas.drawText(text, x, y, paint);
        }
        return offscreenCanvas;
    }

    @Override
    public void drawText(Layout layout, int width, int height) {
        // width and height are used as a translation offset for the layout, not as a size.
        if (offscreenCanvas != null && layout != null) {

            // save/restore keeps the layout translation from shifting later text drawn into the
            // same buffer.
            offscreenCanvas.save();
            offscreenCanvas.translate(width, height);
            layout.draw(offscreenCanvas);
            offscreenCanvas.restore();
        }
    }

    @Override
    public void drawText(TextLayout layoutEx, int textOffsetX, int textOffsetY, Paint stroke) {
        // TextLayout text goes to the wrapped canvas, not the offscreen buffer, whether or not a
        // lock is active. Only the layout and stroke are checked; the canvas is passed as is.
        if (layoutEx == null || stroke == null) return;
        layoutEx.draw(canvas, textOffsetX, textOffsetY, stroke);
    }

    @Override
    public void drawText(TextLayout layoutEx, int textWidthOffset, int textHeightOffset, Paint stroke, Paint text) {
        // Same routing as the overload above; the text paint is not checked before being passed
        // on.
        if (layoutEx == null || stroke == null) return;
        layoutEx.draw(canvas, textWidthOffset, textHeightOffset, stroke, text);
    }

    @Override
    public void drawText(CharSequence text, int start, int end, float x, float y, android.graphics.Paint paint) {
        // Outside a lock these Android-Paint text variants draw nothing and report nothing.
        if (offscreenCanvas != null) {
            offscreenCanvas.drawText(text, start, end, x, y, paint);
        }
    }

    @Override
    public void drawText(String text, int start, int end, float x, float y, android.graphics.Paint paint) {
        if (offscreenCanvas != null) {
            offscreenCanvas.drawText(text, start, end, x, y, paint);
        }
    }

    @Override
    public void drawText(char[] text, int index, int count, float x, float y, android.graphics.Paint paint) {
        if (offscreenCanvas != null) {
            offscreenCanvas.drawText(text, index, count, x, y, paint);
        }
    }

    @Override
    public void drawTextOnPath(String text, android.graphics.Path path, float hOffset, float vOffset, android.graphics.Paint paint) {
        // The path is an Android Path, not the alvaza Path the clip and drawPath calls take, since
        // it is drawn on the Android offscreen canvas.
        if (offscreenCanvas != null) {
            offscreenCanvas.drawTextOnPath(text, path, hOffset, vOffset, paint);
        }
    }

    @Override
    public void drawTextOnPath(char[] text, int index, int count, android.graphics.Path path, float hOffset, float vOffset, android.graphics.Paint paint) {
        if (offscreenCanvas != null) {
            offscreenCanvas.drawTextOnPath(text, index, count, path, hOffset, vOffset, paint);
        }
    }

    @Override
    public Rect getClipBounds() {
        // Null without a canvas. Callers that dereference the result need a canvas present.
        return canvas != null ? canvas.getClipBounds() : null;
    }

    @Override
    public boolean getClipBounds(Rect bounds) {
        return canvas != null && canvas.getClipBounds(bounds);
    }

    @Override
    public DrawFilter getDrawFilter() {
        return canvas != null ? canvas.getDrawFilter() : null;
    }

    @Override
    public int getHeight() {
        // getWidth and getHeight report 0 without a canvas. drawMediaGroup divides by these
        // values, but it only runs with a canvas present.
        return canvas != null ? canvas.getHeight() : 0;
    }

    @Override
    public int getSaveCount() {
        return canvas != null ? canvas.getSaveCount() : 0;
    }

    @Override
    public int getWidth() {
        return canvas != null ? canvas.getWidth() : 0;
    }

    @Override
    public void lockDrawText() {
        // The previous buffer is recycled first, so text drawn since an earlier lock with no
        // unlock in between is discarded.
        if (offscreenBitmap != null) {
            offscreenBitmap.recycle();
            offscreenBitmap = null;
        }

        if (canvas != null) {
            lockTimeMillis = System.currentTimeMillis();
            // Example: clip bounds (100, 50, 400, 250) give a 300x200 buffer, and after the
            // translate below, text drawn at canvas point (150, 80) lands on buffer pixel (50,
            // 30).
            final Rect r = canvas.getClipBounds();
            offscreenBitmap = Bitmap.createBitmap(r.width(), r.height(), Bitmap.Config.ARGB_8888);
            // Copied so unLockDrawText() composites onto the rect that sized the buffer, whatever
            // the clip is by then.
            lockClipBounds = new Rect(r);
            offscreenCanvas = new android.graphics.Canvas(offscreenBitmap);
            // Shifts canvas coordinates so the clip's top-left corner maps to buffer pixel (0, 0),
            // letting callers draw text in the same coordinates as the wrapped canvas.
            offscreenCanvas.translate(-r.left, -r.top);
        }
    }

    @Override
    public void restore() {
        if (canvas != null) canvas.restore();
    }

    @Override
    public void restoreToCount(int saveCount) {
        if (canvas != null) canvas.restoreToCount(saveCount);
    }

    @Override
    public void rotate(float degrees) {
        if (canvas != null) canvas.rotate(degrees);
    }

    @Override
    public void rotate(float degrees, float px, float py) {
        if (canvas != null) canvas.rotate(degrees, px, py);
    }

    @Override
    public int save() {
        // Save and saveLayer variants return 0 without a canvas. That count is not a real save
        // level, and restoreToCount with it is a no-op too.
        return canvas != null ? canvas.save() : 0;
    }

    @Override
    public int save(int saveFlags) {
        return canvas != null ? canvas.save(saveFlags) : 0;
    }

    @Override
    public int saveLayer(float left, float top, float right, float bottom, com.alvaza.graphics.Paint paint) {
        return canvas != null ? canvas.saveLayer(left, top, right, bottom, paint) : 0;
    }

    @Override
    public int saveLayer(float left, float top, float right, float bottom, com.alvaza.graphics.Paint paint, int saveFlags) {
        return canvas != null ? canvas.saveLayer(left, top, right, bottom, paint, saveFlags) : 0;
    }

    @Override
    public int saveLayer(RectF bounds, com.alvaza.graphics.Paint paint) {
        return canvas != null ? canvas.saveLayer(bounds, paint) : 0;
    }

    @Override
    public int saveLayer(RectF bounds, com.alvaza.graphics.Paint paint, int saveFlags) {
        return canvas != null ? canvas.saveLayer(bounds, paint, saveFlags) : 0;
    }

    @Override
    public int saveLayerAlpha(float left, float top, float right, float bottom, int alpha) {
        return canvas != null ? canvas.saveLayerAlpha(left, top, right, bottom, alpha) : 0;
    }

    @Override
    public int saveLayerAlpha(float left, float top, float right, float bottom, int alpha,
                              int saveFlags) {
        return canvas != null ? canvas.saveLayerAlpha(left, top, right, bottom, alpha, saveFlags) : 0;
    }

    @Override
    public int saveLayerAlpha(RectF bounds, int alpha) {
        return canvas != null ? canvas.saveLayerAlpha(bounds, alpha) : 0;
    }

    @Override
    public int saveLayerAlpha(RectF bounds, int alpha, int saveFlags) {
        return canvas != null ? canvas.saveLayerAlpha(bounds, alpha, saveFlags) : 0;
    }

    @Override
    public void scale(float sx, float sy) {
        if (canvas != null) canvas.scale(sx, sy);
    }

    @Override
    public void scale(float sx, float sy, float px, float py) {
        if (canvas != null) canvas.scale(sx, sy, px, py);
    }

    @Override
    public void setDrawFilter(DrawFilter filter) {
        if (canvas != null) canvas.setDrawFilter(filter);
    }

    @Override
    public void setMatrix(Matrix matrix) {
        if (canvas != null) canvas.setMatrix(matrix);
    }

    @Override
    public void skew(float sx, float sy) {
        if (canvas != null) canvas.skew(sx, sy);
    }

    /**
     * Swaps the target canvas without going through the pool or touching the offscreen buffer.
     */
    public void setCanvas(com.alvaza.graphics.Canvas canvas) {
        this.canvas = canvas;
    }

    @Override
    public void translate(float dx, float dy) {
        if (canvas != null) canvas.translate(dx, dy);
    }

    @Override
    public void unLockDrawText() {
        // Does nothing unless a lock created an offscreen canvas.
        if (offscreenCanvas != null) {
            // Detaches the bitmap from the offscreen canvas before it is composited and recycled.
            offscreenCanvas.setBitmap(null);

            try {
                if (offscreenBitmap != null) {
                    // Without a canvas at unlock time the captured text is dropped, but the bitmap
                    // is still recycled.
                    if (canvas != null) {
                        // The clip-sized buffer is drawn back over the clip bounds it was taken
                        // from, at its own size.
                        Rect r1 = new Rect(0, 0, offscreenBitmap.getWidth(), offscreenBitmap.getHeight());
                        RectF r2 = new RectF(lockClipBounds);
                        // A null paint draws the buffer with default settings. Any transform on
                        // the wrapped canvas at unlock time also applies to the buffer.
                        canvas.drawBitmap(offscreenBitmap, r1, r2, null);
                    }

                    offscreenBitmap.recycle();
                    offscreenBitmap = null;
                }
            } finally {
                // Cleared in finally so a failed composite still ends the lock, and later text
                // calls draw nothing.
                offscreenCanvas = null;
            }

        }
    }

    /**
     * Only reached from drawMediaObject after its null checks, so canvas is non-null here. Every
     * step post-concatenates, so order matters: flips act on the full canvas, then the canvas is
     * scaled into the destination rect, moved and rotated. Example: a 1000x500 canvas with show
     * rect (0.1, 0.2, 0.5, 0.6) gives dstRect (100, 100, 500, 300), scale 0.4 on both axes and
     * translate (100, 100), so canvas corner (1000, 500) maps to (500, 300).
     */
    private void drawMediaGroup(MediaObject mediaObject, MGroup mGroup, com.alvaza.graphics.Paint paint) {
        // Width and height are read before save() so the flips and the scale use the full canvas
        // size.
        final int canvasWidth = canvas.getWidth();
        final int canvasHeight = canvas.getHeight();
        canvas.save();
        Matrix matrix = new Matrix();

        if (mediaObject.getFlipType() == FlipType.FLIP_TYPE_VERTICAL || mediaObject.getFlipType() == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL) {
            // Scaling y by -1 then translating by the height maps y to height - y. Content is
            // mirrored inside [0, height] rather than moved above the canvas.
            matrix.postScale(1, -1);
            matrix.postTranslate(0, canvasHeight);
        }

        // FLIP_TYPE_VERTICAL_HORIZONTAL passes both checks, so it gets both mirrors.
        if (mediaObject.getFlipType() == FlipType.FLIP_TYPE_HORIZONTAL || mediaObject.getFlipType() == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL) {
            matrix.postScale(-1, 1);
            matrix.postTranslate(canvasWidth, 0);
        }

        RectF showRectF = mediaObject.getShowRectF();
        // The show rect is normalized, so each edge is multiplied by the canvas size to get
        // pixels.
        RectF dstRect = new RectF(showRectF.left * canvasWidth, showRectF.top * canvasHeight, showRectF.right * canvasWidth, showRectF.bottom * canvasHeight);

        // The scale factor equals the show rect's normalized width and height, so full-canvas
        // content fills dstRect exactly.
        matrix.postScale(dstRect.width() / (float) canvasWidth, dstRect.height() / (float) canvasHeight);
        matrix.postTranslate(dstRect.left, dstRect.top);
        // The rotation pivots on the destination rect's center, after placement, so the media
        // turns in place. The show angle is negated first.
        matrix.postRotate(-mediaObject.getShowAngle(), dstRect.centerX(), dstRect.centerY());

        // The built matrix goes in with setMatrix, not concat. The save() above and restore()
        // below return the canvas to its prior state around the draw.
        canvas.setMatrix(matrix);
        EnhanceVideoEditor.drawMedia(canvas, mGroup);
        canvas.restore();
    }
}
