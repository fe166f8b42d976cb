// Stand-in for the AE template player's layer transform (a Lottie-style model; the player is not in the project).
package lib.lottie.core.model;

import android.graphics.Matrix;
import android.graphics.PointF;

/** Anchor, position, scale (percent), rotation (degrees) and opacity (0..100) of a layer. */
public class Transform {
    public BaseAnimatableValue<PointF> anchorPoint;
    public AnimatableValue<PointF, PointF> position;
    public BaseAnimatableValue<ScaleXY> scale;
    public BaseAnimatableValue<Float> rotation;
    public BaseAnimatableValue<Integer> opacity;

    /** The layer's matrix at a frame: translate by -anchor, scale, rotate, translate to position. */
    public Matrix matrixAt(float frame) {
        Matrix matrix = new Matrix();
        PointF anchor = anchorPoint != null ? anchorPoint.valueAt(frame) : null;
        if (anchor != null) {
            matrix.preTranslate(-anchor.x, -anchor.y);
        }
        ScaleXY s = scale != null ? scale.valueAt(frame) : null;
        if (s != null) {
            matrix.postScale(s.scaleX / 100f, s.scaleY / 100f);
        }
        Float r = rotation != null ? rotation.valueAt(frame) : null;
        if (r != null) {
            matrix.postRotate(r);
        }
        PointF p = position != null ? position.valueAt(frame) : null;
        if (p != null) {
            matrix.postTranslate(p.x, p.y);
        }
        return matrix;
    }

    public int alphaAt(float frame) {
        Integer o = opacity != null ? opacity.valueAt(frame) : null;
        return o == null ? 255 : Math.max(0, Math.min(255, Math.round(o * 2.55f)));
    }
}
