/*
 * Runs a live camera preview on a SurfaceView, applies a saved flash mode, and turns a captured
 * JPEG into a cropped file whose path goes to resultCallback. onViewCreated records the screen
 * size and ties the camera to the surface: surfaceCreated calls startPreview, and surfaceDestroyed
 * calls releaseCamera. startPreview opens the camera if needed and runs setupParameters, which
 * picks sizes with findBestSize, resizes the SurfaceView and reports the new height. switchCamera
 * releases the camera, moves cameraId between 0 and 1, reopens it and restores the flash setting
 * stored under "CAMERA_LIGHT_MODE". processPicture crops and saves the photo, and onScanResult
 * either hands the path on or restarts the preview.
 */
package app.photo.core.ui.camera;

import com.app.main.R;
import app.core.lib.common.Settings2;
import app.core.lib.common.ui.helper.CacheUtils;
import app.core.lib.common.rx.ModelConverter;
import app.common.base.core.util.AppUtils2;
import app.common.base.core.util.LogHelper;
import app.photo.core.util.BitmapHelper;
import app.photo.core.util.CameraHelper;
import app.core.lib.option.mode.OpenMode;
import com.lib.base.common.tools.factory.LazyFactory;
import io.reactivex.Flowable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

public final class CameraPreviewFragment extends Fragment {
    /**
     * The code treats id 1 as a camera without flash: setFlashMode returns early for it and
     * switchCamera turns its flash off.
     */
    public int cameraId = 1;
    /**
     * Holds the stored flash index read in onViewCreated and switchCamera; the local of the same
     * name in setFlashMode and the flash helpers shadows it.
     */
    public int flashMode;
    /**
     * Set in onViewCreated so that screenHeight minus heightDiff equals the 4:3 height of the
     * screen width, which is the target size used in setupParameters.
     */
    public int heightDiff;
    public Function1<? super String, Unit> resultCallback;
    public Function1<? super Integer, Unit> sizeChangedCallback;
    /**
     * Set by setupParameters and used by processPicture as the upper limit for the crop height.
     */
    public int previewHeight;
    public SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;
    public Camera camera;
    public int screenHeight;
    public int screenWidth;

    /**
     * 设置闪光灯模式
     * <p>
     * 闪光灯模式
     */
    public void setFlashMode(OpenMode mode) {
        if (camera == null) {
            return;
        }
        // 前置摄影头不支持闪光灯模式
        if (1 == cameraId) {
            return;
        }
        try {
            // Stored before any capability check, so the choice is kept even when parameters can't
            // be read or the mode is unsupported; switchCamera reads it back.
            CacheUtils.putInt("CAMERA_LIGHT_MODE", mode.getModeIndex(mode));
            Camera.Parameters parameters = safeGetParameters(camera);
            if (parameters == null) {
                return;
            }
            List<String> flashModes = parameters.getSupportedFlashModes();
            String flashMode = parameters.getFlashMode();
            // ALWAYS uses torch mode, a steady light, while OPEN goes through turnOnFlash and
            // FLASH_MODE_ON, which fires only at capture.
            if (mode == OpenMode.ALWAYS) {
                if (!flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                    return;
                }
                LogHelper.log("mode = ALWAYS");
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                if (camera == null) {
                    return;
                }
                camera.setParameters(parameters);
            } else if (mode == OpenMode.OPEN) {
                LogHelper.log("mode = OPEN");
                turnOnFlash(Objects.requireNonNull(camera));
            } else if (mode == OpenMode.AUTO) {
                if (!flashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                    return;
                }
                LogHelper.log("mode = AUTO");
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                if (camera == null) {
                    return;
                }
                camera.setParameters(parameters);
            } else if (mode == OpenMode.CLOSE) {
                LogHelper.log("mode = CLOSE");
                turnOffFlash(Objects.requireNonNull(camera));
            }
        } catch (Exception e) {
            // Any failure, including one from a camera that reports no flash modes, is logged here
            // and leaves the current flash state as it was.
            e.printStackTrace();
        }
    }

