/*
 * Converts wave-point bytes to floats from 0 to 1 once, at construction, and answers every query
 * from that array; a null array gives zero points.
 */
package com.alvaza.internal.impl.data;

import com.alvaza.models.AudioWavePointInfo;

/**
 * Wave points read from the decoder's output: one unsigned byte per point, 0 to 255.
 */
public class AudioWavePointData implements AudioWavePointInfo {

    private final float[] values;

    public AudioWavePointData(byte[] points) {
        values = new float[points != null ? points.length : 0];
        for (int i = 0; i < values.length; i++) {
            // & 0xFF reads the byte as unsigned; e.g. -1 becomes 255 and so 1.0.
            values[i] = (points[i] & 0xFF) / 255f;
        }
    }

    @Override
    public int getCount() {
        return values.length;
    }

    @Override
    public float getValue(int index) {
        return values[index];
    }

    @Override
    public float[] getValues() {
        return values.clone();
    }
}
