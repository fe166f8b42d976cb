/*
 * Passes frame drawing and mask requests to frame.internalObj as an Object array. The frame, mask
 * and filter settings are flattened to byte arrays with ParcelWrapper and sent alongside the pixel
 * source. drawFrame sends command 0 and drawMask sends command 1. Both report success when the
 * call returns a non-negative Long. The static args array is used by both methods and emptied
 * after each call.
 */
package com.alvaza.models.internal;

import android.graphics.Bitmap;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.SurfaceRenderer;
import com.alvaza.internal.editor.utils.ParcelWrapper;
import com.alvaza.models.ExtraDrawFrame;
import com.alvaza.models.ExtraDrawMaskFilterConfig;
import com.alvaza.models.ExtraDrawMaskFrame;

import java.util.Arrays;

public class ExtraDrawBridge {
    /**
     * Slots: 0 holds frame bytes; 1 holds the bitmap or the mask bytes; 2 holds the mask buffer or
     * bitmap; 3 holds the filter config bytes.
     */
    public static Object[] args = new Object[5];
    public Object target;

    public ExtraDrawBridge(EnhanceVideoEditor target) {
        this.target = target;
    }

    public ExtraDrawBridge(SurfaceRenderer target) {
        this.target = target;
    }

    /**
     * Routes a command to whichever of the two target types the constructor received. Any other
     * target yields null.
     */
    private Object invoke(int cmd, Object args) {
        if (target instanceof EnhanceVideoEditor) {
            return ((EnhanceVideoEditor) target).queryFeature(cmd, args);
        } else if (target instanceof SurfaceRenderer) {
            return ((SurfaceRenderer) target).applyExtra(cmd, args);
        }
        return null;
    }

    public static boolean drawFrame(ExtraDrawFrame frame, Bitmap src) {
        args[0] = toBytes(frame);
        args[1] = src;
        try {
            if (null != frame.internalObj) {
                Object result = frame.internalObj.invoke(0, args);
                if (result instanceof Long) {
                    // Only a Long counts as an answer. For example, 0 or 5 give true, -1 gives
                    // false, and null or any other type gives false.
                    return (long) result >= 0;
                }
            }
            return false;
        } finally {
            // Clears every slot, on success or on exception, so the shared array keeps no bitmap
            // or byte references afterwards.
            Arrays.fill(args, null);
        }
    }

    public static boolean drawMask(ExtraDrawFrame frame, ExtraDrawMaskFrame maskFrame, ExtraDrawMaskFilterConfig config) {
        args[0] = toBytes(frame);
        args[1] = toBytes(maskFrame);
        // Mask data type 0 sends the raw buffer; any other type sends the bitmap.
        if (maskFrame.getMaskDataType() == 0) {
            args[2] = maskFrame.getBuffer();
        } else {
            args[2] = maskFrame.getBitmap();
        }
        args[3] = toBytes(config);
        try {
            if (frame.internalObj != null) {
                Object result = frame.internalObj.invoke(1, args);
                if (result instanceof Long) {
                    return (long) result >= 0;
                }
            }
            return false;
        } finally {
            Arrays.fill(args, null);
        }
    }

    /**
     * Writes textureId, width, height, degress and flags in that order, and that order is the byte
     * layout. A null frame returns null after recycling the wrapper obtained just before.
     */
    public static byte[] toBytes(ExtraDrawFrame frame) {
        ParcelWrapper wrapper = ParcelWrapper.obtain();
        if (frame == null) {
            wrapper.recycle();
            return null;
        }
        try {
            wrapper.write(frame.textureId);
            wrapper.write(frame.width);
            wrapper.write(frame.height);
            wrapper.write(frame.degress);
            wrapper.write(frame.flags);
            return wrapper.toByteArray();
        } finally {
            // Recycles the wrapper whether writing succeeds or throws.
            wrapper.recycle();
        }
    }

    /**
     * Layout: mask data type, width, height, channel. A null input returns null.
     */
    public static byte[] toBytes(ExtraDrawMaskFrame maskFrame) {
        ParcelWrapper wrapper = ParcelWrapper.obtain();
        if (maskFrame == null) {
            wrapper.recycle();
            return null;
        }
        try {
            wrapper.write(maskFrame.getMaskDataType());
            wrapper.write(maskFrame.getWidth());
            wrapper.write(maskFrame.getHeight());
            wrapper.write(maskFrame.getChannel());
            return wrapper.toByteArray();
        } finally {
            wrapper.recycle();
        }
    }

    /**
     * Layout: sigmaSpace, sigmaColor, coverageMin, coverageMax, blendMode, lightWrapping, flags. A
     * null input returns null.
     */
    public static byte[] toBytes(ExtraDrawMaskFilterConfig config) {
        ParcelWrapper wrapper = ParcelWrapper.obtain();
        if (config == null) {
            wrapper.recycle();
            return null;
        }
        try {
            wrapper.write(config.sigmaSpace);
            wrapper.write(config.sigmaColor);
            wrapper.write(config.coverageMin);
            wrapper.write(config.coverageMax);
            wrapper.write(config.blendMode);
            wrapper.write(config.lightWrapping);
            wrapper.write(config.flags);
            return wrapper.toByteArray();
        } finally {
            wrapper.recycle();
        }
    }
}
