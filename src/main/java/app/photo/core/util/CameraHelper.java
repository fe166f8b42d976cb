/*
 * Gives the camera screens two checks. canOpenCamera needs the app context and all three
 * permissions granted. setCameraDisplayOrientation combines the sensor's mounting angle with the
 * screen rotation. The shared instance is created lazily and holds no state.
 */
package app.photo.core.util;

import com.studio.capture.app.App;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.Surface;

import androidx.core.content.ContextCompat;

/**
 * Camera helpers shared by the camera screens: whether the camera may be opened, and the preview
 * orientation for the screen's rotation.
 */
public class CameraHelper {
    public static volatile CameraHelper instance;

    public static CameraHelper getInstance() {
        if (instance == null) {
            synchronized (CameraHelper.class) {
                if (instance == null) {
                    instance = new CameraHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The camera screens need the camera and storage permissions (the same set the home screen
     * asks for); without them the camera is not opened.
     */
    public static boolean canOpenCamera() {
        // Without the app context no permission can be checked, so the camera counts as closed.
        Context context = App.instance;
        if (context == null) {
            return false;
        }
        String[] permissions = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"};
        for (String permission : permissions) {
            // The first permission that is not granted ends the check; all three must be held.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Turns the preview so it stands upright for the activity's current rotation; the front
     * camera's preview is mirrored, so its angle is counted the other way.
     */
    public void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        // ROTATION_0, and any value not listed, leaves 0 degrees.
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            // Example: a front sensor at 270 with the screen at 90 gives (270+90)%360 = 0, then
            // (360-0)%360 = 0. The outer %360 turns 360 into 0.
            result = (360 - result) % 360;
        } else {
            // Adding 360 keeps the sum from going negative: a back sensor at 90 with the screen at
            // 270 gives (90-270+360)%360 = 180.
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }
}
