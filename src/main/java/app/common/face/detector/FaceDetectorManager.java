/*
 * Holds one shared FaceDetectorManager, created on the first getInstance call. Its faceDetector
 * stays null until FaceDetectorListener stores a created detector.
 */
package app.common.face.detector;

import com.alibaba.android.mnnkit.actor.FaceDetector;

public class FaceDetectorManager {

    public static volatile FaceDetectorManager instance;

    public FaceDetector faceDetector;

    public static FaceDetectorManager getInstance() {
        if (instance == null) {
            instance = new FaceDetectorManager();
        }
        return instance;
    }

}
