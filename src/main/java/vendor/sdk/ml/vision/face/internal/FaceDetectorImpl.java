/*
 * Runs face detection on a VisionImage through a backend that returns two lists of faces, and
 * reports telemetry for each call. detect checks the frame, asks the backend, then uses whichever
 * list is present or merges both by bounding-box overlap. On success or failure it calls
 * reportMetrics. reportMetrics logs a latency event, queues an aggregated detection log on a
 * worker thread and writes a timed entry to a telemetry logger. All of this runs under the
 * instance lock. The static firstDetection flag is shared by every instance.
 */
package vendor.sdk.ml.vision.face.internal;

import vendor.ml.sdk.common.DetectionException;
import vendor.ml.sdk.common.tasks.DetectionTask;
import vendor.ml.sdk.common.tasks.SdkContext;
import vendor.ml.sdk.common.tasks.TaskExecutors;
import vendor.ml.sdk.common.tasks.TaskInput;
import vendor.ml.sdk.vision.face.DetectedFace;
import vendor.ml.sdk.vision.face.FaceDetectorSettings;
import vendor.ml.sdk.vision.image.VisionImage;
import sdk.core.ml.vision.image.internal.FrameFormatChecker;
import sdk.core.ml.vision.image.internal.ImageUtilsHolder;
import vendor.ml.telemetry.client.model.events.ErrorCode;
import vendor.ml.telemetry.client.model.events.EventLogger;
import vendor.ml.telemetry.client.model.events.EventType;
import vendor.ml.telemetry.client.model.events.FaceDetectionLog;
import vendor.ml.telemetry.client.model.events.FaceDetectionLogBuilder;
import vendor.ml.telemetry.client.model.events.LogEventTask;
import vendor.ml.telemetry.client.model.events.TelemetryLogger;
import vendor.platform.base.common.checks.Checks;

import android.graphics.Rect;
import android.os.SystemClock;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implementation of face detector.
 */
public final class FaceDetectorImpl extends DetectionTask {

    public static final ImageUtilsHolder imageUtils = ImageUtilsHolder.instance;

    /**
     * Static, so it is shared across all detectors. It stays true until some instance completes a
     * detection without error, and it marks the aggregated log as a cold call.
     */
    public static final AtomicBoolean firstDetection = new AtomicBoolean(true);

    /**
     * detect calls check on every frame before the backend sees it.
     */
    public final FrameFormatChecker resultCache = new FrameFormatChecker();

    public final FaceDetectorSettings options;
    public final EventLogger dispatcher;
    public final FaceDetectorBackend backend;
    public final TelemetryLogger logger;

    /**
     * While false, reportMetrics logs the first of its two event codes; otherwise it logs the
     * second.
     */
    public boolean modelReady;

    public FaceDetectorImpl(
            EventLogger dispatcher,
            final FaceDetectorSettings options,
            FaceDetectorBackend backend) {
        // Options must be non-null because every metrics report converts them into detector
        // options.
        Checks.checkNotNull(options, "FaceDetectorOptions can not be null");
        this.options = options;
        this.dispatcher = dispatcher;
        this.backend = backend;
        this.logger = new TelemetryLogger(SdkContext.getInstance().getApplicationContext(), "mlkit:vision");
    }


    public static void resetTrackingIds(List<DetectedFace> faces) {
        for (int i = 0; i < faces.size(); i++) {
            faces.get(i).trackingId = -1;
        }
    }

    /**
     * Reentrant with detect, which already holds this lock when it calls here; start must come
     * from SystemClock.elapsedRealtime.
     */
    public final void reportMetrics(
            final ErrorCode resultStatus,
            final long start,
            final VisionImage image,
            final int numFaces,
            final int numContours) {
        synchronized (this) {
            // Despite its name, end is a duration: with start 1000 and a clock of 1045, end is 45
            // ms.
            final long end = SystemClock.elapsedRealtime() - start;
            final boolean isFirstRun = !modelReady;
            final LatencyLogHandler latencyLogHandler =
                    new LatencyLogHandler(
                            this, end, resultStatus, numFaces, numContours, image);
            dispatcher.log(latencyLogHandler, EventType.ON_DEVICE_FACE_DETECT);
            final FaceDetectionLogBuilder options = new FaceDetectionLogBuilder();
            options.errorCode = resultStatus;
            // detect clears firstDetection only after this call returns, so the first successful
            // detection is still logged as cold.
            options.isColdCall = firstDetection.get();
            // The mask clears the sign bit: -1 becomes 2147483647, and non-negative counts are
            // unchanged.
            options.numFaces = numFaces & 0x7fffffff;
            options.numContours = numContours & 0x7fffffff;
            options.detectorOptions = OptionsConverter.toDetectorOptions(this.options);
            FaceDetectionLog requestLog = new FaceDetectionLog(
                    options
            );
            Runnable metricsOp =
                    new LogEventTask(dispatcher,
                            EventType.AGGREGATED_ON_DEVICE_FACE_DETECTION,
                            requestLog,
                            end,
                            new DetectorHolder(this));
            // The aggregated log is sent off the calling thread. The DetectorHolder lets that task
            // refer back to this detector.
            TaskExecutors.workerThreadExecutor().execute(metricsOp);
            long currentTimeMillis = System.currentTimeMillis();
            // The third argument is the wall-clock start: with a current time of 10000 and end 45,
            // it is 9955.
            logger.log(
                    isFirstRun
                            ? 24303
                            : 24304,
                    resultStatus.value, currentTimeMillis - end, currentTimeMillis);
        }
    }

