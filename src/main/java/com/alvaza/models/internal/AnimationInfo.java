/*
 * Holds an animation id with the two flags applyScreen and kok, and returns them through the
 * IAnimation getters. The public fields can also be changed directly after construction.
 */
package com.alvaza.models.internal;

import com.alvaza.models.customfilter.IAnimation;

public class AnimationInfo implements IAnimation {
    public int id;
    public boolean applyScreen;
    public boolean kok;

    public AnimationInfo(int id, boolean applyScreen, boolean kok) {
        this.id = id;
        this.applyScreen = applyScreen;
        this.kok = kok;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public boolean isApplyScreen() {
        return applyScreen;
    }

    @Override
    public boolean isKok() {
        return kok;
    }
}
