/*
 * Mutable holder for an effect id, color and duration. The IEffect getters read these values, and
 * setters or the public fields fill them. Nothing checks or converts the values.
 */
package com.alvaza.models.internal;

import com.alvaza.models.customfilter.IEffect;

public class EffectInfo2 implements IEffect {
    public int id;
    public float duration;
    public int color;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public float getDuration() {
        return duration;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }
}
