/*
 * Keeps one bitmap per node, reused across recordings of the same size and replaced when the size
 * changes. It also keeps a flag for whether a recording is under way and the paint used when the
 * node is drawn.
 */
package com.alvaza.graphics;

import android.graphics.Bitmap;

/**
 * A recorded layer: {@link #start(int, int)} hands out a canvas drawing into the node's own
 * bitmap, {@link #end(Canvas)} closes it, and {@link Canvas#drawNode(RenderNode, android.graphics.Paint)}
 * draws the result with the node's layer paint (filters, mask, alpha).
 */
public final class RenderNode {

    public final String name;
    private Bitmap content;
    private Paint layerPaint;
    private boolean recording;

    private RenderNode(String name) {
        this.name = name;
    }

    public static RenderNode create(String name) {
        return new RenderNode(name);
    }

    public static RenderNode createRootNode() {
        return new RenderNode("root");
    }

    /** Starts recording at the given size; the previous content is cleared. */
    public Canvas start(int width, int height) {
        // Sizes below 1, such as 0 or -5, become 1, since a bitmap needs at least one pixel.
        width = Math.max(1, width);
        height = Math.max(1, height);
        // At the same size the bitmap is reused and cleared to transparent. Otherwise the old one
        // is recycled first and a new ARGB_8888 one is allocated.
        if (content == null || content.isRecycled() || content.getWidth() != width || content.getHeight() != height) {
            if (content != null && !content.isRecycled()) {
                content.recycle();
            }
            content = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } else {
            content.eraseColor(0);
        }
        recording = true;
        // Each call returns a new canvas over the bitmap, and the node keeps no reference to it.
        return new Canvas(content);
    }

    public void end(Canvas canvas) {
        // Only clears the flag; what was drawn stays in the bitmap.
        recording = false;
    }

    public boolean isRecording() {
        return recording;
    }

    public Bitmap getContent() {
        return content;
    }

    public void setLayerPaint(Paint paint) {
        layerPaint = paint;
    }

    public Paint getLayerPaint() {
        return layerPaint;
    }

    public void destroy() {
        if (content != null && !content.isRecycled()) {
            content.recycle();
        }
        // After this getContent returns null, and drawNode skips the node until start runs again.
        content = null;
    }
}
