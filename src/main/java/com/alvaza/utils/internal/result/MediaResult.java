/*
 * Pairs a key frame flag fixed at construction with a RectResult given later through setResult,
 * which stays null until then.
 */
package com.alvaza.utils.internal.result;

public class MediaResult {
    public boolean hasKeyFrame;
    public RectResult result;

    public MediaResult(boolean hasKeyFrame) {
        this.hasKeyFrame = hasKeyFrame;
    }

    public void setResult(RectResult result) {
        this.result = result;
    }

    public boolean isHasKeyFrame() {
        return hasKeyFrame;
    }

    public RectResult getResult() {
        return result;
    }


    @Override
    public String toString() {
        return "MediaResult{" +
                "mResult=" + result +
                ", hasKeyFrame=" + hasKeyFrame +
                '}';
    }
}
