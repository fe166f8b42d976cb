// Stand-in for the AE template player's layer (a Lottie-style model; the player is not in the project).
package lib.lottie.core.model;

import lib.lottie.core.Composition;

import java.util.List;

/** One layer of a composition: an image, a nested composition (precomp) or another kind. */
public class Layer {
    public enum LayerType {
        PRE_COMP, SOLID, IMAGE, NULL, SHAPE, TEXT, UNKNOWN
    }

    public String layerName;
    public LayerType layerType = LayerType.UNKNOWN;
    public Composition composition;
    /** The asset id: an image asset or a precomp's layers. */
    public String refId;
    /** Visibility over time: value 1 while the layer is shown, 0 before its in and after its out frame. */
    public List<Keyframe<Float>> inOutKeyframes;
    public Transform transform;
    /** The frame the layer's own time starts at, in its parent's frames. */
    public float startFrame;
    public float inFrame;
    public float outFrame;
    public float timeStretch = 1f;

    /** The out point as a fraction of the composition's duration. */
    public float getEndProgress() {
        float frames = composition.getDurationFrames();
        return frames <= 0 ? 0f : outFrame / frames;
    }

    public boolean isVisibleAt(float frame) {
        if (inOutKeyframes == null) {
            return true;
        }
        for (Keyframe<Float> keyframe : inOutKeyframes) {
            if (keyframe.containsFrame(frame)) {
                return keyframe.startValue != null && keyframe.startValue == 1f;
            }
        }
        return false;
    }
}
