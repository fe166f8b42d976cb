/*
 * Holds recorder video settings in a fixed int array indexed by the constants below, so a config
 * can be copied or compared as plain values. The video size sits in slots 5 and 6 and is mirrored
 * into sizePair. The preview size falls back to the video size while its own slots are 0.
 * setQualityPreset sets bitrate, frame rate, video size and key frame interval together. Camera
 * size, facing and the other plain fields live outside the array, so equals and getValues ignore
 * them.
 */
package com.alvaza.recorder.modal;

import com.alvaza.recorder.RecorderManager;

import java.io.Serializable;

public class VideoConfig2 implements Serializable {

    private static final int VIDEO_WIDTH = 5;
    private static final int VIDEO_HEIGHT = 6;


    private static final int KEY_FRAME_INTERVAL = 11;
    private static final int FRAME_RATE = 4;
    private static final int BIT_RATE = 3;

    /**
     * 0或1
     */
    private static final int ENABLED = 9;

    private static final int CAMERA_PROPERTIES = 10;
    private static final int PREVIEW_SIZE_WIDTH = 7;
    private static final int PREVIEW_SIZE_HEIGHT = 8;

    private static final int VALUES_COUNT = 20;
    /**
     * The array has twenty slots, but only the indices named above are read or written here.
     */
    public int[] values = new int[VALUES_COUNT];



    /**
     * setVideoSize and the array constructor keep this equal to the video width and height.
     * Writing to values directly bypasses it.
     */
    public RecorderManager.IntPair sizePair = new RecorderManager.IntPair(0, 0);

    public VideoConfig2() {


    }

    /**
     * The argument is copied into a fresh array, so later changes to it do not reach this config.
     * It may be shorter than VALUES_COUNT but must not be longer, or arraycopy throws.
     */
    public VideoConfig2(final int[] values) {
        this.values = new int[VALUES_COUNT];
        System.arraycopy(values, 0, this.values, 0, values.length);
        sizePair.first = (getVideoWidth());
        sizePair.second = (getVideoHeight());
    }

    public int[] getValues() {
        return values;
    }

    public int getVideoHeight() {
        return values[VIDEO_HEIGHT];
    }


    public int getPreviewHeight() {
        // A value of 0 means the preview size is unset. For example, video 720x960 with no preview
        // set reports a preview of 720x960.
        return values[PREVIEW_SIZE_HEIGHT] == 0 ? getVideoHeight() : values[PREVIEW_SIZE_HEIGHT];
    }

    public int getPreviewWidth() {
        return values[PREVIEW_SIZE_WIDTH] == 0 ? getVideoWidth() : values[PREVIEW_SIZE_WIDTH];

    }

    public int getBitrate() {
        return values[BIT_RATE];
    }

    public void setBitrate(final int value) {
        values[BIT_RATE] = value;
    }

    public void setPreviewSize(int width, int height) {
        setPreviewSize(width, height, false);
    }

    public void setPreviewSize(int width, int height, boolean changeVideoSize) {
        values[PREVIEW_SIZE_WIDTH] = width;
        values[PREVIEW_SIZE_HEIGHT] = height;
        if (changeVideoSize) {
            // Compares the larger dimensions after the new preview is stored. For example, video
            // 720x960 with a new preview of 480x640 gives 960 > 640, so the video becomes 480x640.
            // A larger preview leaves the video size alone.
            if (Math.max(getVideoWidth(), getVideoHeight()) > Math.max(getPreviewWidth(), getPreviewHeight())) {
                setVideoSize(width, height);
            }
        }
    }


    public void setQualityPreset(boolean saveWriteMode) {
        if (!saveWriteMode) {

            // Normal mode uses bitrate 2,097,152, 30 fps, 720x960 and key frame interval 1. Save
            // mode uses 524,288, 15 fps, 480x640 and interval 5.
            setBitrate(1024 * 1024 * 2);

            setFrameRate(30);
            setVideoSize(720, 960);
            setKeyFrameInterval(1);
        } else {

            setBitrate(1024 * 512);
            setFrameRate(15);
            setVideoSize(480, 640);
            setKeyFrameInterval(5);
        }
    }

