/*
 * A comparison view that draws in three layers. First the right drawable fills the whole area.
 * Then the left drawable is drawn clipped to the region left of the delimiter. Last come the
 * delimiter line and the arrow centred on it. The delimiter is kept as a fraction of the width, so
 * it stays in proportion when the view is resized. Touch down and move set it from the finger's x
 * and ask the parent not to intercept. Every setter only stores its value and invalidates, so a
 * change shows on the next draw.
 */
package com.solnero.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Before/after view: both drawables fill the same place (scaled to fit, centred); the left one
 * shows left of a draggable delimiter, the right one right of it, and the arrow sits on the
 * delimiter. Dragging moves the delimiter.
 */
public class SidedView extends View {
    private Drawable drawableLeft;
    private Drawable drawableRight;
    private Drawable arrow;
    private final Paint delimiterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int textColor = Color.WHITE;
    private int textBackground = Color.TRANSPARENT;
    // Delimiter position as a fraction of the width.
    private float position = 0.5f;
    private final Rect contentBounds = new Rect();

    public SidedView(Context context) {
        this(context, null);
    }

    public SidedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        delimiterPaint.setColor(Color.WHITE);
        // Two density-independent pixels, e.g. 6 px on a screen of density 3.
        delimiterPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setDrawableLeft(Drawable drawable) {
        drawableLeft = drawable;
        invalidate();
    }

    public void setDrawableRight(Drawable drawable) {
        drawableRight = drawable;
        invalidate();
    }

    public void setArrow(Drawable drawable) {
        arrow = drawable;
        invalidate();
    }

    public void setDelimiterColor(int color) {
        delimiterPaint.setColor(color);
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setTextBackground(int color) {
        textBackground = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Before layout the size is 0, and drawing is skipped rather than computed from it.
        if (width == 0 || height == 0) {
            return;
        }
        // E.g. position 0.25 on a 400 px wide view puts the delimiter at x = 100.
        float x = position * width;
        if (drawableRight != null) {
            drawFitted(canvas, drawableRight, width, height);
        }
        if (drawableLeft != null) {
            // Save and restore keep the clip to the left drawable, so the line and arrow are drawn
            // unclipped.
            canvas.save();
            canvas.clipRect(0, 0, x, height);
            drawFitted(canvas, drawableLeft, width, height);
            canvas.restore();
        }
        canvas.drawLine(x, 0, x, height, delimiterPaint);
        if (arrow != null) {
            // A drawable without an intrinsic size, such as a plain colour, is drawn as a square
            // one eighth of the view's height.
            int w = arrow.getIntrinsicWidth() > 0 ? arrow.getIntrinsicWidth() : height / 8;
            int h = arrow.getIntrinsicHeight() > 0 ? arrow.getIntrinsicHeight() : height / 8;
            // Centred on the delimiter and on the view's height, so at position 0 or 1 half of the
            // arrow lies outside the view.
            int left = (int) (x - w / 2f);
            int top = (height - h) / 2;
            arrow.setBounds(left, top, left + w, top + h);
            arrow.draw(canvas);
        }
    }

    // Scales the drawable to fit the view and centres it.
    private void drawFitted(Canvas canvas, Drawable drawable, int width, int height) {
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // Without an intrinsic size, the drawable is stretched over the whole view.
        if (dw <= 0 || dh <= 0) {
            contentBounds.set(0, 0, width, height);
        } else {
            // The smaller ratio keeps the whole drawable visible; e.g. a 200x100 image in a
            // 400x400 view scales by 2 to 400x200, with left 0 and top 100.
            float scale = Math.min(width / (float) dw, height / (float) dh);
            int sw = Math.round(dw * scale);
            int sh = Math.round(dh * scale);
            int left = (width - sw) / 2;
            int top = (height - sh) / 2;
            contentBounds.set(left, top, left + sw, top + sh);
        }
        // contentBounds is reused for both drawables so that drawing allocates nothing; setBounds
        // copies its values.
        drawable.setBounds(contentBounds);
        drawable.draw(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (getWidth() > 0) {
                    // Clamped to 0..1, so dragging past an edge pins the delimiter there; e.g. x =
                    // 450 on a 400 px view gives 1.
                    position = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
                    invalidate();
                }
                // Keeps a scrolling parent from taking over the drag once it has started.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Returning true for the down event is what makes the following move events arrive
                // here.
                return true;
            default:
                // Up and cancel go to View's default handling and leave the position where the
                // last move put it.
                return super.onTouchEvent(event);
        }
    }
}
