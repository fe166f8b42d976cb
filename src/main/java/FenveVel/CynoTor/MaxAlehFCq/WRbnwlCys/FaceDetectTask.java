/*
 * Runs face detection on one bitmap in the thread pool and adds newly seen faces to the listener's
 * shared face list. onBackground takes the detector from the FaceDetectorManager singleton and
 * gets no reports if it is missing. For each report whose faceID is not yet in listener.faces, it
 * scales the 106 landmarks and the face rectangle into 0..1 of the bitmap size and stores them in
 * a FaceInfo2. onEnd then calls the listener's callback and clears its detecting flag, so
 * FaceFrameListener can start the next pass.
 */
package FenveVel.CynoTor.MaxAlehFCq.WRbnwlCys;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

import com.alibaba.android.mnnkit.actor.FaceDetector;
import com.alibaba.android.mnnkit.entity.FaceDetectionReport;
import com.alibaba.android.mnnkit.entity.MNNFlipType;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import FenveVel.CynoTor.MaxAlehFCq.dBAgjkqGs.FaceInfo2;
import app.common.face.detector.FaceDetectorManager;

public class FaceDetectTask extends ThreadPoolUtils.ThreadPoolRunnable {
    public final Bitmap bitmap;
    public final FaceFrameListener listener;

    public FaceDetectTask(FaceFrameListener listener, Bitmap bitmap) {
        this.listener = listener;
        this.bitmap = bitmap;
    }

    @Override
    public void onBackground() {
        final FaceDetectorManager manager = FaceDetectorManager.getInstance();
        FaceDetector detector = manager.faceDetector;
        FaceDetectionReport[] reports;
        if (detector != null) {
            reports = detector.inference(bitmap, 0L, 0, 0, MNNFlipType.FLIP_NONE);
        } else {
            reports = null;
        }

        // With no detector, a null result or an empty array, the face list is left unchanged.
        if (reports != null && reports.length > 0) {

            for (final FaceDetectionReport report : reports) {
                boolean has = false;
                // Faces are matched by faceID with a linear scan; a face already recorded is not
                // updated with its new position.
                for (int k = 0; k < listener.faces.size(); k++) {
                    if (listener.faces.get(k).faceId == report.faceID) {
                        has = true;
                        // Setting k to the size ends the loop, like a break.
                        k = listener.faces.size();
                    }
                }
                if (!has) {
                    float width = bitmap.getWidth();
                    float height = bitmap.getHeight();
                    // 106 landmarks, normalized to the bitmap size
                    PointF[] keyPoints = new PointF[106];
                    if (report != null) {
                        float[] points = report.keyPoints;
                        // 212 floats are 106 interleaved x,y pairs; in a 640x480 bitmap, pixel
                        // (320, 240) becomes (0.5, 0.5).
                        if (points != null && points.length >= 212) {
                            for (int i = 0; i < 106; i++) {
                                keyPoints[i] = new PointF(points[i * 2] / width, points[i * 2 + 1] / height);
                            }
                        }
                    }
                    // The rectangle is scaled the same way; multiplying by 1.0F forces float
                    // division.
                    RectF bounds = new RectF(report.rect.left * 1.0F / bitmap.getWidth(),
                            report.rect.top * 1.0F / bitmap.getHeight(),
                            report.rect.right * 1.0F / bitmap.getWidth(),
                            report.rect.bottom * 1.0F / bitmap.getHeight());
                    // For a 640x480 bitmap this is 640 / 480 ≈ 1.333.
                    float aspectRatio = bitmap.getWidth() * 1.0F / bitmap.getHeight();
                    listener.faces.add(new FaceInfo2(report.faceID, aspectRatio, bounds, keyPoints));
                }
            }
        }
    }

    @Override
    public void onEnd() {
        super.onEnd();
        // The callback runs while detecting is still true, so frames drawn during it start no new
        // detection.
        listener.callback.onDetectionDone();
        listener.detecting = false;
    }
}
