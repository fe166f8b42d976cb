package app.common.face.detector;

import com.alibaba.android.mnnkit.actor.FaceDetector;
import com.alibaba.android.mnnkit.actor.MNNKitBaseActor;
import com.alibaba.android.mnnkit.intf.InstanceCreatedListener;

/**
 * Receives the async creation result and stores the FaceDetector on the given manager. On failure
 * nothing is stored, so manager.faceDetector keeps its previous value.
 */
public class FaceDetectorListener implements InstanceCreatedListener {
    public final FaceDetectorManager manager;

    public FaceDetectorListener(FaceDetectorManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSucceeded(MNNKitBaseActor actor) {
        // The cast assumes this listener is only registered for FaceDetector creation; any other
        // actor type throws ClassCastException.
        FaceDetector detector = (FaceDetector)actor;
        manager.faceDetector = detector;
    }

    @Override
    public void onFailed(int i, Error error) {

    }
}
