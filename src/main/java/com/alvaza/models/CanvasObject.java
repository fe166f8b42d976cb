/*
 * Canvas-shaped drawing surface for custom drawing code, covering clipping, matrix changes, save
 * and restore, and drawing of shapes, bitmaps, text and media objects. Shapes, bitmaps and layers
 * take the engine's com.alvaza.graphics.Paint, while the plain text calls take
 * android.graphics.Paint, and the TextLayout calls take android.graphics.Paint for outline and
 * fill. As with a canvas, transform and clip calls shape the draw calls made after them, so the
 * usual order is save, change, draw, restore. Text drawing also has its own lockDrawText and
 * unLockDrawText pair.
 */
package com.alvaza.models;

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
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.TextLayout;

/**
 * A canvas handed to custom drawing (see ProxyCanvas): the drawing calls of a canvas, taking the
 * engine's graphics types, plus drawing of a group layer.
 */
public interface CanvasObject {

    boolean clipPath(Path path);

    /**
     * The overloads with a Region.Op choose how the new clip combines with the current one.
     */
    boolean clipPath(Path path, Region.Op op);

    boolean clipRect(float left, float top, float right, float bottom);

    boolean clipRect(float left, float top, float right, float bottom, Region.Op op);

    /**
     * Integer and float forms describe the same rectangle; the four values are edges, not a width
     * and height.
     */
    boolean clipRect(int left, int top, int right, int bottom);

    boolean clipRect(Rect rect);

    boolean clipRect(Rect rect, Region.Op op);

    boolean clipRect(RectF rect);

    boolean clipRect(RectF rect, Region.Op op);

    /**
     * Region clipping takes the engine's Region type, just as clipPath takes the engine's Path.
     */
    boolean clipRegion(Region region);

    boolean clipRegion(Region region, Region.Op op);

    /**
     * concat multiplies the current matrix by the engine Matrix, whereas setMatrix replaces it.
     */
    void concat(Matrix matrix);

    void drawARGB(int a, int r, int g, int b);

