/*
 * Holds one detected face: its detector id, the bitmap's aspect ratio, bounds and landmarks in
 * 0..1 of the bitmap size, and per-face adjustment values. The constructor copies the bounds into
 * its own RectF and the landmarks through getKeyPoints. Later changes to the caller's rectangle or
 * points therefore do not reach the stored face.
 */
package FenveVel.CynoTor.MaxAlehFCq.dBAgjkqGs;

import android.graphics.PointF;
import android.graphics.RectF;

import com.alvaza.models.VisualFilterConfig;

public class FaceInfo2 {
    public final int faceId;
    public final float aspectRatio;
    public final PointF[] landmarks;
    public VisualFilterConfig.FaceAdjustment faceAdjustment;
    public VisualFilterConfig.FaceAdjustmentExtra faceAdjustmentExtra;
    public final RectF bounds = new RectF();
    /**
     * Offset and rotation start at zero.
     */
    public float offsetX = 0f;
    public float offsetY = 0f;
    public float rotation = 0f;
    /** This face's own reshape strengths (big eyes, face lift, face width), 0 until set. */
    public float bigEyes = 0f;
    public float faceLift = 0f;
    public float faceWidth = 0f;

    public FaceInfo2(int faceId, float aspectRatio, RectF bounds, PointF[] keyPoints) {
        this.faceId = faceId;
        this.aspectRatio = aspectRatio;
        this.landmarks = getKeyPoints(keyPoints);
        this.bounds.set(bounds);
    }

    public final PointF[] getKeyPoints(PointF[] source) {
        if (source == null) {
            // A null source gives an empty array, so landmarks is never null.
            return new PointF[0];
        }

        PointF[] pointFS = new PointF[source.length];

        for (int i = 0; i < source.length; i++) {
            // Each point's x and y go into a new PointF, so no PointF is shared with source.
            pointFS[i] = new PointF(source[i].x, source[i].y);
        }
        return pointFS;
    }
}
