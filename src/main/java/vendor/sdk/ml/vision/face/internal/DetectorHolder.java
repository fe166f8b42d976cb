/*
 * Wraps a FaceDetectorImpl so a queued logging task can refer to it.
 */
package vendor.sdk.ml.vision.face.internal;

public final class DetectorHolder {

    public final FaceDetectorImpl detector;

    public DetectorHolder(FaceDetectorImpl detector) {
        this.detector = detector;
    }
}