    public boolean isEnabled() {
        // Only the value 1 counts as enabled.
        return values[ENABLED] == 1;
    }

    public float getAspectRatio() {
        // The width is cast to float before dividing, so 720x960 gives 0.75. A height of 0 yields
        // infinity or NaN rather than throwing.
        return (float) getVideoWidth() / getVideoHeight();
    }

    public int getVideoWidth() {
        return values[VIDEO_WIDTH];
    }


    @Override
    public boolean equals(Object o) {
        boolean rs = false;
        if (o instanceof VideoConfig2) {
            VideoConfig2 cfg = (VideoConfig2) o;
            // Compares the effective preview size, so an unset preview equals one set explicitly
            // to the video size. Key frame interval and the enabled flag are not compared.
            rs = getVideoWidth() == cfg.getVideoWidth()
                    && getVideoHeight() == cfg.getVideoHeight()
                    && getPreviewWidth() == cfg.getPreviewWidth()
                    && getPreviewHeight() == cfg.getPreviewHeight()
                    && getFrameRate() == cfg.getFrameRate()
                    && getFlags() == cfg.getFlags()
                    && getBitrate() == cfg.getBitrate();

        }
        return rs;
    }

    public int getFlags() {
        return values[CAMERA_PROPERTIES];
    }

    public int getKeyFrameInterval() {
        return values[KEY_FRAME_INTERVAL];
    }

    public void setKeyFrameInterval(int keyFrameInterval) {

        // Negative intervals are ignored and the previous value is kept.
        if (keyFrameInterval > 0 || keyFrameInterval == 0) {
            values[KEY_FRAME_INTERVAL] = keyFrameInterval;
        }
    }

    public int getFrameRate() {
        return values[FRAME_RATE];
    }


    public void setFrameRate(int rate) {
        values[FRAME_RATE] = rate;
    }


    public void setVideoSize(int w, int h) {
        values[VIDEO_WIDTH] = w;
        values[VIDEO_HEIGHT] = h;
        sizePair.first = (w);
        sizePair.second = (h);
    }

    public void setEnabled(boolean enabled) {
        values[ENABLED] = enabled ? 1 : 0;
    }


    @Override
    public String toString() {
        return String.format("vw:%d,vh:%d,pw:%d,ph:%d,bitrate:%d,frame rate:%d ,id:%d", getVideoWidth(), getVideoHeight(), getPreviewWidth(), getPreviewHeight(), getBitrate(), getFrameRate(), hashCode());
    }

    private int cameraWidth;
    private int cameraHeight;

    public void setCameraSize(int cameraWidth, int cameraHeight) {
        this.cameraWidth = cameraWidth; this.cameraHeight = cameraHeight;
    }

    public int getCameraWidth() {
        return cameraWidth;
    }

    public int getCameraHeight() {
        return cameraHeight;
    }

    private boolean encodeMode;

    public void setEncodeMode(boolean encodeMode) {
        this.encodeMode = encodeMode;
    }

    private boolean frontCamera;

    public void setFrontCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
    }

    private boolean frontFacing;

    public void setFrontFacing(boolean frontFacing) {
        this.frontFacing = frontFacing;
    }

    public boolean isFrontFacing() {
        return frontFacing;
    }

    private int keyFrameTime;

    public void setKeyFrameTime(int keyFrameTime) {
        this.keyFrameTime = keyFrameTime;
    }

    public int getKeyFrameTime() {
        return keyFrameTime;
    }

    private int sizeWidth;
    private int sizeHeight;

    public void setSize(int sizeWidth, int sizeHeight) {
        this.sizeWidth = sizeWidth; this.sizeHeight = sizeHeight;
    }
}
