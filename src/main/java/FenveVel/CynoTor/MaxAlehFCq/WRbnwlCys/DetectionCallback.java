/*
 * Single-method hook that FaceDetectTask calls when a detection pass ends.
 */
package FenveVel.CynoTor.MaxAlehFCq.WRbnwlCys;

public interface DetectionCallback {
    void onDetectionDone();
}
