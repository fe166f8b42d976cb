/*
 * Answers the editor's text requests through onData. Each request arrives as marshalled bytes, is
 * read with a ParcelWrapper and dispatched on what: font metrics (1), a rasterized text bitmap (2)
 * or sampled glyph outlines (3). The handlers share one Paint, Canvas, bounds Rect and set of
 * Paths, and onData, clearCache and release are synchronized. Replies are written back into the
 * same wrapper after reset and then marshalled. Bitmaps of equal size and config are reused from
 * an LRU cache that recycles whatever it drops.
 */
package com.alvaza.utils.internal;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.SparseArray;

import com.alvaza.CoreHelper;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.utils.ParcelWrapper;

import java.util.ArrayList;
import java.util.List;

public class TextGlyphRenderer implements EnhanceVideoEditor.DataListener {
    /**
     * PointF instances reused across outline sampling; when acquire returns null a new point is
     * made, and every sampled point is released after its values are copied.
     */
    public static ObjectPools.SynchronizedPool<PointF> pointPool
            = new ObjectPools.SynchronizedPool<>(500);
    public SparseArray<FontMetrics> mMetricses
            = new SparseArray<>();
    /**
     * Decided once when the renderer is built; when set, outlines come from a union of the text
     * path instead of the raw path.
     */
    public boolean unionEnabled = MediaUtils.isUnionSupported();
    public Canvas canvas = new Canvas();
    public Rect mBounds = new Rect();
    public Path path, unionPath;
    public Paint paint;
    public PathMeasure pathMeasure;
    /**
     * Size is counted in bytes through sizeOf, so the limit is 196,000 bytes: a 50x40 ARGB_8888
     * bitmap counts 8000, and the same size in ALPHA_8 counts 2000.
     */
    public LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(196 * 1000) {
        @Override
        public int sizeOf(String key, Bitmap bitmap) {
            if (bitmap == null || bitmap.isRecycled())
                return 0;
            return bitmap.getByteCount();
        }

        @Override
        public void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
            // Evicted, replaced and removed bitmaps are recycled, so a bitmap handed out earlier
            // becomes unusable once it leaves the cache.
            if (oldValue != null) {
                oldValue.recycle();
            }
        }
    };

    @SuppressLint("DefaultLocale")
    private Bitmap obtainBitmap(int width, int height, Bitmap.Config config) {
        // Keyed only by size and config, so two requests of the same size get the same Bitmap,
        // which the later request clears and redraws.
        String key = String.format("%d_%d_%d", width, height, config.ordinal());
        Bitmap result = mCache.get(key);
        if (null == result) {
            result = Bitmap.createBitmap(width, height, config);
            // A bitmap larger than the whole cache is returned uncached and is not reused.
            if (result.getByteCount() <= mCache.maxSize())
                mCache.put(key, result);
        }
        return result;
    }

    private FontMetrics getFontMetrics(String font, float textSize) {
        final int key;
        // Empty or null font names share one fixed key; other names use their hash, and the text
        // size is not part of the key.
        if (TextUtils.isEmpty(font))
            key = 1544803905;
        else
            key = font.hashCode();
        FontMetrics metrics = mMetricses.get(key);
        if (null == metrics) {
            metrics = new FontMetrics();
            metrics.textSize = textSize;
            Typeface face = CoreHelper.getTTFace(font);
            paint.setTextSize(textSize);

            // For a custom face the default typeface is measured first, and the larger line height
            // and ascent of the two are kept, so lines are never shorter than the default font's.
            // With no face or the default face, only one measurement is taken.
            if (face != null && face != Typeface.DEFAULT) {
                paint.setTypeface(null);
                metrics.lineHeight = paint.getFontSpacing();
                metrics.ascent = Math.abs(paint.ascent());
            }
            // Leaves paint with this face and size; renderBitmap sets both again.
            paint.setTypeface(face);
            metrics.lineHeight = Math.max(metrics.lineHeight, paint.getFontSpacing());
            metrics.ascent = Math.max(metrics.ascent, Math.abs(paint.ascent()));
        }
        return metrics;
    }

    private Object renderBitmap(final ParcelWrapper args) {
        String font = args.readString();
        float textSize = args.readFloat();
        boolean disableAntialiasing = args.readInt() == 1;
        final String text = args.readString();
        // Empty text is not stopped here: charAt(0) throws, and onData returns null for it.
        if (text == null)
            return null;

        FontMetrics metrics = getFontMetrics(font, textSize);
        paint.setTypeface(CoreHelper.getTTFace(font));
        paint.setTextSize(textSize);
        // 实际渲染宽度
        float advanceWidth = paint.measureText(text);
        // 显示宽度
        mBounds.setEmpty();
        paint.getTextBounds(text, 0, text.length(), mBounds);
        // When the first char is one of these two codes, the bounds are replaced by advance width
        // by line height, so the text still gets a non-empty bitmap.
        if (text.charAt(0) == 12288 || text.charAt(0) == 32) {
            mBounds.set(0, 0, (int) advanceWidth, (int) metrics.lineHeight);
        }
        if (mBounds.width() <= 0 || mBounds.height() <= 0)
            return null;
        // The request fields have all been read, so the wrapper is cleared and reused for the
        // reply.
        args.reset();
        // Width covers both the pen advance and the ink, and height is the metrics line height.
        // Example: advance 24.6, bounds left 2, top -30, width 20 and line height 40.2 give a
        // 25x40 bitmap with the text drawn at (-2, 30), putting the ink's top-left at the origin.
        int bitmapWidth = Math.max(Math.round(advanceWidth), mBounds.width());
        int bitmapHeight = Math.round(metrics.lineHeight);
        Bitmap bitmap = obtainBitmap(bitmapWidth, bitmapHeight, disableAntialiasing
                ? Bitmap.Config.ALPHA_8
                : Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        // Clears the reused bitmap, which may still hold an earlier glyph.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        // 和textPath的算法是一样的
        canvas.drawText(text, -mBounds.left, Math.abs(mBounds.top), paint);
        // Reply order is bitmap width, height, bounds left, top, width, height, then the advance
        // as a float; the bitmap itself travels beside these bytes in the returned array.
        args.writeInt(bitmapWidth);
        args.writeInt(bitmapHeight);
        args.writeInt(mBounds.left);
        args.writeInt(mBounds.top);
        args.writeInt(mBounds.width());
        args.writeInt(mBounds.height());
        args.writeFloat(advanceWidth);
        return new Object[]{bitmap, args.marshall()};
    }

    private void resetPaths() {
        ensurePaint();
        // Created lazily and reset on every request, since the same objects serve each call.
        if (path == null)
            path = new Path();
        path.reset();
        if (pathMeasure == null)
            pathMeasure = new PathMeasure();
        if (unionEnabled) {
            if (unionPath == null)
                unionPath = new Path();
            unionPath.reset();
        }
    }

    private void ensurePaint() {
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
            paint.setColor(Color.WHITE);
        }
    }

    private Object glyphContours(final ParcelWrapper args) {
        String font = args.readString();
        float textSize = args.readFloat();
        boolean disableAntialiasing = args.readInt() == 1;
        final String text = args.readString();
        // Outlines are produced only when the flag read as disableAntialiasing is 1; otherwise the
        // result is null.
        if (text == null || !disableAntialiasing)
            return null;
        resetPaths();
        paint.setTypeface(CoreHelper.getTTFace(font));
        paint.setTextSize(textSize);
        mBounds.setEmpty();
        paint.getTextBounds(text, 0, text.length(), mBounds);
        // Uses the same offset as the bitmap drawing, so outline points line up with the rendered
        // bitmap.
        paint.getTextPath(text, 0, text.length(), -mBounds.left, Math.abs(mBounds.top), path);
        if (!path.isEmpty()) {
            if (unionEnabled) {
                // unionPath is empty after resetPaths, so the union merges the text path's
                // overlapping contours before measuring.
                unionPath.op(path, Path.Op.UNION);
                pathMeasure.setPath(unionPath, true);
            } else
                pathMeasure.setPath(path, true);
        } else {//全角空格时 PATH为空 但画布宽高需要通过path来计算
            // Builds a zigzag over the bounds in steps of 10: for 25x25 bounds it visits (0,10),
            // (10,0), (0,20), (20,0), then (10,25), (25,10), (20,25), (25,20), and ends at
            // (25,25), measured as an open path.
            path.lineTo(0, 0);
            float initCount = 10;
            for (float i = initCount; i < mBounds.width() && initCount < mBounds.height(); i += 10, initCount += 10) {
                path.lineTo(0, initCount);
                path.lineTo(i, 0);
            }
            initCount = 10;
            for (float i = initCount; i < mBounds.width() && initCount < mBounds.height(); i += 10, initCount += 10) {
                path.lineTo(i, mBounds.height());
                path.lineTo(mBounds.width(), +initCount);
            }
            path.lineTo(mBounds.width(), mBounds.height());
            pathMeasure.setPath(path, false);
        }
        boolean nextContour;
        //手动计算多边形到数组中
        final List<List<PointF>> contour = new ArrayList<>();
        final float[] pos = new float[2], tan = new float[2];
        do {
            List<PointF> outline = new ArrayList<>();
            float pathLen = pathMeasure.getLength();
            // Samples one point per unit of length from 0 up to the length: a 3.5 long contour
            // gives points at 0, 1, 2 and 3 before the index passes the length.
            final int pointSize = (int) (2 + pathLen);
            for (int currentIndex = 0; currentIndex < pointSize; currentIndex++) {
                if (currentIndex * 1f <= pathLen)
                    pathMeasure.getPosTan(currentIndex * 1f, pos, tan);
                else break;
                PointF pointF = pointPool.acquire();
                if (pointF == null)
                    pointF = new PointF(pos[0], pos[1]);
                else pointF.set(pos[0], pos[1]);
                outline.add(pointF);
            }
            if (pointSize > 0)
                contour.add(outline);
            // Moves to the next contour, so each contour gets its own point list.
            nextContour = pathMeasure.nextContour();
        } while (nextContour);
        float outlines[][] = new float[contour.size()][];
        for (int i = 0; i < contour.size(); i++) {
            List<PointF> pointFList = contour.get(i);
            // Each contour becomes a flat x, y array, so two points give four floats.
            float[] points = new float[pointFList.size() * 2];
            outlines[i] = points;
            for (int j = 0; j < pointFList.size(); j++) {
                PointF pointF = pointFList.get(j);
                points[j * 2] = pointF.x;
                points[j * 2 + 1] = pointF.y;
                pointPool.release(pointF);
            }
        }
        return outlines;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public synchronized Object onData(int what, int context, Object data) {
        ParcelWrapper args = ParcelWrapper.obtain();
        Object result = null;
        try {
            // Non-byte data returns null, and the finally block still recycles the wrapper.
            if (!(data instanceof byte[])) {
                return null;
            }
            byte[] bytes = (byte[]) data;
            ensurePaint();
            args.unmarshall(bytes, 0, bytes.length);
            if (what == 1) {
                // Request 1 reads a font and a size and replies with line height, then ascent, as
                // floats.
                String família = args.readString();
                float textSize = args.readFloat();
                FontMetrics metrics = getFontMetrics(família, textSize);
                args.reset();
                args.writeFloat(metrics.lineHeight);
                args.writeFloat(metrics.ascent);
                result = args.marshall();
            } else if (what == 2) {
                result = renderBitmap(args);
            } else if (what == 3) {
                result = glyphContours(args);
            }
        } catch (RuntimeException e) {
            // A runtime failure in any handler is printed and turns into a null reply.
            e.printStackTrace();
            result = null;
        } finally {
            args.recycle();
        }
        return result;
    }

    public synchronized void clearCache() {
        // Evicting recycles every cached bitmap, including ones already returned by renderBitmap.
        mMetricses.clear();
        mCache.evictAll();
    }

    public static class FontMetrics {
        public float textSize;
        public float lineHeight;
        public float ascent;

        /**
         * Private, so only this class creates metrics.
         */
        private FontMetrics() {
        }
    }

    /** Drops the cached glyph bitmaps (recycled by the cache) and the font metrics. */
    public synchronized void release() {
        mCache.evictAll();
        mMetricses.clear();
    }
}