    /**
     * 切换摄像头
     * 使用safeGetParameters(camera)代替camera.getParameters()
     * <p>
     * 切换摄像头中需要释放之前的
     */
    public final void switchCamera(boolean resetToInitial) {
        // The old camera must be released before another is opened; releaseCamera also sets camera
        // to null, which makes the open below happen.
        releaseCamera();
        int curID;
        if (resetToInitial) {
            curID = Settings2.initialValue;
        } else {
            // Switches between the two ids: 1 becomes 0 and 0 becomes 1.
            curID = (cameraId + 1) % 2;
        }
        cameraId = curID;
        // Written back so that a later reset returns to the camera chosen last.
        Settings2.initialValue = curID;
        Log.i("xyz", "curID=" + curID);
        if (camera == null) {
            camera = Camera.open(cameraId);
        }
        startPreview();
        if (1 == cameraId) {
            turnOffFlash(Objects.requireNonNull(camera));
        } else {
            flashMode = CacheUtils.getInt("CAMERA_LIGHT_MODE", 0);
            OpenMode openMode = OpenMode.CLOSE;
            // Maps the stored index back to a mode; any value outside 0 to 3 keeps the default
            // CLOSE.
            switch (flashMode) {
                case 0:
                    openMode = OpenMode.CLOSE;
                    break;
                case 1:
                    openMode = OpenMode.OPEN;
                    break;
                case 2:
                    openMode = OpenMode.AUTO;
                    break;
                case 3:
                    openMode = OpenMode.ALWAYS;
                    break;
            }
            setFlashMode(openMode);
        }
    }

