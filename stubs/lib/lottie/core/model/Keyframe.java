// Stand-in for the AE template player's keyframe (a Lottie-style model; the player is not in the project).
package lib.lottie.core.model;

/** One keyframe: a value from startFrame on, eased linearly to endValue at endFrame. */
public class Keyframe<T> {
    public T startValue;
    public T endValue;
    public float startFrame;
    public Float endFrame;

    public Keyframe(T startValue, T endValue, float startFrame, Float endFrame) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public boolean containsFrame(float frame) {
        return frame >= startFrame && (endFrame == null || frame < endFrame);
    }

    /** 0 at startFrame, 1 at endFrame. */
    public float progressAt(float frame) {
        if (endFrame == null || endFrame <= startFrame) {
            return 0f;
        }
        return Math.max(0f, Math.min(1f, (frame - startFrame) / (endFrame - startFrame)));
    }
}
