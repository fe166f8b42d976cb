/*
 * Describes one GPU texture frame (texture id, 4x4 transform, size, rotation and flag bits) for
 * ExtraDrawBridge, which either draws it with a mask frame and filter config or reads it into a
 * Bitmap.
 */
package com.alvaza.models;

import android.graphics.Bitmap;
import android.opengl.Matrix;

import com.alvaza.models.internal.ExtraDrawBridge;

public class ExtraDrawFrame {

    public static final int FRAME_TYPE_NORMAL = 0;
    public static final int FRAME_TYPE_OES = 1;
    public static final int FRAME_TYPE_BGRA = 2;

    public ExtraDrawBridge internalObj;
    public int textureId;
    public float[] transforms = new float[16];
    public int flags = 0;
    public int width;
    public int height;
    public int degress;

    public ExtraDrawFrame() {
        // Starts from the identity transform so a frame whose transforms are never set is drawn
        // untransformed.
        Matrix.setIdentityM(transforms, 0);
    }

    /**
     * internalObj is shared. transforms is copied into a new array.
     */
    public ExtraDrawFrame copy() {
        ExtraDrawFrame ret = new ExtraDrawFrame();
        ret.internalObj = internalObj;
        ret.textureId = textureId;
        ret.transforms = transforms.clone();
        ret.flags = flags;
        ret.width = width;
        ret.height = height;
        ret.degress = degress;
        return ret;
    }

    @Override
    public void finalize() throws Throwable {
        try {
            internalObj = null;
        } finally {
            super.finalize();
        }
    }

    public boolean drawFrameWithMask(ExtraDrawMaskFrame maskFrame, ExtraDrawMaskFilterConfig config) {
        return ExtraDrawBridge.drawMask(this, maskFrame, config);
    }

    public boolean asBitmap(Bitmap bmp) {
        return ExtraDrawBridge.drawFrame(this, bmp);
    }

    public boolean fromMaskObject() {
        // Tests a single flag bit; other bits in flags do not affect the result.
        return (flags & 0x0400) == 0x0400;
    }




}
