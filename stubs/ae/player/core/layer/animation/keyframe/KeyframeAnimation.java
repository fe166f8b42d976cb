// Stand-in for the AE template player (ae.player.core; not in the project): an animated property
// at the current progress, interpolated linearly between the keyframes around it.
package ae.player.core.layer.animation.keyframe;

import java.util.ArrayList;
import java.util.List;

public abstract class KeyframeAnimation<K, A> {

    protected final List<Keyframe<K>> keyframes;
    protected float progress;

    public KeyframeAnimation(List<Keyframe<K>> keyframes) {
        this.keyframes = keyframes != null ? keyframes : new ArrayList<Keyframe<K>>();
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public float getProgress() {
        return progress;
    }

    /** The value between the keyframes around the current progress; held before the first and after the last. */
    public A getValue() {
        int size = keyframes.size();
        if (size == 0) {
            return null;
        }
        Keyframe<K> first = keyframes.get(0);
        if (size == 1 || progress <= first.progress) {
            return getValue(first.value, first.value, 0f);
        }
        for (int i = 1; i < size; i++) {
            Keyframe<K> end = keyframes.get(i);
            if (progress < end.progress) {
                Keyframe<K> start = keyframes.get(i - 1);
                float span = end.progress - start.progress;
                float fraction = span > 0f ? (progress - start.progress) / span : 1f;
                return getValue(start.value, end.value, fraction);
            }
        }
        Keyframe<K> last = keyframes.get(size - 1);
        return getValue(last.value, last.value, 0f);
    }

    protected abstract A getValue(K start, K end, float fraction);
}
