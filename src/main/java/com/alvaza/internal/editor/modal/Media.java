/*
 * Forwards a media's timeline, region and source setters to the M base, and offers static geometry
 * helpers that size crops and viewports through MiscUtils. Pixel and fractional regions each end
 * in the matching setBounds overload. prepare is the per-media hook run before rendering, and it
 * does nothing unless a subclass overrides it.
 */
package com.alvaza.internal.editor.modal;

import android.graphics.Rect;
import android.graphics.RectF;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.utils.MiscUtils;

/**
 * A media on the timeline (audio or visual): the common base of AudioObject and VisualM, with
 * the viewport rules of the renderer.
 */
public abstract class Media extends M {

    public Media() {
        super();
    }

    public Media(M media) {
        super(media);
    }

    /** Sets where the media plays on the timeline, in ms. */
    public boolean updateTimeline(int start, int end) {
        // Returns whatever setTimelineRange reports, so a rejected range shows up here as false.
        return setTimelineRange(start, end);
    }

    /** The part of the source shown (clip) and where it is shown (display), in pixels. */
    public void setRegion(Rect clipRect, Rect displayRect) {
        setBounds(clipRect, displayRect);
    }

    /** As {@link #setRegion(Rect, Rect)}, in fractions of the source and the output. */
    public void setRegionF(RectF clipRect, RectF displayRect) {
        setBounds(clipRect, displayRect);
    }

    public void setSource(String path) {
        setPath(path);
    }

    /**
     * Called before the media is handed to the renderer; a plain media has nothing to prepare.
     */
    public void prepare(int kind, int layer, EnhanceVideoEditor editor) {
    }

    /** The crop of a width x height frame that has the given aspect, centred. */
    public static void computeClipRect(float aspect, int width, int height, Rect out) {
        MiscUtils.fixClipRect(aspect, width, height, out);
    }

    /**
     * Content of the given aspect fitted inside a width x height surface (letterboxed), centred
     * when center is set, else at the top left.
     */
    public static void computeViewport(int width, int height, float aspect, Rect viewport, boolean center) {
        MiscUtils.fixShowRect(aspect, width, height, viewport);
        if (!center) {
            // offsetTo keeps width and height, so the letterboxed size stays the same and only the
            // margin moves to the right and bottom.
            viewport.offsetTo(0, 0);
        }
    }

    /** Content of the given aspect covering a width x height surface, centred (overflow cut). */
    public static void computeViewportByScale(float aspect, int width, int height, Rect viewport) {
        android.graphics.RectF r = new android.graphics.RectF();
        MiscUtils.fixShowRectByExpanding(aspect, width, height, r);
        // Each edge is rounded on its own, so the width can be one off the rounded float width;
        // e.g. left 0.5 and right 100.4 give 1 and 100, a width of 99 where the float width 99.9
        // would round to 100.
        viewport.set(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
    }
}
