/*
 * Callback contract for camera stop and start, capture success or failure, retake and
 * save-complete events.
 */
package app.photo.core.ui.camera;

public interface CameraViewCallback {

    void onCameraStop();

    void onCameraStart();

    void onCaptureSuccess();

    void onCaptureFailed();

    void onRetake();

    void onSaveComplete();
}
