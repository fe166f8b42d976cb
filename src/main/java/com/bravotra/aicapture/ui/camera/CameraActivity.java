/*
 * Runs a full-screen camera screen that takes an ID-style photo with the legacy
 * android.hardware.Camera API, or picks one from the album instead. onResume and surfaceCreated
 * open the camera and call startPreview, which sizes the preview through configureCamera and
 * choose; onPause and surfaceDestroyed release it. The flash choice is stored in CacheUtils as an
 * index and reapplied by applyFlashMode whenever the back camera is opened again. A shutter press
 * either shoots at once or starts a CountdownTask thread, which posts CountdownUiUpdater to the UI
 * thread until it calls takePicture, and the JPEG bytes go to CameraViewModel.savePic. The
 * isPaused field is shared with that countdown thread as its stop flag, and onCreate finishes the
 * screen when EditManager has no idSize.
 */
package com.bravotra.aicapture.ui.camera;

import app.core.lib.option.mode.OpenMode;
import app.core.lib.common.ui.helper.CacheUtils;
import app.core.lib.common.Settings2;
import app.core.lib.common.ui.BaseDialogFragment;
import app.common.base.core.util.ActivityNavigator;
import app.common.base.core.util.AppUtils2;
import app.common.base.core.util.LogHelper;
import app.main.ui.databinding.CameraOverlayBinding;
import com.app.core.module.util.ImageCopyCallback;
import app.core.main.ui.image.ImageRotateTask;
import com.app.core.ui.dialog.BannerFragment;
import idphoto.core.app.feature.edit.EditManager;
import app.photo.core.ui.camera.CameraErrorConsumer;
import app.photo.core.ui.camera.CameraPathConsumer;
import app.photo.core.ui.camera.CameraFlushModeListener;
import app.photo.core.ui.camera.CameraTitleRotator;
import app.photo.core.ui.camera.CameraViewCallback;
import app.photo.core.util.CameraHelper;
import app.util.text.TextHelper;
import client.lib.base.common.util.network.NetworkUtils;

import android.content.Intent;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bravotra.aicapture.base.ui.BaseActivity;

import java.io.IOException;
import java.util.List;
import com.bravotra.aicapture.ui.edit.EditActivity2;

/**
 * @Description 相机界面
 */
