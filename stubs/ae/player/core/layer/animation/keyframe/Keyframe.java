// Stand-in for the AE template player (ae.player.core; not in the project): one keyframe of an
// animated property, its value at a progress (0..1) of the layer's time.
package ae.player.core.layer.animation.keyframe;

public class Keyframe<T> {

    public final float progress;
    public final T value;

    public Keyframe(float progress, T value) {
        this.progress = progress;
        this.value = value;
    }
}
