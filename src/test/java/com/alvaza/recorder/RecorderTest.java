package com.alvaza.recorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.hardware.Camera;

import com.alvaza.recorder.utils.FocusUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

/**
 * The recorder's camera helpers. The recorder itself runs on the engine's native encoder and a
 * GL surface, which are not here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RecorderTest {

    @Test
    public void tapFocusesWhereTouchedOnARotatedPreview() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        Camera camera = Camera.open(0);
        Camera.Parameters param = camera.getParameters();
        shadowOf(param).setMaxNumFocusAreas(1);
        camera.setParameters(param);
        // A portrait 600x1000 view shows the sensor's frame turned 90 degrees clockwise, so a tap
        // right of the middle is the upper middle of the sensor.
        FocusUtils.focusOnArea(camera, 450, 500, 600, 1000, 1280, 720, 90, null);
        assertEquals(new Rect(-100, -600, 100, -400), camera.getParameters().getFocusAreas().get(0).rect);
    }
}
