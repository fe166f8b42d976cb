/*
 * Wraps a GL texture id with its binding target and two drawing flags that
 * GLES20Canvas.drawTexture reads: the target picks the external or 2D shader, opaque turns
 * blending off, and the flip turns rows over. The id is only borrowed, so deleting the texture
 * stays with whoever made it.
 */
package com.alvaza.gles;

/**
 * A texture made elsewhere (a decoder's external OES texture or a plain 2D one) that a
 * {@link GLES20Canvas} can draw; the canvas does not own it.
 */
public class ExtTexture {

    private final GLES20Canvas canvas;
    private final int target;
    private final int id;
    /**
     * Opaque by default, so drawTexture draws with blending off unless setOpaque(false) is called.
     */
    private boolean opaque = true;
    private boolean flippedVertically;

    public ExtTexture(GLES20Canvas canvas, int target, int id) {
        this.canvas = canvas;
        this.target = target;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /** GL_TEXTURE_EXTERNAL_OES or GL_TEXTURE_2D. */
    public int getTarget() {
        return target;
    }

    public GLES20Canvas getCanvas() {
        return canvas;
    }

    public void setOpaque(boolean opaque) {
        this.opaque = opaque;
    }

    public boolean isOpaque() {
        return opaque;
    }

    /** Whether the texture's rows run bottom-up and are drawn turned over. */
    public void setFlipperVertically(boolean flipped) {
        this.flippedVertically = flipped;
    }

    public boolean isFlippedVertically() {
        return flippedVertically;
    }
}
