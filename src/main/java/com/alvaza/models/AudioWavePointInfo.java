/*
 * Read access to loudness points, either by an index below getCount or as a whole array.
 */
package com.alvaza.models;

/**
 * The loudness of an audio over time: one value per point.
 */
public interface AudioWavePointInfo {

    int getCount();

    /** The loudness of a point, 0 to 1. */
    float getValue(int index);

    float[] getValues();
}
