/*
 * Stands in for the MNN kit (com.alibaba.android.mnnkit), which can't be had here: its face
 * detector. There is no face model: faces are found by the plain finder stubs.face.PlainFaceFinder
 * (regions that differ from the border colour; none for a plain image). In video mode a face that
 * overlaps one of the previous frame (intersection over union above one half) keeps its id; other
 * faces get new ids. The input is taken as upright (inAngle and outAngle 0, as the app passes).
 */
package com.alibaba.android.mnnkit.actor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.mnnkit.entity.FaceDetectionReport;
import com.alibaba.android.mnnkit.entity.MNNFlipType;
import com.alibaba.android.mnnkit.intf.InstanceCreatedListener;

import java.util.ArrayList;
import java.util.List;

import stubs.face.PlainFaceFinder;

public class FaceDetector extends MNNKitBaseActor {

    public enum FaceDetectMode {
        MOBILE_DETECT_MODE_IMAGE, MOBILE_DETECT_MODE_VIDEO
    }

    public static class FaceDetectorCreateConfig {
        public FaceDetectMode mode = FaceDetectMode.MOBILE_DETECT_MODE_VIDEO;
    }

    private final FaceDetectMode mode;
    private List<FaceDetectionReport> previous = new ArrayList<>();
    private int nextId;

    FaceDetector(FaceDetectMode mode) {
        this.mode = mode == null ? FaceDetectMode.MOBILE_DETECT_MODE_VIDEO : mode;
    }

    /** Creates a detector and hands it to the listener on the main thread. */
    public static void createInstanceAsync(Context context, FaceDetectorCreateConfig createConfig, final InstanceCreatedListener listener) {
        final FaceDetector detector = new FaceDetector(createConfig == null ? null : createConfig.mode);
        // Creation always succeeds here and onFailed is never called, while the MNN kit loads a
        // model first and can report a failure through onFailed.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSucceeded(detector);
                }
            }
        });
    }

    /** The faces in the bitmap (an empty array when there are none); null once released. */
    public synchronized FaceDetectionReport[] inference(Bitmap bitmap, long detectConfig, int inAngle, int outAngle, MNNFlipType outputFlip) {
        if (released || bitmap == null) {
            return null;
        }
        if (mode == FaceDetectMode.MOBILE_DETECT_MODE_IMAGE) {
            nextId = 0;
        }
        // detectConfig is ignored here, so no face actions are found, whereas in the MNN kit its
        // bits switch on action detection, such as blinks.
        List<Rect> boxes = PlainFaceFinder.findFaces(bitmap);
        List<FaceDetectionReport> reports = new ArrayList<>();
        for (Rect box : boxes) {
            FaceDetectionReport report = new FaceDetectionReport();
            report.rect = new Rect(box);
            report.keyPoints = PlainFaceFinder.landmarks106(box);
            report.faceID = idFor(box);
            flip(report, bitmap.getWidth(), bitmap.getHeight(), outputFlip);
            reports.add(report);
        }
        if (mode == FaceDetectMode.MOBILE_DETECT_MODE_VIDEO) {
            previous = new ArrayList<>(reports);
        }
        return reports.toArray(new FaceDetectionReport[0]);
    }

    private int idFor(Rect box) {
        if (mode == FaceDetectMode.MOBILE_DETECT_MODE_VIDEO) {
            for (FaceDetectionReport old : previous) {
                if (overlap(old.rect, box) > 0.5f) {
                    return old.faceID;
                }
            }
        }
        return nextId++;
    }

    private static float overlap(Rect a, Rect b) {
        Rect i = new Rect();
        if (!i.setIntersect(a, b)) {
            return 0f;
        }
        float inter = (float) i.width() * i.height();
        return inter / ((float) a.width() * a.height() + (float) b.width() * b.height() - inter);
    }

    private static void flip(FaceDetectionReport report, int width, int height, MNNFlipType flip) {
        boolean x = flip == MNNFlipType.FLIP_X || flip == MNNFlipType.FLIP_XY;
        boolean y = flip == MNNFlipType.FLIP_Y || flip == MNNFlipType.FLIP_XY;
        Rect r = report.rect;
        if (x) {
            r.set(width - r.right, r.top, width - r.left, r.bottom);
        }
        if (y) {
            r.set(r.left, height - r.bottom, r.right, height - r.top);
        }
        for (int i = 0; i + 1 < report.keyPoints.length; i += 2) {
            if (x) {
                report.keyPoints[i] = width - report.keyPoints[i];
            }
            if (y) {
                report.keyPoints[i + 1] = height - report.keyPoints[i + 1];
            }
        }
    }
}
