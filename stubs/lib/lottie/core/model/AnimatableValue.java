// Stand-in for the AE template player's animatable value (a Lottie-style model; the player is not in the project).
package lib.lottie.core.model;

import java.util.List;

/** A property that is either fixed or keyframed: K is the keyframe type, A the value it gives. */
public interface AnimatableValue<K, A> {
    List<Keyframe<K>> getKeyframes();

    A valueAt(float frame);
}
