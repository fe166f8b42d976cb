/*
 * Collects video output settings in a 25-slot int array exposed by getAuxValues, plus a maximum
 * output size and a fill mode held in fields. setDefaults, run by the constructor, sets bitrate
 * 1048576, 15 fps, 640x360 for size, preview and encode size, key frame setting 1, a black aux
 * value and fast start. On low-end devices it switches to 30 fps, software mode, the encode flag
 * and bitrate 4000000. Slot 12 packs the encode flag in bit 0 and the encode level in the bits
 * above it.
 */
package com.alvaza.internal.editor.modal;

import android.graphics.Color;

import com.alvaza.base.lib.utils.DeviceSupportUtils;
import com.alvaza.internal.editor.utils.EditorUtils;

public class VideoFormat {
    public int[] values = new int[25];
    public final int defaultSize = 480;
    public final int defaultBitrate = 512 * 1024;
    public final int defaultFrameRate = 30;
    public int outputMaxSize;
    public boolean fillMode;

    public VideoFormat() {
        setDefaults();
    }

    public int[] getAuxValues() {
        return values;
    }

    public int getHeight() {
        return values[6];
    }

    public int getWidth() {
        return values[5];
    }

    private void setEncodeSize(int vw, int vh) {
        values[1] = vw;
        values[2] = vh;
    }

    /**
     * 设定关键帧数（0 时，设备不支持则取 1）
     *
     * @param value 设定关键帧数
     */
    public void setAllKeyFrame(int value) {
        // Positive values are stored as given; 0 becomes 1 when the device check fails; negative
        // values leave the slot unchanged.
        if (value > 0) {
            values[16] = value;
        } else if (value == 0) {
            value = DeviceSupportUtils.checkSupportAllKeyFrame() ? value : 1;
            values[16] = value;
        }
    }

    public int getAllKeyFrameValue() {
        return values[16];
    }

    public void setPreviewSize(int vw, int vh) {
        values[7] = vw;
        values[8] = vh;
    }

    public void setSize(int vw, int vh) {
        values[5] = vw;
        values[6] = vh;
    }

    public int getIdrInterval() {
        return values[9];
    }

    public void setIdrInterval(int vh) {
        values[9] = vh;
    }

    public void setGopSize(int vh) {
        values[10] = vh;
    }

    public void setSoftwareMode(boolean enabled) {
        values[13] = enabled ? 1 : 0;
    }

    public boolean isSoftwareMode() {
        return values[13] == 1;
    }

    public void setAudioEnabled(boolean enabled) {
        values[11] = enabled ? 1 : 0;
    }

    public boolean isAudioEnabled() {
        return values[11] == 1;
    }

    public int getBitrate() {
        return values[3];
    }

    public void setBitrate(int bitrate) {
        values[3] = bitrate;
    }

    public int getFrameRate() {
        return values[4];
    }

    public void setFrameRate(int frameRate) {
        values[4] = frameRate;
    }

    public void setDefaultMaxBitrate(int max) {
        int width = getWidth();
        int height = getHeight();
        // With a known size, the cap is three quarters of the pixel count and max is ignored, e.g.
        // 640x360 gives 172800; otherwise max is used.
        if (width * height > 0) {
            setMaxBitrate(width * height * 3 / 4);
        } else {
            setMaxBitrate(max);
        }

    }

    public void setMaxBitrate(int maxBitrate) {
        values[14] = maxBitrate;
    }

    public void setLowLatency(boolean lowLatency) {
        this.values[17] = lowLatency ? (byte) 1 : (byte) 0;
    }

    public boolean isLowLatency() {
        return values[17] == 1;
    }

    public void setPadding(int padding) {
        // Clamped to 0..100, e.g. 150 stores 100 and -5 stores 0.
        if (padding < 0) {
            padding = 0;
        }
        if (padding > 100) {
            padding = 100;
        }
        this.values[18] = padding;
    }

    public void setEncodeFlag(boolean autoEncode) {
        // Keeps the current level in the upper bits and replaces bit 0, e.g. level 2 with
        // autoEncode true stores 5.
        int level = getEncodeLevel();
        values[12] = (autoEncode ? 1 : 0) | level << 1;
    }

    public void setCropSize(int vw, int vh) {
        values[21] = vw;
        values[22] = vh;
    }

    public void setDefaults() {
        setBitrate(defaultBitrate * 2);
        setFrameRate(defaultFrameRate / 2);
        setSize(defaultSize + 160, defaultSize / 4 * 3);
        setPreviewSize(defaultSize + 160, defaultSize / 4 * 3);
        setEncodeSize(defaultSize + 160, defaultSize / 4 * 3);
        setAllKeyFrame(1);
        // On low-end devices, the frame rate and bitrate set above are overridden.
        if (EditorUtils.isLowEndDevice()) {
            setFrameRate(defaultFrameRate);
            setSoftwareMode(true);
            setEncodeFlag(true);
            setBitrate(4000000);
        }
        setAuxValue(Color.BLACK);
        setFastStart(true);
    }

    public void setAuxValue(int value) {
        values[19] = value;
    }

    public int getAuxValue() {
        return values[19];
    }

    public void setFastStart(boolean faststart) {
        values[20] = faststart ? (byte) 1 : (byte) 0;
    }

    public boolean isEncodeFlag() {
        return (values[12] & 1) == 1;
    }

    public int getEncodeLevel() {
        return values[12] >> 1;
    }

    public boolean setEncodeLevel(final int level) {
        // Only levels 0 to 2 are accepted; any other level returns false and leaves slot 12 as it
        // is. Bit 0, the encode flag, is kept.
        if (level < 0 || level > 2) {
            return false;
        }
        int flag = isEncodeFlag() ? 1 : 0;
        values[12] = level << 1 | flag;
        return true;
    }

    public void setRotation(int rotation) {
        values[0] = rotation;
    }

    public int getRotation() {
        return values[0];
    }

    public void setEncoderType(int type) {
        values[15] = type;
    }

    public void setMaxDuration(int maxDuration) {
        values[23] = maxDuration;
    }

    public void setDuration(int duration) {
        values[24] = duration;
    }

    /**
     * The longer side of the output is kept at or below this size; 0 leaves it free.
     */
    public void setOutputMaxSize(int maxSize) {
        outputMaxSize = maxSize;
    }

    public boolean isFillMode() {
        return fillMode;
    }

    /**
     * Reads slot 20, the same slot that setFastStart writes.
     */
    public boolean isOptimizedForNet() {
        return values[20] == 1;
    }

    @Override
    public String toString() {
        return String.format("vw:%d,vh:%d,bitrate:%d,frame rate:%d", getWidth(), getHeight(), getBitrate(), getFrameRate());
    }
}
