// Stand-in for the AE template player (ae.player.core; not in the project): an animated colour,
// components r, g, b, a in 0..1.
package ae.player.core.layer.animation;

import ae.player.core.layer.animation.keyframe.Keyframe;
import ae.player.core.layer.animation.keyframe.KeyframeAnimation;

import java.util.List;

public class ColorAnimatable {

    public final List<Keyframe<float[]>> keyframes;

    public ColorAnimatable(List<Keyframe<float[]>> keyframes) {
        this.keyframes = keyframes;
    }

    public KeyframeAnimation<float[], float[]> createAnimation() {
        return new KeyframeAnimation<float[], float[]>(keyframes) {
            @Override
            protected float[] getValue(float[] start, float[] end, float fraction) {
                int n = Math.min(start.length, end.length);
                float[] color = new float[n];
                for (int i = 0; i < n; i++) {
                    color[i] = start[i] + (end[i] - start[i]) * fraction;
                }
                return color;
            }
        };
    }
}
