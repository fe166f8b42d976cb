// Stand-in for the AE template player (ae.player.core; not in the project): an animated number.
package ae.player.core.layer.animation;

import ae.player.core.layer.animation.keyframe.Keyframe;
import ae.player.core.layer.animation.keyframe.KeyframeAnimation;

import java.util.List;

public class FloatAnimatable {

    public final List<Keyframe<Float>> keyframes;

    public FloatAnimatable(List<Keyframe<Float>> keyframes) {
        this.keyframes = keyframes;
    }

    public KeyframeAnimation<Float, Float> createAnimation() {
        return new KeyframeAnimation<Float, Float>(keyframes) {
            @Override
            protected Float getValue(Float start, Float end, float fraction) {
                return start + (end - start) * fraction;
            }
        };
    }
}
