// Stand-in for the AE template player's keyframed value (a Lottie-style model; the player is not in the project).
package lib.lottie.core.model;

import android.graphics.PointF;

import java.util.List;

/** Keyframes of one property; a fixed property holds one keyframe without an end. */
public class BaseAnimatableValue<V> implements AnimatableValue<V, V> {
    public List<Keyframe<V>> keyframes;

    public BaseAnimatableValue(List<Keyframe<V>> keyframes) {
        this.keyframes = keyframes;
    }

    @Override
    public List<Keyframe<V>> getKeyframes() {
        return keyframes;
    }

    @Override
    public V valueAt(float frame) {
        if (keyframes == null || keyframes.isEmpty()) {
            return null;
        }
        Keyframe<V> current = keyframes.get(0);
        for (Keyframe<V> keyframe : keyframes) {
            if (frame >= keyframe.startFrame) {
                current = keyframe;
            }
        }
        return interpolate(current, current.progressAt(frame));
    }

    @SuppressWarnings("unchecked")
    static <V> V interpolate(Keyframe<V> keyframe, float t) {
        V a = keyframe.startValue;
        V b = keyframe.endValue;
        if (b == null || t <= 0f) {
            return a;
        }
        if (a instanceof Float) {
            return (V) Float.valueOf(lerp((Float) a, (Float) b, t));
        } else if (a instanceof Integer) {
            return (V) Integer.valueOf(Math.round(lerp((Integer) a, (Integer) b, t)));
        } else if (a instanceof PointF) {
            PointF p = (PointF) a;
            PointF q = (PointF) b;
            return (V) new PointF(lerp(p.x, q.x, t), lerp(p.y, q.y, t));
        } else if (a instanceof ScaleXY) {
            ScaleXY p = (ScaleXY) a;
            ScaleXY q = (ScaleXY) b;
            return (V) new ScaleXY(lerp(p.scaleX, q.scaleX, t), lerp(p.scaleY, q.scaleY, t));
        }
        return t < 1f ? a : b;
    }

    static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }
}