    public final void startPreview() {
        try {
            // Opens a camera only when none is held, so a surfaceCreated call after switchCamera
            // reuses the camera that switchCamera opened.
            if (camera == null && camera == null) {
                camera = Camera.open(cameraId);
            }
            if (camera != null) {
                // Sizes and focus are set before the display is attached and the preview starts,
                // because the preview size has to be fixed first.
                setupParameters(camera);
                camera.setPreviewDisplay(surfaceHolder);
                CameraHelper.getInstance()
                        .setCameraDisplayOrientation(requireActivity(), cameraId, camera);
                camera.startPreview();
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // An IOException from setPreviewDisplay and runtime failures from Camera.open both
            // reach this toast.
            Toast.makeText(requireContext(), "Unable to open camera.", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    // Processes the captured picture, limited to the visible preview height
    public final void processPicture(byte[] data, Camera camera) {
        // Falls back to 0 when there is no view; the next line caps the value at previewHeight,
        // for example a measured 1500 with previewHeight 1440 gives 1440.
        int picHeight = surfaceView == null ? 0 : surfaceView.getMeasuredHeight();
        picHeight = picHeight > previewHeight ? previewHeight : picHeight;
        LogHelper.log("picHeight = " + picHeight);
        Bitmap bitmap = AppUtils2.cropPicture(getActivity(), cameraId,
                data, screenWidth, previewHeight, picHeight);
        // The cropped photo is written to a file first; the screens go on with its path.
        String saveDir = requireContext().getCacheDir().getAbsolutePath();
        // The compressed save runs inside the Flowable; the saved path goes to onScanResult and
        // any error goes to showErrorAndRestart.
        Flowable.just(bitmap)
                .map(picture -> BitmapHelper.saveCompressedJpeg(picture, saveDir,
                        "camera_" + System.currentTimeMillis() + ".jpg", ""))
                .compose(new ModelConverter<>())
                .subscribe(s -> onScanResult(s), e -> showErrorAndRestart(e), Functions.EMPTY_ACTION,
                        FlowableInternalHelper.RequestMax.INSTANCE);
    }

    private void showErrorAndRestart(Throwable e) {
        Toast.makeText(
                requireActivity(), getString(R.string.result_fail),
                Toast.LENGTH_SHORT
        )
                .show();
        startPreview();
    }

    /**
     * When the path is empty or LazyFactory reports the activity unavailable, a toast is shown and
     * the preview restarts. When it is available, the path goes to resultCallback and the method
     * returns without restarting, even when no callback is set.
     */
    private void onScanResult(String s) {
        if (TextUtils.isEmpty(s)) {
            Toast.makeText(
                    getActivity(), getString(R.string.result_fail),
                    Toast.LENGTH_SHORT
            ).show();
        } else {
            if (LazyFactory.isAvailable(requireActivity())) {
                Function1<? super String, Unit> handler = resultCallback;
                if (handler == null) {
                    return;
                }
                handler.invoke(s);
                return;
            } else {
                String str = getResources().getString(R.string.album_has_close_tips);
                AppUtils2.showToast(str);
            }
        }
        startPreview();
    }


    /**
     * Turn off flash
     *
     * @param camera target camera
     */
    public final void turnOffFlash(Camera camera) {
        try {
            Camera.Parameters parameters = safeGetParameters(camera);
            if (parameters == null) {
                return;
            }
            List<String> flashModes = parameters.getSupportedFlashModes();
            String flashMode = parameters.getFlashMode();
            // Leaves the flash unchanged when the camera does not list FLASH_MODE_OFF.
            if (!flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                return;
            }
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
            LogHelper.log(" flashMode = " + flashMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void turnOnFlash(Camera camera) {
        try {
            Camera.Parameters parameters = safeGetParameters(camera);
            if (parameters == null) {
                return;
            }
            List<String> flashModes = parameters.getSupportedFlashModes();
            String flashMode = parameters.getFlashMode();
            if (!flashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
                return;
            }
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
            camera.setParameters(parameters);
            LogHelper.log(" flashMode = " + flashMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setupParameters(Camera camera) {
        Camera.Parameters parameters = safeGetParameters(camera);
        if (parameters == null) {
            return;
        }
        /*设置聚焦模式*/
        if (parameters.getSupportedFocusModes()
                .contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        //获取支持的预览宽高比
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        // Both sizes are chosen against the same portrait target, the screen width by its 4:3
        // height.
        Camera.Size previewSize = findBestSize(
                previewSizes, screenWidth,
                screenHeight - heightDiff
        );
        //获取支持的拍照尺寸
        List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
        Camera.Size pictureSize = findBestSize(
                pictureSizes, screenWidth,
                screenHeight - heightDiff
        );
        //设置预览/图片 尺寸
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        parameters.setPictureSize(pictureSize.width, pictureSize.height);
        camera.setParameters(parameters);
        // Camera sizes are landscape, so the portrait height is the width scaled by width over
        // height of the picture size. For example, a screen width of 1080 and a 1920x1080 picture
        // give 1080 * 1920 / 1080 = 1920. Multiplying before dividing keeps integer division from
        // cutting the ratio to 1.
        previewHeight = screenWidth * pictureSize.width / pictureSize.height;
        //调整SurfaceView尺寸
        FrameLayout.LayoutParams surfaceLp = new FrameLayout.LayoutParams(
                screenWidth,
                screenWidth * pictureSize.width / pictureSize.height
        );
        // The surface keeps the picture's aspect ratio and is centred, so the view shows the same
        // framing as the captured photo.
        surfaceLp.gravity = Gravity.CENTER;
        if (surfaceView != null) {
            surfaceView.setLayoutParams(surfaceLp);
        }
        if (sizeChangedCallback != null) {
            sizeChangedCallback.invoke(previewHeight);
        }
    }

    public final void releaseCamera() {
        //释放摄像机对象
        if (camera != null) {
            // The frame callback is removed before stopping, so no callback reaches a released
            // camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Set to null so that startPreview and switchCamera open a new camera next time.
            camera = null;
            System.gc();
        }
    }

    /**
     * 检测安全的获取相机参数
     *
     * @param camera target camera
     */
    public final Camera.Parameters safeGetParameters(Camera camera) {
        if (camera == null) {
            return null;
        }
        Camera.Parameters parameters = null;
        try {
            // getParameters can throw on a camera in a bad state; callers treat the null result as
            // a signal to return early.
            parameters = camera.getParameters();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parameters;
    }

    /**
     * Picks the size closest to the target height among sizes matching the target
     * aspect ratio; if none matches, the size closest to the target height.
     */
    public final Camera.Size findBestSize(
            List<? extends Camera.Size> sizes, int width, int height
    ) {
        // The target is portrait (height over width) while the sizes are landscape (width over
        // height), so the two ratios are compared directly. For example, a target of 1080 by 1440
        // gives 1.333, which matches a 1440x1080 size but not 1920x1080, whose ratio is 1.778.
        double targetRatio = ((double) height / width);
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        int targetHeight = height;
        final double ASPECT_TOLERANCE = 0.1;
        //遍历Sizes寻找最优值
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) {
                continue;
            }
            // Compares the size's short side with the target height; with a target of 1440,
            // 1440x1080 (diff 360) beats 4000x3000 (diff 1560). With a strict less-than, the first
            // of two equal sizes wins.
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }
        // No size is within 0.1 of the ratio, so the search repeats on height alone; an empty list
        // returns null.
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return optimalSize;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_camera2, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Releasing here covers the case where the fragment is destroyed without a
            // surfaceDestroyed call.
            releaseCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each of these lifecycle overrides calls super first and then reports the event to
     * FragmentTrackHelper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        surfaceView = view.findViewById(R.id.surface_view);
        surfaceHolder = surfaceView == null ? null : surfaceView.getHolder();
        if (surfaceHolder != null) {
            // Ties the camera's lifetime to the surface: the camera opens when the surface exists
            // and is released when it goes away.
            surfaceHolder.addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    startPreview();
                }

                // Left empty because sizes are set from the screen metrics in setupParameters, not
                // from changes to the surface.
                @Override
                public void surfaceChanged(
                        SurfaceHolder holder, int format, int width, int height
                ) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    releaseCamera();
                }
            });
        }
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // For example, a 1080x2340 screen gives 2340 - 1440 = 900, so the target height becomes
        // 1440.
        heightDiff = screenHeight - screenWidth * 4 / 3;
        flashMode = CacheUtils.getInt("CAMERA_LIGHT_MODE", 0);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