    /**
     * Angles are in degrees, with the sweep measured from startAngle; useCenter closes the arc
     * through the oval's centre, which makes a wedge.
     */
    void drawArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle, boolean useCenter, com.alvaza.graphics.Paint paint);

    void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, com.alvaza.graphics.Paint paint);

    /**
     * The only bitmap call that takes android.graphics.Bitmap; the others take the engine's
     * BitmapEx. src picks a region of the bitmap, and dst is where that region lands, scaled to
     * fit.
     */
    void drawBitmap(Bitmap bitmap, Rect src, RectF dst, com.alvaza.graphics.Paint paint);

    void drawBitmap(BitmapEx bitmap, float left, float top, com.alvaza.graphics.Paint paint);

    void drawBitmap(BitmapEx bitmap, Rect src, Rect dst, com.alvaza.graphics.Paint paint);

    void drawBitmap(BitmapEx bitmap, Rect src, RectF dst, com.alvaza.graphics.Paint paint);

    void drawBitmap(BitmapEx bitmap, Matrix matrix, com.alvaza.graphics.Paint paint);

    /**
     * verts holds (meshWidth+1)*(meshHeight+1) x,y pairs read from vertOffset; e.g. a 2 by 1 mesh
     * needs 6 points, which is 12 floats. colors, when given, has one entry per vertex starting at
     * colorOffset.
     */
    void drawBitmapMesh(BitmapEx bitmap, int meshWidth, int meshHeight, float[] verts, int vertOffset, int[] colors, int colorOffset, com.alvaza.graphics.Paint paint);

    void drawCircle(float cx, float cy, float radius, com.alvaza.graphics.Paint paint);

    void drawColor(int color);

    void drawColor(int color, PorterDuff.Mode mode);

    void drawLine(float startX, float startY, float stopX, float stopY, com.alvaza.graphics.Paint paint);

    /**
     * pts holds x0,y0,x1,y1 for each line, and count is the number of floats used from offset, so
     * 8 floats from offset 0 draw two lines.
     */
    void drawLines(float[] pts, int offset, int count, com.alvaza.graphics.Paint paint);

    void drawLines(float[] pts, com.alvaza.graphics.Paint paint);

    /**
     * Draws one of the engine's MediaObject instances; no Canvas call matches this one.
     */
    void drawMediaObject(MediaObject mediaObject, com.alvaza.graphics.Paint paint);

    void drawOval(float left, float top, float right, float bottom, com.alvaza.graphics.Paint paint);

    void drawOval(RectF oval, com.alvaza.graphics.Paint paint);

    void drawPaint(com.alvaza.graphics.Paint paint);

    void drawPath(Path path, com.alvaza.graphics.Paint paint);

    void drawPoint(float x, float y, com.alvaza.graphics.Paint paint);

    void drawPoints(float[] pts, int offset, int count, com.alvaza.graphics.Paint paint);

    void drawPoints(float[] pts, com.alvaza.graphics.Paint paint);

    void drawRGB(int r, int g, int b);

    void drawRect(float left, float top, float right, float bottom, com.alvaza.graphics.Paint paint);

    void drawRect(Rect rect, com.alvaza.graphics.Paint paint);

    void drawRect(RectF rect, com.alvaza.graphics.Paint paint);

    void drawRoundRect(float left, float top, float right, float bottom, float rx, float ry, com.alvaza.graphics.Paint paint);

    void drawRoundRect(RectF rect, float rx, float ry, com.alvaza.graphics.Paint paint);

    /**
     * Unlike the other drawText forms, this one returns an android.graphics.Canvas.
     */
    android.graphics.Canvas drawText(String text, float x, float y, android.graphics.Paint paint);

    /**
     * Draws an Android text Layout within the given width and height; the Layout supplies its own
     * paint.
     */
    void drawText(Layout layout, int width, int height);

    /**
     * The TextLayout forms take an android.graphics.Paint for the outline, the five-argument form
     * adds a second Paint for the fill, and the offsets shift where the text is placed.
     */
    void drawText(TextLayout layoutEx, int textOffsetX, int textOffsetY, Paint stroke);

    void drawText(TextLayout layoutEx, int textWidthOffset, int textHeightOffset, Paint stroke, Paint text);

    /**
     * start and end are character indices with end exclusive, while the char[] form takes an index
     * and a count; e.g. start 2, end 5 and index 2, count 3 draw the same three characters.
     */
    void drawText(CharSequence text, int start, int end, float x, float y, android.graphics.Paint paint);

    void drawText(String text, int start, int end, float x, float y, android.graphics.Paint paint);

    void drawText(char[] text, int index, int count, float x, float y, android.graphics.Paint paint);

    /**
     * Text on a path takes android.graphics.Path, not the engine Path used by clipPath and
     * drawPath; hOffset moves along the path and vOffset moves away from it.
     */
    void drawTextOnPath(String text, android.graphics.Path path, float hOffset, float vOffset, android.graphics.Paint paint);

    void drawTextOnPath(char[] text, int index, int count, android.graphics.Path path, float hOffset, float vOffset, android.graphics.Paint paint);

    Rect getClipBounds();

    /**
     * Fills the given rect and returns a boolean instead of allocating a new rect.
     */
    boolean getClipBounds(Rect bounds);

    DrawFilter getDrawFilter();

    int getHeight();

    int getSaveCount();

    int getWidth();

    void lockDrawText();

    void restore();

    void restoreToCount(int saveCount);

    void rotate(float degrees);

    void rotate(float degrees, float px, float py);

    /**
     * save and the saveLayer forms return a count that can be handed to restoreToCount; each
     * restore pops one save, and getSaveCount gives the current depth.
     */
    int save();

    int save(int saveFlags);

    /**
     * A layer is drawn offscreen and composited with its paint on restore; saveLayerAlpha does the
     * same with an alpha from 0 to 255, e.g. 128 for about half.
     */
    int saveLayer(float left, float top, float right, float bottom, com.alvaza.graphics.Paint paint);

    int saveLayer(float left, float top, float right, float bottom, com.alvaza.graphics.Paint paint, int saveFlags);

    int saveLayer(RectF bounds, com.alvaza.graphics.Paint paint);

    int saveLayer(RectF bounds, com.alvaza.graphics.Paint paint, int saveFlags);

    int saveLayerAlpha(float left, float top, float right, float bottom, int alpha);

    int saveLayerAlpha(float left, float top, float right, float bottom, int alpha, int saveFlags);

    int saveLayerAlpha(RectF bounds, int alpha);

    int saveLayerAlpha(RectF bounds, int alpha, int saveFlags);

    void scale(float sx, float sy);

    /**
     * The pivot forms scale or rotate about (px, py) rather than about the origin.
     */
    void scale(float sx, float sy, float px, float py);

    void setDrawFilter(DrawFilter filter);

    void setMatrix(Matrix matrix);

    void skew(float sx, float sy);

    void translate(float dx, float dy);

    void unLockDrawText();
}
