/*
 * Holds output audio settings in a seven-slot int array that toArray returns by reference, so
 * later setter calls show through an array already handed out. The constructor fills defaults of
 * sample rate 44100, bitrate 131072 (128 * 1024), volume 100, two channels, layout 16, flags 0 and
 * frame size 192.
 */
package com.alvaza.internal.editor.modal;

import java.util.Locale;

public class AudioFormat {
    public int[] values = new int[7];

    public int[] toArray() {
        return values;
    }

    public int getChannels() {
        return values[1];
    }

    /**
     * 声音音量
     *
     * @param volume 设置音量大小
     */
    public void setVolume(int volume) {
        values[2] = volume;
    }

    public void setChannels(int channels) {
        // Zero or negative counts are ignored and the previous value stays.
        if (channels > 0) {
            values[1] = channels;
        }

    }

    /**
     * Clears only sample rate, channels and bitrate, so isValid returns false until they are set
     * again; volume, flags, layout and frame size keep their values.
     */
    public void reset() {
        values[0] = 0;
        values[1] = 0;
        values[4] = 0;
    }

    /**
     * 获取采样率
     */
    public int getSampleRate() {
        return values[0];
    }

    public void setSampleRate(int sampleRate) {
        values[0] = sampleRate;
    }

    public int getBitrate() {
        return values[4];
    }

    public void setBitrate(int bitrate) {
        values[4] = bitrate;
    }

    public AudioFormat() {
        setDefaults();
    }

    public void setChannelLayout(int layout) {
        values[5] = layout;
    }

    /**
     * 将输出的音频编码格式设置缺省值
     */
    public void setDefaults() {
        setSampleRate(44100);
        setBitrate(128 * 1024);
        setVolume(100);
        setChannels(2);
        setChannelLayout(16);
        setFlags(0);
        setFrameSize(192);
    }

    public boolean isValid() {
        return getChannels() > 0
                && getSampleRate() > 0 && getBitrate() > 0;
    }

    public void setFlags(int flag) {
        values[3] = flag;
    }

    public void setFrameSize(int size) {
        values[6] = size;
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "bitrate:%d,sample rate:%d,channels:%d", getBitrate(), getSampleRate(), getChannels());
    }
}