public class CameraActivity extends BaseActivity<CameraOverlayBinding, CameraViewModel>
        implements SurfaceHolder.Callback, CameraViewCallback {
    /**
     * Set when a picture is requested so that a second request is ignored while one is in flight;
     * this class clears it only when takePicture throws.
     */
    public boolean isCapturing = false;
    public boolean isDestroyed;
    /**
     * Doubles as the stop flag read by the CountdownTask loop on its own thread.
     */
    public boolean isPaused;
    /**
     * Toggled by onSaveComplete; onCaptureSuccess reads it to choose between a countdown and an
     * immediate shot.
     */
    public boolean isTimerOn = false;
    // 1 = front-facing camera, 0 = back-facing camera
    public int cameraId = 1;
    /**
     * Stored flash index, mapped by toFlashMode: 0 is CLOSE, 1 OPEN, 2 AUTO, 3 ALWAYS.
     */
    public int lightMode = 0;
    /**
     * Pixel height given to the preview view by configureCamera; takePicture passes it to savePic.
     */
    public int previewHeight;
    public Camera camera;
    public Thread cameraThread;
    public Thread countdownThread;
    public SurfaceHolder surfaceHolder;
    /**
     * Read from DisplayMetrics at the end of onCreate and used for size selection and the saved
     * crop.
     */
    public int screenHeight, screenWidth;

    /**
     * Does nothing without an open camera or on the front camera (cameraId 1). Otherwise it saves
     * the mode's index before touching the camera, so the choice is kept even when the device
     * lacks that flash mode. Each branch checks the supported list before setting a mode, and any
     * exception from the camera is printed while the flash stays as it was.
     */
    public final void applyFlashMode(OpenMode mode) {
        if (camera == null) return;
        if (cameraId == 1) return;
        try {
            CacheUtils.putInt("CAMERA_LIGHT_MODE", mode.getModeIndex(mode));
            Camera.Parameters parameters = safeGetParameters(camera);
            if (parameters == null) return;
            List<String> flashModes = parameters.getSupportedFlashModes();
            parameters.getFlashMode();
            if (mode == OpenMode.ALWAYS) {
                if (!flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) return;
                LogHelper.debug("mode = ALWAYS");
                AppUtils2.trackEvent("", "\u62cd\u6444\u9875", "", "", "\u95ea\u5149\u706f-\u5e38\u4eae");
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
            } else if (mode == OpenMode.OPEN) {
                LogHelper.debug("mode = OPEN");
                AppUtils2.trackEvent("", "\u62cd\u6444\u9875", "", "", "\u95ea\u5149\u706f-\u6253\u5f00");
                try {
                    // The OPEN branch reads fresh parameters and has its own catch, so a failure
                    // here is swallowed without being printed.
                    Camera.Parameters ps = safeGetParameters(camera);
                    if (ps == null) return;
                    List<String> modes = ps.getSupportedFlashModes();
                    String cur = ps.getFlashMode();
                    if (!modes.contains(Camera.Parameters.FLASH_MODE_ON)) return;
                    ps.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                    camera.setParameters(ps);
                    LogHelper.debug(" flashMode = " + cur);
                } catch (Exception ignored) {
                }
            } else if (mode == OpenMode.AUTO) {
                if (!flashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) return;
                LogHelper.debug("mode = AUTO");
                AppUtils2.trackEvent("", "\u62cd\u6444\u9875", "", "", "\u95ea\u5149\u706f-\u81ea\u52a8");
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                camera.setParameters(parameters);
            } else if (mode == OpenMode.CLOSE) {
                LogHelper.debug("mode = CLOSE");
                AppUtils2.trackEvent("", "\u62cd\u6444\u9875", "", "", "\u95ea\u5149\u706f-\u5173\u95ed");
                // CLOSE delegates to turnOffFlash, which makes its own support check.
                turnOffFlash(camera);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Applies continuous autofocus where supported, then picks preview and picture sizes for a
     * 16:9 portrait target and resizes the preview view to the picture's aspect. It has to run
     * before setPreviewDisplay and startPreview, because the preview size only takes effect
     * through setParameters.
     */
    public final void configureCamera(Camera camera) {
        Camera.Parameters parameters = this.safeGetParameters(camera);
        if (parameters == null) return;
        List<String> supportedFocusModes = parameters.getSupportedFocusModes();
        if (supportedFocusModes.contains("continuous-picture")) {
            parameters.setFocusMode("continuous-picture");
        }
        // The argument height - (height - wantedHeight) below reduces to wantedHeight, so the real
        // screen height does not steer the choice; a 1080-pixel-wide screen gives 1080 * 16 / 9 =
        // 1920.
        int wantedHeight = this.screenWidth * 16 / 9;
        int height = this.screenHeight;
        Camera.Size previewSize = choose(parameters.getSupportedPreviewSizes(), this.screenWidth, height - (height - wantedHeight));
        Camera.Size pictureSize = choose(parameters.getSupportedPictureSizes(), this.screenWidth, height - (height - wantedHeight));
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        parameters.setPictureSize(pictureSize.width, pictureSize.height);
        camera.setParameters(parameters);
        // Camera sizes are landscape, so width over height is long side over short: a 1920x1080
        // picture on a 1080-wide screen gives 1080 * 1920 / 1080 = 1920 pixels of preview height,
        // centered in the frame.
        this.previewHeight = this.screenWidth * pictureSize.width / pictureSize.height;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.screenWidth, this.previewHeight);
        params.gravity = Gravity.CENTER;
        this.binding.previewSurface.setLayoutParams(params);
    }

    @Override
    public void onCaptureFailed() {
        AppUtils2.trackEvent("", "\u624b\u673a\u62cd\u7167", "", "", "\u955c\u5934\u7ffb\u8f6c");
        this.releaseCamera();
        this.cameraId = (this.cameraId + 1) % 2;
        this.openCamera();
        this.startPreview();
        // One particular idSize id always shows the bottom guide; otherwise the back camera shows
        // the center guide and the front camera the top one.
        if (TextUtils.equals(EditManager.getInstance().idSize.id, this.getString(2131755846))) {
            this.binding.bottomIcon.setVisibility(View.VISIBLE);
            this.binding.topIcon.setVisibility(View.GONE);
            this.binding.centerIcon.setVisibility(View.GONE);
        } else if (this.cameraId != 1) {
            this.binding.topIcon.setVisibility(View.GONE);
            this.binding.centerIcon.setVisibility(View.VISIBLE);
        } else {
            this.binding.topIcon.setVisibility(View.VISIBLE);
            this.binding.centerIcon.setVisibility(View.GONE);
        }

        // The front camera hides the flash button and forces the flash off, while the back camera
        // reloads the saved index and applies it.
        if (this.cameraId == 1) {
            this.binding.flushModeButton.setVisibility(View.GONE);
        } else {
            this.binding.flushModeButton.setVisibility(View.VISIBLE);
        }

        if (this.cameraId == 1) {
            this.turnOffFlash(this.camera);
        } else {
            this.lightMode = CacheUtils.getInt("CAMERA_LIGHT_MODE", 0);
            this.applyFlashMode(this.toFlashMode(this.lightMode));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (intent != null && requestCode == 100) {
            String path = AppUtils2.getPath(this, intent.getData());
            String message;
            // Checks run in order: an unresolvable path, then no network, then a missing file;
            // only the last falls through to the message after the file check.
            if (TextUtils.isEmpty(path)) {
                message = "\u9009\u62e9\u56fe\u7247\u5931\u8d25";
            } else if (!NetworkUtils.isNetworkAvailable(this)) {
                message = getResources().getString(2131755629);
            } else {
                if (TextHelper.fileExists(path)) {
                    LogHelper.debug(path);
                    ImageCopyCallback callback = new ImageCopyCallback() {
                        public void onComplete() {
                            EditManager manager = EditManager.getInstance();
                            // The callback stores the file as capture source and path on the
                            // shared EditManager singleton, then switches to the UI thread to
                            // navigate, since it may be running on the rotate thread.
                            manager.captureSource = Settings2.CaptureSource.File;
                            manager.originalPath = path;
                            CameraActivity.this.runOnUiThread(() -> ActivityNavigator.getInstance().startActivity(CameraActivity.this, EditActivity2.class));
                        }
                    };
                    int angle = 0;
                    try {
                        // EXIF orientation maps to an angle: ROTATE_90 gives 90, ROTATE_180 gives
                        // 180 and ROTATE_270 gives 270; normal, mirrored or missing tags, and an
                        // unreadable file, all leave 0.
                        int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                        if (orientation != ExifInterface.ORIENTATION_ROTATE_180) {
                            if (orientation != ExifInterface.ORIENTATION_ROTATE_90) {
                                if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                                    angle = 270;
                                }
                            } else {
                                angle = 90;
                            }
                        } else {
                            angle = 180;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    LogHelper.debug("angle = " + angle);
                    if (angle != 0) {
                        // With a rotation, the callback runs on a background thread after the
                        // rotate task, and starts EditActivity2 on the UI thread once done.
                        new Thread(new ImageRotateTask(path, callback)).start();
                    } else {
                        // With no rotation needed, the callback runs synchronously on this UI
                        // thread.
                        callback.onComplete();
                    }
                    // Returning here skips the error message shown for the failure cases.
                    return;
                }
                message = "\u7167\u7247\u5df2\u635f\u574f";
            }
            AppUtils2.showMessage(message);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppUtils2.trackPageStart("\u624b\u673a\u62cd\u7167", "");
        // On first use the hint is hidden behind the tutorial banner; the flag is cleared only
        // when the dialog is dismissed, so leaving before that shows the tutorial again next time.
        if (CacheUtils.getBoolean("IsFirstInTutorial_dialog", true)) {
            this.binding.hintText.setVisibility(View.INVISIBLE);
            BaseDialogFragment dialog = new BannerFragment();
            dialog.dismissListener = new BaseDialogFragment.DismissListener() {
                @Override
                public void onDismiss() {
                    CacheUtils.putBoolean("IsFirstInTutorial_dialog", false);
                    CameraActivity.this.binding.hintText.setVisibility(View.VISIBLE);
                }
            };
            this.showDialogFragment(dialog, "tutorial");
        }

        // Finishing inside onCreate makes the system skip onResume, which reads idSize.id without
        // a null check.
        if (EditManager.getInstance().idSize != null) {
            ViewGroup.LayoutParams layoutParams = this.binding.dimOverlay.getLayoutParams();
            // The platform's status_bar_height dimen sizes the overlay to exactly the status bar
            // strip.
            int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
            layoutParams.height = this.getResources().getDimensionPixelSize(resourceId);
            this.binding.dimOverlay.setLayoutParams(layoutParams);
            this.binding.counterText.setText(String.format("%s", EditManager.getInstance().idSize.id));
            this.binding.topIcon.setVisibility(View.GONE);
            if (TextUtils.equals(EditManager.getInstance().idSize.id, this.getString(2131755846))) {
                this.binding.bottomIcon.setVisibility(View.VISIBLE);
                this.binding.centerIcon.setVisibility(View.GONE);
            } else {
                this.binding.bottomIcon.setVisibility(View.GONE);
                this.binding.centerIcon.setVisibility(View.VISIBLE);
            }
        } else {
            this.finish();
            return;
        }

        this.cameraThread = new Thread(new CameraTitleRotator(this));
        cameraThread.start();
        this.lightMode = CacheUtils.getInt("CAMERA_LIGHT_MODE", 0);
        this.binding.flushModeButton.setFlashModeChangeListener(new CameraFlushModeListener(this));
        this.binding.flushModeButton.setFlashMode(this.toFlashMode(this.lightMode));
        this.surfaceHolder = this.binding.previewSurface.getHolder();
        // Registering the callback lets surfaceCreated start the preview and surfaceDestroyed
        // release the camera.
        this.surfaceHolder.addCallback(this);
        this.viewModel.setNavigator(this);
        // Screen size is captured last; configureCamera and takePicture only run later, from
        // onResume, the surface callbacks or user actions.
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
    }

    @Override
    public void onPause() {
        super.onPause();
        this.isPaused = true;
        this.setButtonsEnabled(true);
        this.binding.statusText.setVisibility(View.GONE);
        this.releaseCamera();
    }

    @Override
    public void onResume() {
        // The camera was released in onPause, so it is reopened and the stored flash mode applied
        // again, together with the guide icons for the current side.
        super.onResume();
        this.openCamera();
        this.startPreview();
        if (TextUtils.equals(EditManager.getInstance().idSize.id, this.getString(2131755846))) {
            this.binding.bottomIcon.setVisibility(View.VISIBLE);
            this.binding.topIcon.setVisibility(View.GONE);
            this.binding.centerIcon.setVisibility(View.GONE);
        } else if (this.cameraId != 1) {
            this.binding.topIcon.setVisibility(View.GONE);
            this.binding.centerIcon.setVisibility(View.VISIBLE);
        } else {
            this.binding.topIcon.setVisibility(View.VISIBLE);
            this.binding.centerIcon.setVisibility(View.GONE);
        }
        this.lightMode = CacheUtils.getInt("CAMERA_LIGHT_MODE", 0);
        this.applyFlashMode(this.toFlashMode(this.lightMode));
    }

    @Override
    public int getBindingVariable() {
        return 6;
    }

    @Override
    public int getLayoutId() {
        return 2131492899;
    }

    /**
     * Does nothing if a camera is already open. Camera.open throws a RuntimeException when the
     * device cannot be opened, and the field then stays null, which every caller checks.
     */
    public final void openCamera() {
        if (this.camera == null) {
            try {
                this.camera = Camera.open(this.cameraId);
            } catch (RuntimeException e) {
                e.printStackTrace();
                this.camera = null;
            }
        }

    }

    /**
     * The preview callback is cleared and the preview stopped before release; nulling the field is
     * what lets openCamera open again later.
     */
    public final void releaseCamera() {
        if (this.camera != null) {
            this.camera.setPreviewCallback(null);
            this.camera.stopPreview();
            this.camera.release();
            this.camera = null;
            System.gc();
        }

    }

    /**
     * Returns null both for a missing camera and when getParameters throws, and every caller stops
     * on null.
     */
    public final Camera.Parameters safeGetParameters(Camera camera) {
        if (camera == null) return null;
        Camera.Parameters parameters = null;
        try {
            parameters = camera.getParameters();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parameters;
    }

    /**
     * Opens the camera on demand, then configures it, attaches the surface and sets the display
     * orientation before starting the preview. It runs from both onResume and surfaceCreated, so
     * configuration may happen twice; an IOException from setPreviewDisplay ends in a toast.
     */
    public final void startPreview() {
        try {
            if (this.camera == null) {
                this.openCamera();
            }

            if (this.camera != null) {
                this.configureCamera(this.camera);
                this.camera.setPreviewDisplay(this.surfaceHolder);
                CameraHelper.getInstance().setCameraDisplayOrientation(this, this.cameraId, this.camera);
                this.camera.startPreview();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to open camera.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only the JPEG callback is supplied, with no shutter or raw callbacks. Without an open camera
     * the controls that onCaptureSuccess disabled are turned back on, and any exception, including
     * one from getParameters, clears isCapturing and does the same.
     */
    public final void takePicture() {
        try {
            if (this.camera != null && this.camera.getParameters() != null) {
                if (this.isCapturing) return;
                this.isCapturing = true;
                this.camera.takePicture(null, null, (data, camera) -> {
                    int height = CameraActivity.this.screenHeight;
                    int topBarHeight = CameraActivity.this.getBinding().topBar.getMeasuredHeight();
                    int shownHeight = CameraActivity.this.previewHeight;
                    // The saved crop height is the preview height capped by the space below the
                    // top bar: with a 2340 screen, a 150 bar and a 1920 preview, min(2190, 1920) =
                    // 1920; on a 1920-high screen the cap gives 1770.
                    int visibleHeight = Math.min(height - topBarHeight, shownHeight);
                    int width = CameraActivity.this.screenWidth;
                    CameraViewModel model = CameraActivity.this.getViewModel();
                    CameraActivity self = CameraActivity.this;
                    model.savePic(self.getAppCompatActivity(), self.cameraId, data, width, shownHeight, visibleHeight, new CameraPathConsumer(self), new CameraErrorConsumer(CameraActivity.this));
                });
            } else {
                this.setButtonsEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.isCapturing = false;
            this.setButtonsEnabled(true);
        }

    }

    /**
     * The shutter, timer and flash controls are off while a shot is counted down or saved.
     */
    public void setButtonsEnabled(boolean enabled) {
        this.binding.extraIcon.setEnabled(enabled);
        this.binding.closeIcon.setEnabled(enabled);
        this.binding.flushModeButton.setEnabled(enabled);
    }

    /**
     * Any index other than 1, 2 or 3, negative values included, falls back to CLOSE.
     */
    public final OpenMode toFlashMode(int index) {
        OpenMode flashMode = OpenMode.CLOSE;
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    if (index == 3) {
                        flashMode = OpenMode.ALWAYS;
                    }
                } else {
                    flashMode = OpenMode.AUTO;
                }
            } else {
                flashMode = OpenMode.OPEN;
            }
        }

        return flashMode;
    }

    /**
     * Sets FLASH_MODE_OFF only when the camera lists it; exceptions are swallowed without logging.
     */
    public void turnOffFlash(Camera camera) {
        try {
            Camera.Parameters parameters = safeGetParameters(camera);
            if (parameters == null) return;
            List<String> modes = parameters.getSupportedFlashModes();
            String flashMode = parameters.getFlashMode();
            if (!modes.contains(Camera.Parameters.FLASH_MODE_OFF)) return;
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
            LogHelper.debug(" flashMode = " + flashMode);
        } catch (Exception ignored) {
        }
    }

    // Prefers sizes matching the target aspect ratio, otherwise takes the closest height.
    public static Camera.Size choose(List<Camera.Size> sizes, int width, int height) {
        // The target ratio is portrait height over width, compared against landscape width over
        // height, so a 1920x1080 size (1.778) matches a 1080x1920 target (1.778).
        double ratio = (double) height / (double) width;
        double minDiff = Double.MAX_VALUE;
        Camera.Size best = null;
        double minRatioDiff = Double.MAX_VALUE;

        for (Camera.Size size : sizes) {
            // Among sizes within 0.1 of the ratio, the one whose height is nearest the target
            // wins; because of the strict comparison the first one is kept on a tie.
            if (Math.abs((double) size.width / (double) size.height - ratio) <= 0.1D && Math.abs(size.height - height) < minRatioDiff) {
                best = size;
                minRatioDiff = (double) Math.abs(size.height - height);
            }
        }

        // With no ratio match, the nearest height wins regardless of shape; an empty list returns
        // null.
        if (best == null) {
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - height) < minDiff) {
                    best = size;
                    minDiff = Math.abs(size.height - height);
                }
            }
        }

        return best;
    }

    @Override
    public void onCaptureSuccess() {
        this.setButtonsEnabled(false);
        AppUtils2.trackEvent("", "\u624b\u673a\u62cd\u7167", "", "", "\u62cd\u7167\u6309\u94ae");
        if (this.isTimerOn) {
            this.isPaused = false;
            this.countdownThread = new Thread(new CountdownTask(this));
            this.countdownThread.start();
        } else {
            this.takePicture();
        }

    }

    @Override
    public void onCameraStart() {
        this.onBackPressed();
    }

    @Override
    public void onCameraStop() {
    }

    @Override
    public void onDestroy() {
        this.isDestroyed = true;
        super.onDestroy();
    }

    @Override
    public void onRetake() {
        AppUtils2.trackEvent("", "\u624b\u673a\u62cd\u7167", "", "", "\u76f8\u518c");
        AppUtils2.openAlbum(this, 100);
    }

    @Override
    public void onSaveComplete() {
        if (this.camera != null) {
            this.isTimerOn ^= true;
            Log.e("yl", "" + this.isTimerOn);
            int textRes;
            if (this.isTimerOn) {
                AppUtils2.trackEvent("", "\u62cd\u6444\u9875", "", "", "\u5012\u8ba1\u65f6");
                this.binding.closeIcon.setImageResource(2131623996);
                textRes = 2131755837;
            } else {
                this.binding.closeIcon.setImageResource(2131623995);
                textRes = 2131755836;
            }

            AppUtils2.showToast(this.getString(textRes));
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        this.startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        this.releaseCamera();
    }

    /**
     * Told when a picked photo could not be copied into the picture folder (ImageCopyTask).
     */
    public interface CopyImageListener extends ImageCopyCallback {

        void onCopyFailed();
    }
}
