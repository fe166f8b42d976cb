/*
 * Exercises the main camera screen under Robolectric. A shadow Camera hands a test-made JPEG to
 * the picture callback, and each test starts with camera and storage permissions granted and a
 * user holding a token. The last test signs the user out. One test posts size choices on the event
 * bus the way the size screens do, and checks the name and icons the screen shows. The other tests
 * press the shutter, once with no camera open and once after simulating the preview surface so
 * that a camera opens. The photo saved as the editor's original is then decoded to check its size,
 * mirroring and capture source.
 */
package com.bravotra.aicapture.ui;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;


import app.common.base.core.util.AppUtils2;
import app.core.lib.common.Settings2;
import app.main.core.data.size.SizePageState;
import idphoto.core.app.feature.edit.EditManager;

import com.bravotra.aicapture.ui.ai.IDSizeActivity;
import com.bravotra.aicapture.ui.edit.EditScreenSupport;
import com.bravotra.loginandpaylib.entity.UserLiveData;
import com.bravotra.loginandpaylib.entity.response.UserInfo;
import com.bravotra.loginandpaylib.utils.LoginLibSp;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

import stubs.server.ServerClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen takes a photo: with the permissions granted and signed in, the shutter button
 * takes the frame the device camera delivers, and that photo (the front camera's shot, mirrored,
 * cut to the preview) becomes the photo the editor opens. It names the size chosen on the size
 * screens, with the marriage guide for the marriage photo.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraMainShotTest.FrameCamera.class)
public class CameraMainShotTest {

    /** The device camera: its shutter delivers the JPEG frame the test supplies. */
    @Implements(Camera.class)
    public static class FrameCamera extends ShadowCamera {
        /**
         * Static, so it is shared by every shadowed camera; a test sets it before the shutter is
         * pressed.
         */
        static byte[] frame;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                Camera.PictureCallback jpeg) {
            if (jpeg != null) {
                jpeg.onPictureTaken(frame, null);
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        // The screen loads its size tabs from a server, which must be running before any activity
        // starts.
        ServerClient.ensureServer();
        LoginLibSp.initLoginLibSp(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        UserInfo user = new UserInfo();
        user.usertoken = "token";
        // A non-empty token counts as signed in, so the shutter is not diverted to a sign-in flow.
        UserLiveData.getInstance().setValue(user);
    }

    @After
    public void signOut() {
        // A blank UserInfo replaces the signed-in one, so later tests start signed out.
        UserLiveData.getInstance().setValue(new UserInfo());
    }

    @Test
    public void aChosenSizeShowsItsNameOnTheMainScreen() throws Exception {
        CameraMainActivity activity = Robolectric.buildActivity(CameraMainActivity.class).setup().get();
        // Runs the work the activity posted during setup before the bus posts are made.
        shadowOf(Looper.getMainLooper()).idle();
        // sizes from the server's category tabs, posted home as the size screens post them
        String[][] picks = {{"2", "二寸"}, {"3", "日本签证"}, {"5", "结婚登记照"}};
        for (String[] pick : picks) {
            SizePageState state = new SizePageState();
            state.selected = EditScreenSupport.serverSize(Integer.parseInt(pick[0]), pick[1]);
            // The tab number is also used as pageSize, as the size screens post it.
            state.pageSize = Integer.parseInt(pick[0]);
            state.hasMore = false;
            LiveEventBus.get("ID_SIZE_SELECT_TO_HOME", SizePageState.class).post(state);
            // LiveEventBus delivers on the main thread, so the looper must run before the label is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(pick[1], activity.binding.descriptionText.getText().toString());
        }
        // After server sizes, the arrow is shown and the icon is hidden; the custom size below
        // makes the icon visible.
        assertEquals(View.VISIBLE, activity.binding.arrowImage.getVisibility());
        assertEquals(View.GONE, activity.binding.iconImage.getVisibility());
        // a custom size of 25 x 35 mm, entered in the size screen's dialog
        IDSizeActivity sizes = Robolectric.buildActivity(IDSizeActivity.class).setup().get();
        // Tab 0 is the millimetre tab, so 25 x 35 is taken as millimetres; 35 reaches the editor's
        // idSize as heightMm.
        IDSizeActivity.onSizeSelected(sizes, 0, 25, 35);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("自定义尺寸", activity.binding.descriptionText.getText().toString());
        assertEquals(35, EditManager.getInstance().idSize.heightMm);
        assertEquals(View.VISIBLE, activity.binding.iconImage.getVisibility());
    }

    @Test
    public void shutterBeforeTheCameraIsOpenKeepsTheControlsShown() {
        // The controller is kept so that the activity can be torn down at the end.
        ActivityController<CameraMainActivity> controller = Robolectric.buildActivity(CameraMainActivity.class).setup();
        CameraMainActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // no preview surface yet, so no camera is open
        AppUtils2.lastClickTime = 0;
        activity.binding.actionBar.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The shutter with no camera leaves the action bar and shape layout visible instead of
        // hiding them for a capture.
        assertEquals(View.VISIBLE, activity.binding.actionBar.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.shapeLayout.getVisibility());
        // Tears the activity down so it does not outlive the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void shutterFrameBecomesThePhotoTheEditorOpens() throws Exception {
        // portrait frame: left half red, right half blue
        Bitmap source = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 300; x++) {
                source.setPixel(x, y, x < 150 ? Color.RED : Color.BLUE);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 keeps the colours close to pure; JPEG still shifts them slightly, hence the
        // ranges in the checks below.
        source.compress(Bitmap.CompressFormat.JPEG, 100, out);
        FrameCamera.frame = out.toByteArray();
        // Camera 0 faces back and camera 1 faces front, with the sensor orientations used for
        // each.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);

        EditManager manager = EditManager.getInstance();
        // Cleared so the wait loop below can tell when the shot has been saved.
        manager.originalPath = null;
        CameraMainActivity activity = Robolectric.buildActivity(CameraMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the device makes the preview's surface
        SurfaceHolder holder = activity.getCameraController().surfaceHolder;
        for (SurfaceHolder.Callback callback : shadowOf(activity.getCameraController().surfaceView)
                .getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        assertNotNull(activity.getCameraController().camera);

        // No click-time reset here, unlike the previous test, so this click relies on the fresh
        // state.
        activity.binding.actionBar.performClick();
        // Polls up to 100 times at 50 ms, about 5 seconds; the main looper is idled each pass so
        // work posted back from the save can finish.
        for (int i = 0; i < 100 && manager.originalPath == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The screen used the front camera, which is what produces the mirroring checked below.
        assertEquals(Settings2.CaptureSource.FontCamera, manager.captureSource);
        Bitmap photo = BitmapFactory.decodeFile(manager.originalPath);
        assertNotNull(photo);
        // The width stays 300, so only the height may have been cut to the preview's shape.
        assertEquals(300, photo.getWidth());
        // front camera: the photo is mirrored, so the blue half is now on the left
        int left = photo.getPixel(20, photo.getHeight() / 2);
        int right = photo.getPixel(280, photo.getHeight() / 2);
        assertTrue(Color.blue(left) > 200 && Color.red(left) < 60);
        assertTrue(Color.red(right) > 200 && Color.blue(right) < 60);
    }
}
