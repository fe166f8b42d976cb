/*
 * Holds the settings of one music filter: type, mix, delay, a name, and arrays of reverb options,
 * preset ids and weights, all read and written through plain accessors.
 */
package com.alvaza.models.internal;

import com.alvaza.models.MusicFilterType;

public class MusicFilterParams {
    public MusicFilterType type;
    public float mix = 0.5f, delay = 0;
    public String name = null;
    public MusicFilterType.MusicReverbOption[] presets, reverbs;
    public int[] presetIds;
    public float[] weights;

    public float getDelay() {
        return delay;
    }

    public MusicFilterType.MusicReverbOption[] getReverbs() {
        return reverbs;
    }

    public String getName() {
        return name;
    }

    /**
     * Restores the initial field values: mix 0.5, delay 0, everything else null.
     */
    public void reset() {
        presets = null;
        reverbs = null;
        type = null;
        mix = 0.5f;
        delay = 0;
        name = null;
        presetIds = null;
        weights = null;
    }

    public void setDelay(float delay) {
        this.delay = delay;
    }

    /**
     * Replaces mix and the three arrays together while type, name and delay keep their values; the
     * arrays are stored by reference, so later changes by the caller show through.
     */
    public void set(float mix, MusicFilterType.MusicReverbOption[] presets, MusicFilterType.MusicReverbOption[] reverbs, int[] presetIds, float[] weights) {
        this.mix = mix;
        this.presets = presets;
        this.reverbs = reverbs;
        this.presetIds = presetIds;
        this.weights = weights;
    }

    public void setType(MusicFilterType type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int[] getPresetIds() {
        return presetIds;
    }

    public MusicFilterType.MusicReverbOption[] getPresets() {
        return presets;
    }

    public float[] getWeights() {
        return weights;
    }

    public float getMix() {
        return mix;
    }

    public MusicFilterType getType() {
        return type;
    }
}
