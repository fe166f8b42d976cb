// Stand-in for the AE template player (ae.player.core; not in the project): an animated point.
package ae.player.core.layer.animation;

import android.graphics.PointF;

import ae.player.core.layer.animation.keyframe.Keyframe;
import ae.player.core.layer.animation.keyframe.KeyframeAnimation;

import java.util.List;

public class PointAnimatable {

    public final List<Keyframe<PointF>> keyframes;

    public PointAnimatable(List<Keyframe<PointF>> keyframes) {
        this.keyframes = keyframes;
    }

    public KeyframeAnimation<PointF, PointF> createAnimation() {
        return new KeyframeAnimation<PointF, PointF>(keyframes) {
            private final PointF point = new PointF();

            @Override
            protected PointF getValue(PointF start, PointF end, float fraction) {
                point.set(start.x + (end.x - start.x) * fraction, start.y + (end.y - start.y) * fraction);
                return point;
            }
        };
    }
}
