/*
 * Keeps the four audio settings in one fixed int array whose slots are named by the private index
 * constants, so getNativeParams can hand that array itself to native code. Writes through the
 * setters after that call show up in the array already handed out.
 */
package com.alvaza.recorder.modal;

/**
 * Audio settings of the recorder, kept as the int array handed to the native recorder.
 * Slots: 0 sample rate, 1 bits per sample, 2 bitrate, 3 channels.
 */
public class AudioConfig {
    private static final int SAMPLE_RATE = 0;
    private static final int BIT_WIDTH = 1;
    private static final int BITRATE = 2;
    private static final int CHANNELS = 3;
    private static final int VALUES_COUNT = 4;
    private final int[] values;

    public AudioConfig() {
        values = new int[VALUES_COUNT];
    }

    public AudioConfig(int[] values) {
        this.values = new int[VALUES_COUNT];
        // Copies at most four values, so a shorter array leaves the rest zero and a longer one is
        // cut; for example {44100, 16} gives rate 44100, 16 bits, and zero bitrate and channels. A
        // null array throws NullPointerException.
        System.arraycopy(values, 0, this.values, 0, Math.min(values.length, VALUES_COUNT));
    }

    /** Clears every setting. */
    public void init() {
        java.util.Arrays.fill(values, 0);
    }

    public void setSampleRate(int sampleRate) {
        values[SAMPLE_RATE] = sampleRate;
    }

    public int getSampleRate() {
        return values[SAMPLE_RATE];
    }

    public void setBitWidth(int bits) {
        values[BIT_WIDTH] = bits;
    }

    public int getBitsPerSample() {
        return values[BIT_WIDTH];
    }

    public void setBitrate(int bitrate) {
        values[BITRATE] = bitrate;
    }

    public void setChannels(int channels) {
        values[CHANNELS] = channels;
    }

    /** A copy of the settings, for a new AudioConfig. */
    public int[] copy() {
        // A clone, so changes to the result leave this config as is; passing it to the int[]
        // constructor makes an independent config.
        return values.clone();
    }

    /** The settings as the native recorder reads them. */
    public int[] getNativeParams() {
        // The live array, not a copy: writes to it change this config.
        return values;
    }
}
