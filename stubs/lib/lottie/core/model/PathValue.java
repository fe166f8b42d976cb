// Stand-in for the AE template player's keyframed position (a Lottie-style model; the player is not in the project).
package lib.lottie.core.model;

import android.graphics.PointF;

import java.util.List;

/** A position given as keyframed points. */
public class PathValue extends BaseAnimatableValue<PointF> {
    public PathValue(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }
}
