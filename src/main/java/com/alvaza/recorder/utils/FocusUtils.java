/*
 * Turns a touch on the preview view into one focus and metering area and starts a single auto
 * focus, reporting the outcome through the recorder's AutoFocusCallback. Every early exit and
 * every caught RuntimeException reports false to the callback when one is given, so the caller
 * hears back on failure too.
 */
package com.alvaza.recorder.utils;

import android.graphics.Rect;
import android.hardware.Camera;

import com.alvaza.recorder.api.AutoFocusCallback;

import java.util.Collections;

/**
 * Focus on a touched point of the preview.
 */
public final class FocusUtils {
    /**
     * Half the side of the square area in the camera's -1000..1000 space, so the area is 200 units
     * wide, a tenth of the frame.
     */
    private static final int AREA_HALF_SIZE = 100;

    private FocusUtils() {
    }

    /**
     * Maps the touch (x, y) on a view of viewWidth x viewHeight to the camera's focus area
     * coordinates (-1000..1000), sets it as focus and metering area and runs one auto focus.
     */
    public static void focusOnArea(Camera camera, float x, float y, int viewWidth, int viewHeight,
                                   int previewWidth, int previewHeight, final AutoFocusCallback callback) {
        if (camera == null || viewWidth <= 0 || viewHeight <= 0) {
            if (callback != null) {
                callback.onAutoFocus(false);
            }
            return;
        }
        // Linear map from view pixels to -1000..1000; e.g. x 540 on a 1080-wide view gives 0, the
        // centre, and x 0 gives -1000.
        int centerX = (int) (x / viewWidth * 2000 - 1000);
        int centerY = (int) (y / viewHeight * 2000 - 1000);
        // Each edge is clamped on its own, so a touch near a corner gives a smaller area rather
        // than one outside the -1000..1000 range.
        Rect area = new Rect(clamp(centerX - AREA_HALF_SIZE), clamp(centerY - AREA_HALF_SIZE),
                clamp(centerX + AREA_HALF_SIZE), clamp(centerY + AREA_HALF_SIZE));
        try {
            // Stops any focus still running before the parameters change.
            camera.cancelAutoFocus();
            Camera.Parameters param = camera.getParameters();
            // Areas are set only when the camera reports room for at least one; weight 1000 is the
            // top of the API's 1..1000 range.
            if (param.getMaxNumFocusAreas() > 0) {
                param.setFocusAreas(Collections.singletonList(new Camera.Area(area, 1000)));
            }
            if (param.getMaxNumMeteringAreas() > 0) {
                param.setMeteringAreas(Collections.singletonList(new Camera.Area(area, 1000)));
            }
            if (CameraUtils.isSupported(Camera.Parameters.FOCUS_MODE_AUTO, param.getSupportedFocusModes())) {
                param.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            camera.setParameters(param);
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera cam) {
                    if (callback != null) {
                        callback.onAutoFocus(success);
                    }
                }
            });
        } catch (RuntimeException e) {
            if (callback != null) {
                callback.onAutoFocus(false);
            }
        }
    }

    private static int clamp(int value) {
        return Math.max(-1000, Math.min(1000, value));
    }
}
