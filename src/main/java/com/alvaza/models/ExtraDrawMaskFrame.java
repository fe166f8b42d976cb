/*
 * Holds one mask frame in one of two forms: a Bitmap, or a raw ByteBuffer with explicit width,
 * height and channel count. maskDataType tells which form is filled. The bitmap constructor keeps
 * the type at 1 and takes size and channels from the bitmap, while the buffer constructors set it
 * to 0.
 */
package com.alvaza.models;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * 帧数据
 */
public class ExtraDrawMaskFrame {


    public int maskDataType = 1;//0-buffer,1-bitmap

    public ByteBuffer buffer;
    public int width;
    public int height;
    /**
     * 默认1 ，单通道
     */
    public int channel;

    public Bitmap bitmap;

    public ExtraDrawMaskFrame(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.buffer = null;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        // ALPHA_8 bitmaps count as one channel; every other config is recorded as 4.
        this.channel = bitmap.getConfig() == Bitmap.Config.ALPHA_8 ? 1 : 4;
    }

    public ExtraDrawMaskFrame(ByteBuffer buffer, int width, int height) {
        this(buffer, width, height, 1);
    }

    /**
     * bitmap stays null here, so callers must branch on getMaskDataType before reading either
     * field.
     */
    public ExtraDrawMaskFrame(ByteBuffer buffer, int width, int height, int cn) {
        this.maskDataType = 0;
        this.buffer = buffer;
        this.width = width;
        this.height = height;
        this.channel = cn;
    }


    public Bitmap getBitmap() {
        return bitmap;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public int getChannel() {
        return channel;
    }

    public int getHeight() {
        return height;
    }

    public int getMaskDataType() {
        return maskDataType;
    }

    public int getWidth() {
        return width;
    }


}
