/*
 * Describes a fixed-size render target and creates its GL texture and frame buffer on demand.
 * GLES20Canvas calls prepare from beginRenderTarget and then binds frameBufferId.
 * GLES20Canvas.recycle moves both ids to its deletion queue and sets them back to 0, so the next
 * prepare builds new ones.
 */
package com.alvaza.gles;

import android.opengl.GLES20;

/**
 * An RGBA texture owned by a {@link GLES20Canvas}, with the frame buffer that renders into it.
 * The GL objects are made on first use on the GL thread.
 */
public class RawTexture {

    private final int width;
    private final int height;
    private final boolean opaque;
    /**
     * These ids are 0 until prepare runs, and again after GLES20Canvas.recycle, so getId returns 0
     * before the first render.
     */
    int textureId;
    int frameBufferId;

    public RawTexture(int width, int height, boolean opaque) {
        this.width = width;
        this.height = height;
        this.opaque = opaque;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isOpaque() {
        return opaque;
    }

    public int getId() {
        return textureId;
    }

    /** Makes the texture and its frame buffer when they don't exist yet. */
    void prepare() {
        // Objects already made are reused, so calling this on every beginRenderTarget costs
        // little.
        if (textureId != 0) {
            return;
        }
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        textureId = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // A null pixel buffer allocates width x height RGBA storage without filling it.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glGenFramebuffers(1, ids, 0);
        frameBufferId = ids[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, textureId, 0);
        // Leaves the default frame buffer bound; the caller binds the new one when it wants to
        // draw into it.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }
}