    @Override
    public final Object detect(final TaskInput image)
            throws DetectionException {
        // The cast throws ClassCastException for any input that is not a VisionImage.
        VisionImage frame = (VisionImage) image;
        synchronized (this) {
            long start = SystemClock.elapsedRealtime();
            // This runs before the try, so an exception thrown here skips metrics reporting.
            resultCache.check(frame);
            try {
                Pair<List<DetectedFace>, List<DetectedFace>> results =
                        backend.detect(frame);
                List<DetectedFace> firstResults = results.first;
                List<DetectedFace> secondResults = results.second;
                // Both lists null produces code 13. The catch below maps it to UNKNOWN_ERROR,
                // because it is not 14, and rethrows it.
                if (firstResults == null && secondResults == null) {
                    throw new DetectionException(
                            "",
                            13);
                }
                List<DetectedFace> result;
                // When only one list is present, it is returned as it is, with no merging or
                // copying.
                if (firstResults == null) {
                    Checks.requireNotNull(secondResults);
                    result = secondResults;
                } else if (secondResults == null) {
                    Checks.requireNotNull(firstResults);
                    result = firstResults;
                } else {
                    // Every face of the first list is kept; one that overlaps a face of the second list by more
                    // than 0.6 takes over its source id, and unmatched faces of the second list are added too.
                    HashSet<DetectedFace> merged = new HashSet<>();
                    for (DetectedFace secondResult : secondResults) {
                        boolean matchFound = false;
                        for (DetectedFace firstResult : firstResults) {
                            // Strictly greater than 0.6. If several second-list faces match one
                            // first-list face, the last match's source id wins.
                            if (boxOverlap(secondResult.boundingBox, firstResult.boundingBox) > 0.6) {
                                firstResult.setSourceId(secondResult.sourceId);
                                matchFound = true;
                            }
                            merged.add(firstResult);
                        }
                        if (!matchFound) {
                            merged.add(secondResult);
                        }
                    }
                    result = new ArrayList<>(merged);
                }
                // The second list's size is passed as numFaces and the first's as numContours; a
                // null list counts as 0.
                int secondResultCount = secondResults == null ? 0 : secondResults.size();
                int firstResultCount = firstResults == null ? 0 : firstResults.size();
                reportMetrics(
                        ErrorCode.NO_ERROR, start, frame, secondResultCount,
                        firstResultCount);
                firstDetection.set(false);
                return result;
            } catch (DetectionException e) {
                // Only error code 14 maps to MODEL_NOT_DOWNLOADED. Failures report zero counts,
                // and the exception still reaches the caller.
                reportMetrics(
                        e.errorCode == 14
                                ? ErrorCode.MODEL_NOT_DOWNLOADED
                                : ErrorCode.UNKNOWN_ERROR, start, frame, 0, 0);
                throw e;
            }
        }
    }

    // Rect.intersects() leaves both boxes as they are.
    private static double boxOverlap(Rect box1, Rect box2) {
        if (box1 == null || box2 == null || !Rect.intersects(box1, box2)) {
            return 0;
        }
        double intersection = (Math.min(box1.right, box2.right) - Math.max(box1.left, box2.left)) *
                (Math.min(box1.bottom, box2.bottom) - Math.max(box1.top, box2.top));
        return intersection / (((box1.right - box1.left) * (box1.bottom - box1.top))
                + ((box2.right - box2.left) * (box2.bottom - box2.top)) - intersection);
    }

}
