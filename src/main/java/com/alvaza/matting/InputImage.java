package com.alvaza.matting;

import android.graphics.Bitmap;

import com.alvaza.utils.internal.ObjectPools;

/**
 * Wraps a Bitmap with its size and rotation. Instances come from sPool via fromBitmap and go back
 * to it in recycle.
 */
public final class InputImage {
    public static ObjectPools.SynchronizedPool<InputImage> sPool = new ObjectPools.SynchronizedPool<InputImage>(20);
    public static final int IMAGE_FORMAT_BITMAP = -1;

    public volatile Bitmap bitmap;
    public int width;
    public int height;
    public int rotationDegrees;
    public int format;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getFormat() {
        return format;
    }

    public int getHeight() {
        return height;
    }


    public int getRotationDegrees() {
        return rotationDegrees;
    }


    public int getWidth() {
        return width;
    }

    private void init(Bitmap bitmap, int rotationDegrees) {
        this.format = IMAGE_FORMAT_BITMAP;
        this.bitmap = bitmap;
        this.rotationDegrees = rotationDegrees;
        // Width and height are read from the bitmap, so a null bitmap throws here.
        this.width = this.bitmap.getWidth();
        this.height = this.bitmap.getHeight();
    }

    /**
     * Create an InputImage Object from an android native Bitmap Object.
     *
     * @param bitmap android native Bitmap Object
     * @return create InputImage Object.
     * @see #fromBitmap(Bitmap, int)
     */
    public static InputImage fromBitmap(Bitmap bitmap) {
        return fromBitmap(bitmap, 0);
    }

    /**
     * Create an InputImage Object from an android native Bitmap Object.
     *
     * @param bitmap          android native Bitmap Object
     * @param rotationDegrees Rotation angle
     * @return create InputImage Object.
     */
    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        // A pooled instance is reused when one is available; init overwrites every field, so
        // nothing from its earlier use survives.
        InputImage inputImage = InputImage.sPool.acquire();
        if (inputImage == null) inputImage = new InputImage();
        inputImage.init(bitmap, rotationDegrees);
        return inputImage;
    }

    @Override
    public void finalize() throws Throwable {
        try {
            bitmap = null;
        } catch (RuntimeException e) {
            // ignored
        } finally {
            super.finalize();
        }
    }

    /**
     * Returns this object to the pool and recycles its bitmap, so callers must not keep using the
     * bitmap afterwards.
     */
    public void recycle() {
        Bitmap b = bitmap;
        bitmap = null;
        if (b != null && !b.isRecycled()) {
            b.recycle();
        }
        sPool.release(this);
    }
}
