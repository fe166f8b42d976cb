/*
 * Holds static helpers that read and write android.hardware.Camera parameters while the recorder
 * sets up its camera. The preview-size helpers work in place: clipPreviewSize and matchPreviewSize
 * overwrite the width and height of the Camera.Size passed in, and leave it unchanged when the
 * list is null or empty. applyFrameRate only edits the parameters it is given, while
 * applyExposureCompensation writes them back to the camera itself.
 */
package com.alvaza.recorder.utils;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

import com.alvaza.recorder.RecorderManager;

import java.util.List;

/**
 * Camera parameter helpers of the recorder (preview size, frame rate, exposure, orientation).
 */
public final class CameraUtils {
    private CameraUtils() {
    }

    public static boolean isSupported(String value, List<String> supported) {
        // A null list counts as unsupported instead of throwing.
        return supported != null && supported.contains(value);
    }

    /**
     * Picks the supported preview fps range that holds the wanted rate (fps * 1000), the
     * narrowest such range; without one the range whose top is nearest.
     */
    public static void applyFrameRate(Camera.Parameters param, int rate) {
        List<int[]> ranges = param.getSupportedPreviewFpsRange();
        if (ranges == null || ranges.isEmpty()) {
            return;
        }
        int[] best = null;
        for (int[] range : ranges) {
            int min = range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX];
            int max = range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX];
            // Ranges are fps times 1000, so 30 fps is 30000; with [15000,30000] and [30000,30000]
            // and rate 30000 both hold it and the narrower [30000,30000] wins, ties keeping the
            // first listed.
            if (min <= rate && rate <= max) {
                if (best == null || max - min < best[1] - best[0]) {
                    best = new int[]{min, max};
                }
            }
        }
        if (best == null) {
            // No range holds the rate: the nearest top wins, e.g. rate 60000 against tops 30000
            // and 24000 picks 30000.
            for (int[] range : ranges) {
                int max = range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX];
                if (best == null || Math.abs(max - rate) < Math.abs(best[1] - rate)) {
                    best = new int[]{range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX], max};
                }
            }
        }
        // best is never null here since the list is non-empty; the range takes effect only once
        // the caller passes these parameters to Camera.setParameters.
        param.setPreviewFpsRange(best[0], best[1]);
    }

    /**
     * Sets the exposure compensation when the camera supports that level.
     *
     * @return false when there is no camera or the level is out of its range
     */
    public static boolean applyExposureCompensation(Camera camera, int level) {
        if (camera == null) {
            return false;
        }
        // getParameters returns a copy, so the change must be written back with setParameters
        // below.
        Camera.Parameters param = camera.getParameters();
        // Both bounds are inclusive: with a range of -3..3, level 3 is applied and level 4 returns
        // false without touching the camera.
        if (level < param.getMinExposureCompensation() || level > param.getMaxExposureCompensation()) {
            return false;
        }
        param.setExposureCompensation(level);
        camera.setParameters(param);
        return true;
    }

    /**
     * The clockwise rotation that shows the camera's frames upright on the current display.
     */
    public static int getCameraDisplayOrientation(Context context, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager != null ? windowManager.getDefaultDisplay().getRotation() : Surface.ROTATION_0;
        // Surface rotation constants 0..3 become 0, 90, 180 and 270 degrees.
        int degrees = rotation * 90;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front cameras are mirrored, so the sum is negated: sensor 270 with the display at 90
            // gives (360 - 0) % 360 = 0.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // Back camera: sensor 90 gives 90 with the display at 0 and 0 at 90; adding 360 keeps the
        // result non-negative.
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * The smallest supported preview size, or null when the camera lists none.
     */
    public static RecorderManager.PreviewSize getLowPreviewSize(Camera camera, List<Camera.Size> sizes) {
        Camera.Size low = null;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                // Compared by area, first kept on ties; 320x240 (76800) beats 640x480.
                if (low == null || size.width * size.height < low.width * low.height) {
                    low = size;
                }
            }
        }
        return low == null ? null : new RecorderManager.PreviewSize(low.width, low.height);
    }

    /**
     * Sets size to the supported size whose aspect ratio is nearest the wanted one (the ratio of
     * the frame as shown, so it is inverted at 90 and 270 degrees), the nearest in area among those.
     */
    public static void clipPreviewSize(float aspectRatio, int orientation, Camera.Size size, List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return;
        }
        // At 90 or 270 degrees the frame is shown sideways, so a wanted 9/16 (0.5625) becomes 16/9
        // (about 1.78) to compare with sizes as the camera lists them; 0 is left as is to avoid
        // dividing by zero.
        float wanted = orientation % 180 != 0 && aspectRatio != 0 ? 1 / aspectRatio : aspectRatio;
        int area = size.width * size.height;
        Camera.Size best = null;
        float bestRatioDiff = Float.MAX_VALUE;
        for (Camera.Size candidate : sizes) {
            float ratioDiff = Math.abs(candidate.width / (float) candidate.height - wanted);
            // Ratio differences within 0.01 count as equal, and among those the area nearest the
            // incoming size wins; e.g. wanted 1.78 with 1920x1080 and 1280x720 listed and an
            // incoming 1280x720 keeps 1280x720.
            if (best == null || ratioDiff < bestRatioDiff - 0.01f
                    || (Math.abs(ratioDiff - bestRatioDiff) <= 0.01f
                    && Math.abs(candidate.width * candidate.height - area) < Math.abs(best.width * best.height - area))) {
                best = candidate;
                bestRatioDiff = ratioDiff;
            }
        }
        // The caller's Camera.Size is overwritten, so the result is read back through it.
        size.width = best.width;
        size.height = best.height;
    }

    /**
     * Sets size to the supported size nearest to it (by the sum of the side differences).
     */
    public static void matchPreviewSize(Camera.Size size, List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return;
        }
        Camera.Size best = null;
        for (Camera.Size candidate : sizes) {
            // Sum of side differences: target 1000x700 against 1280x720 (300) and 960x720 (60)
            // picks 960x720; ties keep the first listed.
            if (best == null || distance(candidate, size) < distance(best, size)) {
                best = candidate;
            }
        }
        size.width = best.width;
        size.height = best.height;
    }

    private static int distance(Camera.Size a, Camera.Size b) {
        return Math.abs(a.width - b.width) + Math.abs(a.height - b.height);
    }
}
