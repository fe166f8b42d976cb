/*
 * Stands in for ML Kit (com.google.mlkit), which can't be had here: the entry point for face
 * detector clients. Detection runs on a background thread through the plain finder
 * stubs.face.PlainFaceFinder (regions that differ from the border colour; none for a plain image);
 * faces smaller than the options' minimum size (a share of the image width) are left out. With
 * tracking on, a face that overlaps one of the previous image by more than half keeps its id.
 */
package com.google.mlkit.vision.face;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stubs.face.PlainFaceFinder;

public final class FaceDetection {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "mlkit-face");
        t.setDaemon(true);
        return t;
    });

    private FaceDetection() {
    }

    public static FaceDetector getClient() {
        return getClient(new FaceDetectorOptions.Builder().build());
    }

    public static FaceDetector getClient(final FaceDetectorOptions options) {
        return new FaceDetector() {
            private volatile boolean closed;
            private List<Face> previous = new ArrayList<>();
            private int nextId;

            @Override
            public Task<List<Face>> process(final InputImage image) {
                if (closed) {
                    return Tasks.forException(new IllegalStateException("This detector is already closed!"));
                }
                return Tasks.call(WORKER, () -> detect(image));
            }

            private synchronized List<Face> detect(InputImage image) {
                Bitmap bitmap = image.getBitmapInternal();
                if (image.getRotationDegrees() != 0) {
                    Matrix m = new Matrix();
                    m.postRotate(image.getRotationDegrees());
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, false);
                }
                List<Face> faces = new ArrayList<>();
                for (Rect box : PlainFaceFinder.findFaces(bitmap)) {
                    if (box.width() < options.minFaceSize * bitmap.getWidth()) {
                        continue;
                    }
                    Integer id = null;
                    if (options.trackingEnabled) {
                        id = idFor(box);
                    }
                    faces.add(new Face(box, id, PlainFaceFinder.landmarks106(box),
                            options.landmarkMode == FaceDetectorOptions.LANDMARK_MODE_ALL,
                            options.contourMode == FaceDetectorOptions.CONTOUR_MODE_ALL));
                }
                previous = faces;
                return faces;
            }

            private int idFor(Rect box) {
                for (Face old : previous) {
                    Rect i = new Rect();
                    Rect o = old.getBoundingBox();
                    if (old.getTrackingId() != null && i.setIntersect(o, box)) {
                        float inter = (float) i.width() * i.height();
                        float union = (float) o.width() * o.height() + (float) box.width() * box.height() - inter;
                        if (inter / union > 0.5f) {
                            return old.getTrackingId();
                        }
                    }
                }
                return nextId++;
            }

            @Override
            public void close() {
                closed = true;
            }
        };
    }
}
