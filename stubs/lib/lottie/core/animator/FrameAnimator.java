// Stand-in for the AE template player's frame animator (the player is not in the project).
package lib.lottie.core.animator;

import lib.lottie.core.Composition;

/** The current frame of a composition, kept between a minimum and a maximum frame. */
public class FrameAnimator {
    public Composition composition;
    public float minFrame = Integer.MIN_VALUE;
    public float maxFrame = Integer.MAX_VALUE;
    public float frame;

    public void setMinAndMaxFrames(float minFrame, float maxFrame) {
        if (minFrame > maxFrame) {
            throw new IllegalArgumentException("minFrame (" + minFrame + ") must be <= maxFrame (" + maxFrame + ")");
        }
        this.minFrame = minFrame;
        this.maxFrame = maxFrame;
        setFrame(frame);
    }

    public void setFrame(float frame) {
        this.frame = Math.max(minFrame, Math.min(maxFrame, frame));
    }

    /** 0 at the minimum frame, 1 at the maximum. */
    public float getAnimatedFraction() {
        float range = maxFrame - minFrame;
        return range <= 0 ? 0f : (frame - minFrame) / range;
    }
}
