/*
 * Keeps a media rect that callers set with setData and moves it by one-finger drags, asking
 * OnRectChangeListener whether each moved rect is accepted. Face mode and the face listener are
 * only stored here and trigger a redraw.
 */
package com.bravotra.beauty.widget;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Overlay above the beauty preview. It holds the media's rect in container pixels; while draggable,
 * a one-finger drag moves that rect and reports it to the listener. Face mode is switched on by the
 * edit screen's face button (BeautyEditFragment then follows the one detected face).
 */
public class DragMediaView extends View {

    /**
     * Told the media's new rect (container pixels) after a drag; returns whether it was applied.
     */
    public interface OnRectChangeListener {
        boolean onRectChanged(RectF rectF);
    }

    /**
     * Set by the edit screen for face mode (PreviewLayoutRunnable); the view only keeps it.
     */
    public interface DrawFaceListener {
    }

    /**
     * Owned by the view: setData copies the values into it, so the caller's RectF is not kept.
     */
    public final RectF mediaRect = new RectF();
    public boolean draggable = true;
    public boolean faceMode = false;
    public OnRectChangeListener listener;
    public DrawFaceListener drawFaceListener;
    private float lastX;
    private float lastY;

    public DragMediaView(Context context) {
        super(context);
    }

    public DragMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void setListener(OnRectChangeListener listener) {
        this.listener = listener;
    }

    public void setDrawFaceListener(DrawFaceListener drawFaceListener) {
        this.drawFaceListener = drawFaceListener;
    }

    /**
     * Sets the media's rect in container pixels.
     */
    public void setData(RectF rectF) {
        mediaRect.set(rectF);
        invalidate();
    }

    public void setDrawFace(boolean drawFace) {
        faceMode = drawFace;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!draggable) {
            // Returning false while not draggable lets the touch pass to the views underneath.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // Consuming DOWN is needed for the view to receive the MOVE events that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                RectF moved = new RectF(mediaRect);
                // The offset is the finger's travel since the last event, not since DOWN. Example:
                // the finger at (100, 200) and then at (112, 195) moves the rect by (12, -5).
                moved.offset(event.getX() - lastX, event.getY() - lastY);
                // The last position advances even when the listener rejects the rect, so rejected
                // travel is dropped and not added to the next move.
                lastX = event.getX();
                lastY = event.getY();
                // With no listener set, every move is applied.
                if (listener == null || listener.onRectChanged(moved)) {
                    mediaRect.set(moved);
                    invalidate();
                }
                return true;
            default:
                return true;
        }
    }
}
