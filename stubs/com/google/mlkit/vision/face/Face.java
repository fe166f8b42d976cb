/*
 * Stands in for ML Kit (com.google.mlkit), which can't be had here: one detected face. Its box
 * comes from the plain finder stubs.face.PlainFaceFinder; landmarks and contours (when the options
 * ask for them) are read from the 106-point layout fitted into that box. There is no classifier:
 * the smiling and eye-open probabilities are null, as ML Kit gives them when it can't tell.
 */
package com.google.mlkit.vision.face;

import android.graphics.PointF;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Face {
    private final Rect boundingBox;
    private final Integer trackingId;
    private final float[] points;
    private final boolean landmarks;
    private final boolean contours;

    Face(Rect boundingBox, Integer trackingId, float[] points, boolean landmarks, boolean contours) {
        this.boundingBox = boundingBox;
        this.trackingId = trackingId;
        this.points = points;
        this.landmarks = landmarks;
        this.contours = contours;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    public Integer getTrackingId() {
        return trackingId;
    }

    public Float getSmilingProbability() {
        return null;
    }

    public Float getLeftEyeOpenProbability() {
        return null;
    }

    public Float getRightEyeOpenProbability() {
        return null;
    }

    /** Null when landmarks were not asked for or the type is unknown. */
    public FaceLandmark getLandmark(int landmarkType) {
        if (!landmarks) {
            return null;
        }
        int index;
        switch (landmarkType) {
            case FaceLandmark.LEFT_EAR: index = 2; break;
            case FaceLandmark.RIGHT_EAR: index = 30; break;
            case FaceLandmark.LEFT_CHEEK: index = 6; break;
            case FaceLandmark.RIGHT_CHEEK: index = 26; break;
            case FaceLandmark.LEFT_EYE: index = 104; break;
            case FaceLandmark.RIGHT_EYE: index = 105; break;
            case FaceLandmark.NOSE_BASE: index = 49; break;
            case FaceLandmark.MOUTH_LEFT: index = 84; break;
            case FaceLandmark.MOUTH_RIGHT: index = 90; break;
            case FaceLandmark.MOUTH_BOTTOM: index = 93; break;
            default: return null;
        }
        return new FaceLandmark(landmarkType, point(index));
    }

    /** Null when contours were not asked for or the type is unknown. */
    public FaceContour getContour(int contourType) {
        if (!contours) {
            return null;
        }
        // Point counts follow the 106-point layout, so they differ from ML Kit's: FACE has 33
        // points here and 36 there, and each eye has 6 here and 16 there.
        switch (contourType) {
            case FaceContour.FACE: return contour(contourType, 0, 32);
            case FaceContour.LEFT_EYEBROW_TOP: return contour(contourType, 33, 37);
            case FaceContour.RIGHT_EYEBROW_TOP: return contour(contourType, 38, 42);
            case FaceContour.LEFT_EYEBROW_BOTTOM: return contour(contourType, 64, 67);
            case FaceContour.RIGHT_EYEBROW_BOTTOM: return contour(contourType, 68, 71);
            case FaceContour.NOSE_BRIDGE: return contour(contourType, 43, 46);
            case FaceContour.NOSE_BOTTOM: return contour(contourType, 47, 51);
            case FaceContour.LEFT_EYE: return contour(contourType, 52, 57);
            case FaceContour.RIGHT_EYE: return contour(contourType, 58, 63);
            case FaceContour.UPPER_LIP_TOP: return contour(contourType, 84, 90);
            case FaceContour.LOWER_LIP_BOTTOM: return contour(contourType, 90, 95);
            case FaceContour.UPPER_LIP_BOTTOM: return contour(contourType, 96, 100);
            case FaceContour.LOWER_LIP_TOP: return contour(contourType, 100, 103);
            case FaceContour.LEFT_CHEEK: return contour(contourType, 6, 6);
            case FaceContour.RIGHT_CHEEK: return contour(contourType, 26, 26);
            default: return null;
        }
    }

    public List<FaceContour> getAllContours() {
        if (!contours) {
            return Collections.emptyList();
        }
        List<FaceContour> all = new ArrayList<>();
        for (int type = FaceContour.FACE; type <= FaceContour.RIGHT_CHEEK; type++) {
            all.add(getContour(type));
        }
        return all;
    }

    private FaceContour contour(int type, int from, int to) {
        List<PointF> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(point(i));
        }
        return new FaceContour(type, list);
    }

    private PointF point(int i) {
        return new PointF(points[2 * i], points[2 * i + 1]);
    }
}
