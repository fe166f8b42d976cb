package com.alvaza.recorder.utils;

import android.graphics.Rect;
import android.hardware.Camera;

import com.alvaza.recorder.api.AutoFocusCallback;

import java.util.Collections;

/**
 * Focus on a touched point of the preview.
 */
public final class FocusUtils {
    private static final int AREA_HALF_SIZE = 100;

    private FocusUtils() {
    }

    /**
     * Maps the touch (x, y) on a view of viewWidth x viewHeight, which shows the camera's frames
     * turned clockwise by orientation, to the camera's focus area coordinates (-1000..1000, as the
     * sensor sees), sets it as focus and metering area and runs one auto focus.
     */
    public static void focusOnArea(Camera camera, float x, float y, int viewWidth, int viewHeight,
                                   int previewWidth, int previewHeight, int orientation, final AutoFocusCallback callback) {
        if (camera == null || viewWidth <= 0 || viewHeight <= 0) {
            if (callback != null) {
                callback.onAutoFocus(false);
            }
            return;
        }
        float viewX = x / viewWidth * 2000 - 1000;
        float viewY = y / viewHeight * 2000 - 1000;
        // Turned back by orientation to the sensor's coordinates.
        double angle = Math.toRadians(orientation);
        int centerX = (int) Math.round(viewX * Math.cos(angle) + viewY * Math.sin(angle));
        int centerY = (int) Math.round(viewY * Math.cos(angle) - viewX * Math.sin(angle));
        Rect area = new Rect(clamp(centerX - AREA_HALF_SIZE), clamp(centerY - AREA_HALF_SIZE),
                clamp(centerX + AREA_HALF_SIZE), clamp(centerY + AREA_HALF_SIZE));
        try {
            camera.cancelAutoFocus();
            Camera.Parameters param = camera.getParameters();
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
