/*
 * Holds the text, box size, padding, alignment and vertical flag for a block of text. It draws the
 * block by having TextBitmapRenderer render it into a bitmap, which is drawn at a point and then
 * recycled.
 */
package com.alvaza.models;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.alvaza.graphics.BitmapEx;
import com.alvaza.graphics.Canvas;
import com.alvaza.utils.internal.TextBitmapRenderer;

/**
 * 文本渲染
 */
public final class TextLayout {
    public String textContent;
    public Rect padding = new Rect();
    public Alignment alignment;
    public int width, height;
    public boolean vertical;
    /**
     * Stays 0, since no constructor or setter here changes it.
     */
    public int fontSize = 0;

    public enum Alignment {
        right,
        center,
        left
    }


    public TextLayout(int width, int height, String textContent, Rect padding, Alignment alignment) {
        this.width = width;
        this.height = height;
        this.textContent = textContent;
        // Keeps the caller's Rect in place of the default empty one, so passing null makes
        // getPadding return null.
        this.padding = padding;
        this.alignment = alignment;
    }


    public final void draw(final Canvas canvas, int x, int y, Paint textPaint) {
        draw(canvas, x, y, textPaint, null);
    }


    public final void draw(final Canvas canvas, int x, int y, Paint paintEdging, Paint borderPaint) {
        BitmapEx bitmap = TextBitmapRenderer.getInstance().render(this, getTextContent(), paintEdging, borderPaint);
        if (null != bitmap) {
            // Drawn unscaled with its top-left at (x, y); a 200x50 bitmap at (10, 20) covers
            // 10..210 by 20..70.
            canvas.drawBitmap(bitmap, null, new RectF(x, y, x + bitmap.getWidth(), y + bitmap.getHeight()), null);
            // A new bitmap is rendered and recycled on each call; a null result draws nothing.
            bitmap.recycle();
        }
    }


    public Alignment getAlignment() {
        return alignment;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getHeight() {
        return height;
    }

    public Rect getPadding() {
        return padding;
    }

    public String getTextContent() {
        return textContent;
    }

    public int getWidth() {
        return width;
    }

    public boolean isVertical() {
        return vertical;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }


}
