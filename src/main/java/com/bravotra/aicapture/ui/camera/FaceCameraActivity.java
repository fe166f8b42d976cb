/*
 * Runs a photo capture screen on the legacy android.hardware.Camera API. It opens one lens, sizes
 * and starts a preview on a SurfaceView, toggles the torch, flips between lens ids 0 and 1, and
 * takes a JPEG shot that the view model saves; it can also send an album image to
 * CameraPreviewActivity. The CameraViewCallback methods are its entry points, called through the
 * navigator set on the view model: one flips lenses, one toggles the torch, one goes back, one
 * shoots and one opens the album. The shared camera handle must be opened before startPreview and
 * released before a lens flip or pause, because openCamera does nothing while a handle is held.
 * configureCamera stores previewHeight for the capture callback, and torchEnabled keeps the torch
 * choice across releases so it can be reapplied.
 */
package com.bravotra.aicapture.ui.camera;

import app.common.base.core.util.AppUtils2;
import app.common.base.core.util.LogHelper;
import app.main.ui.databinding.CameraBinding;
import app.photo.core.ui.camera.CameraViewCallback;
import app.photo.core.ui.camera.FaceCameraErrorConsumer;
import app.photo.core.ui.camera.FaceCameraPathConsumer;
import app.photo.core.util.CameraHelper;
import client.lib.base.common.util.network.NetworkUtils;
import app.image.loader.ImageLoader;
import app.util.text.TextHelper;

import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bravotra.aicapture.base.ui.BaseActivity;

import java.io.IOException;
import java.util.List;

@SuppressWarnings("deprecation")
public class FaceCameraActivity extends BaseActivity<CameraBinding, CameraViewModel> implements SurfaceHolder.Callback, CameraViewCallback {
    

    public Camera camera;
    public SurfaceHolder surfaceHolder;
    public int screenWidth, screenHeight, previewHeight;
    /**
     * flashMode is 0 for torch off and 1 for torch on. cameraFacing is passed straight to
     * Camera.open as a camera id, and starts at the back lens value 0.
     */
    public int flashMode = 0,cameraFacing  = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * torchEnabled outlives any single camera handle, so onResume and lens flips can restore the
     * torch on a newly opened camera.
     */
    public boolean capturing = false,torchEnabled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils2.trackPage("手机拍照", "");
        
        // 获取状态栏高度并设置遮罩层高度
        ViewGroup.LayoutParams params = binding.shutterOverlay.getLayoutParams();
        // The status bar height is looked up through the system "status_bar_height" dimen, and the
        // overlay is sized to cover exactly that strip.
        int statusHeight =getResources().getDimensionPixelSize(getResources().getIdentifier("status_bar_height", "dimen",  "android"));
        params.height = statusHeight;
        binding.shutterOverlay.setLayoutParams(params);
        
        surfaceHolder = binding.previewSurface.getHolder();
        // Registering here means surfaceCreated starts the preview and surfaceDestroyed releases
        // the camera as the surface comes and goes.
        surfaceHolder.addCallback(this);
        viewModel.setNavigator(this);
        
        // 获取屏幕尺寸参数
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Screen width and height feed the preview size target in configureCamera and the capture
        // height in onCaptureSuccess.
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        
    }
    
    
    @Override
    public int getBindingVariable() {
        return 6;
    }

    @Override
    public int getLayoutId() {
        return 2131492900;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause releases the camera, so it is reopened and previewed here. The torch is then set
        // from torchEnabled because a new handle starts with its own flash setting. If opening
        // failed, the torch helpers get null parameters and show the error toast.
        openCamera();
        startPreview();
        if (torchEnabled) {
            enableTorch(camera);
        } else {
            disableTorch(camera);
        }
    }

    @Override
    public void onSaveComplete() {

    }

    /**
     * 切换前后摄像头
     */
    @Override
    public void onCaptureFailed(){
        AppUtils2.trackEvent(
                "",
                "模糊变高清",
                "",
                "",
                "翻转"

        );
        // The release must come first, since openCamera only opens when camera is null.
        releaseCamera();
        // Alternates the id: (0 + 1) % 2 = 1 (front), then (1 + 1) % 2 = 0 (back).
        cameraFacing = (cameraFacing + 1) % 2;

        openCamera();
        startPreview();
        binding.switchIcon.setVisibility(cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT ? View.GONE : View.VISIBLE);
        // torchEnabled is left as it is on the front lens, so flipping back to the rear lens turns
        // the torch on again.
        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT || !torchEnabled) {
            disableTorch(camera);  // 前置摄像头关闭闪光灯
        } else {  // 后置摄像头且闪光灯已开启
            enableTorch(camera);  // 保持闪光灯开启
        }
    }

    /**
     * 开关灯
     */
    @Override
    public void onCameraStop() {
        AppUtils2.trackEvent(
                "",
                "模糊变高清",
                "",
                "",
                "闪光灯"

        );
        if (camera != null) {
            // 前置摄像头直接提示不支持
            if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                AppUtils2.showToast(getString(2131755680));
                return;
            }
            try {
                // Each call moves 0 to 1 (torch on) or 1 to 0 (torch off), keeping torchEnabled in
                // step with flashMode and updating the icon to match.
                switch (flashMode) {
                    case 0: {
                        flashMode = 1;
                        torchEnabled = true;
                        enableTorch(camera);
                        // 切换为闪光灯开启图标
                        ImageLoader.with(this)
                                .load(2131624027)
                                .into( binding.switchIcon);
                        break;
                    }
                    case 1: {
                        flashMode = 0;
                        torchEnabled = false;
                        disableTorch(camera);
                        // 切换为闪光灯关闭图标
                        ImageLoader.with(this)
                                .load(2131624012)
                                .into( binding.switchIcon);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils2.showToast(getString(2131755697));
            }
        }
    }

    @Override
    public void onCameraStart() {
        AppUtils2.trackEvent(
                "",
                "模糊变高清",
                "",
                "",
                "返回"

        );
        onBackPressed();
    }


    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        // startPreview does not reopen an open camera, so calling it here once the surface exists
        // reconfigures the current handle and attaches the display.
        startPreview();
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        releaseCamera();
    }


    /**
     * 打开相机
     */
    public final void openCamera() {
        // When Camera.open throws, camera stays null, and every caller checks for null before
        // using it.
        if (camera == null) {
            try {
                camera = Camera.open(cameraFacing);
            } catch (RuntimeException e) {
                e.printStackTrace();
                camera = null;
            }
        }
    }

    /**
     * 释放相机
     */
    public final void releaseCamera() {
        if (camera != null) {
            // The preview callback is cleared and the preview stopped before release, and the
            // field is nulled so the next openCamera opens a fresh handle.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
            System.gc(); // 建议垃圾回收
        }
    }


    /**
     * 开始预览
     */
    public final void startPreview() {
        // Only IOException from setPreviewDisplay is caught. A RuntimeException from
        // setParameters propagates.
        try {
            // 防御性编程：确保相机已打开
            if (camera == null) {
                // Opening can still fail here, which is why camera is checked again on the next
                // line.
                openCamera();
            }
            
            if (camera != null) {
                // 配置相机参数
                configureCamera(camera);
                
                // 设置预览显示
                camera.setPreviewDisplay(surfaceHolder);
                
                // 设置相机方向
                CameraHelper.getInstance().setCameraDisplayOrientation(this, cameraFacing, camera);
                
                // 开始预览
                camera.startPreview();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to open camera.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 配置相机参数
     */
    public final void configureCamera(Camera camera) {
        // 安全获取参数
        Camera.Parameters parameters = safeGetParameters(camera);
        if (parameters == null) return;

        // 设置自动对焦
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }

        // 获取最佳预览尺寸
        int targetHeight = screenHeight - (screenHeight - (screenWidth*16/9));

        // The target height is screenWidth*16/9 in integer math; for a 1080-pixel-wide screen that
        // is 17280/9 = 1920. Both size searches aim at that height.
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        Camera.Size bestPreviewSize = findBestSize(previewSizes, screenWidth, targetHeight);

        List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
        Camera.Size bestPictureSize = findBestSize(pictureSizes, screenWidth, targetHeight);

        // findBestSize returns null only for an empty list, so both supported lists must hold at
        // least one size for these two calls to work.
        parameters.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);
        parameters.setPictureSize(bestPictureSize.width, bestPictureSize.height);

        // 按摄像头和闪光灯状态设置图标
        (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT 
            ? ImageLoader.with(this).load(2131624012)
            : (flashMode == 0 
                ? ImageLoader.with(this).load(2131624012)
                : ImageLoader.with(this).load(2131624027)))
            .into( binding.switchIcon);

        // 设置参数
        camera.setParameters(parameters);

        // 设置预览布局参数（保持与拍照尺寸同比例）
        previewHeight = (screenWidth * bestPictureSize.width) / bestPictureSize.height;
        // Supported sizes are landscape, so the picture width and height are swapped to get a
        // portrait height. For example, 1080 * 3840 / 2160 = 1920. The surface is then centred at
        // that height.
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(screenWidth, previewHeight);
        frameParams.gravity = Gravity.CENTER;
        binding.previewSurface.setLayoutParams(frameParams);
    }

    /**
     * Returns null for a null camera or for any exception from getParameters, so callers only need
     * a null check.
     */
    public final Camera.Parameters safeGetParameters(Camera camera) {
        if (camera == null) return null;
        try {
            return camera.getParameters();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * targetRatio is height over width of the portrait target, compared with width over height of
     * each landscape size. For a 1080x1920 target the ratio is 1.778. 1280x720, 1920x1080 and
     * 3840x2160 all match it, with height gaps of 1200, 840 and 240, so 3840x2160 wins.
     */
    public static Camera.Size findBestSize(List<Camera.Size> sizes, int screenWidth, int screenHeight) {
        double targetRatio = (double) screenHeight / screenWidth;
        Camera.Size best = null;
        double minHeightDiff = Double.MAX_VALUE;
        final double RATIO_THRESHOLD = 0.1; // 可调整的比例阈值

        // 遍历所有可用尺寸
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;

            // 比例接近时选择高度最接近的
            if (Math.abs(ratio - targetRatio) <= RATIO_THRESHOLD) {
                // The strict comparison keeps the first size listed when two sizes have the same
                // height gap.
                if (Math.abs(size.height - screenHeight) < minHeightDiff) {
                    minHeightDiff = Math.abs(size.height - screenHeight);
                    best = size;
                }
            }
        }

        // 如果没有符合比例的，选择最接近的
        if (best == null) {
            // This pass runs only when no size matched the ratio. In that case minHeightDiff is
            // still Double.MAX_VALUE, so the first size is always taken before closer heights
            // replace it.
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - screenHeight) < minHeightDiff) {
                    minHeightDiff = Math.abs(size.height - screenHeight);
                    best = size;
                }
            }
        }

        return best;
    }

    @Override
    public void onCaptureSuccess() {

        // The controls are turned off before anything else, so a second tap cannot start another
        // shot while this one is set up.
        setButtonsEnabled(false);

        AppUtils2.trackEvent(
                "",
                "模糊变高清",
                "",
                "",
                "拍摄"

        );

        try {
            // getParameters is called only as a liveness check. Any failure, including from
            // takePicture, is caught and logged, and the controls are turned on again.
            if (camera != null && camera.getParameters() != null && !capturing) {
                // capturing guards against overlapping takePicture calls; the save result
                // consumers clear it.
                capturing = true;
                // The third takePicture argument is the JPEG callback, so data holds the
                // compressed image bytes.
                camera.takePicture(null, null, (data, camera) -> {
                    // The saved height is capped by the screen space below the top bar. For
                    // example, with a 2340 screen and a 160 bar, min(2180, 1920) gives 1920.
                    int actualCaptureHeight = Math.min(
                            screenHeight - getBinding().topBar.getMeasuredHeight(), // 可用屏幕高度
                            previewHeight // 预览高度
                    );

                    getViewModel().savePic(getAppCompatActivity(), cameraFacing, data, screenWidth, previewHeight, actualCaptureHeight,  new FaceCameraPathConsumer(this), new FaceCameraErrorConsumer(this));
                });
            } else if (!capturing) {
                // Only when no capture is in flight are the controls turned back on. While
                // capturing is true they stay off until the save consumers finish.
                setButtonsEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The flag is cleared here because a thrown takePicture never reaches the save
            // consumers that would otherwise reset it.
            capturing = false;
            setButtonsEnabled(true);
        }
    }

    /**
     * The shot, album, flash and switch controls are turned off while a shot is being saved; the
     * save result consumers turn them on again.
     */
    public void setButtonsEnabled(boolean enabled) {
        binding.captureIcon.setEnabled(enabled);
        binding.galleryIcon.setEnabled(enabled);
        binding.flashIcon.setEnabled(enabled);
        binding.switchIcon.setEnabled(enabled);
    }

    /**
     * 开启闪光灯
     */
    public void enableTorch(Camera camera) {
        try {
            // 安全获取参数对象
            Camera.Parameters parameters = safeGetParameters(camera);

            // 空指针防御
            if (parameters == null) {
                AppUtils2.showToast(getString(2131755697));
                return;
            }

            // 参数支持性检查
            List<String> supportedModes = parameters.getSupportedFlashModes();

            // 状态校验
            if (!Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode())
                    && supportedModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {

                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);

            }
        } catch (Exception e) {
            AppUtils2.showToast(getString(2131755697));
        }
    }

    /**
     * 关闭闪光灯
     */
    public void disableTorch(Camera camera) {
        try {
            Camera.Parameters parameters = safeGetParameters(camera);

            if (parameters == null) {
                AppUtils2.showToast(getString(2131755697));
                return;
            }

            List<String> supportedModes = parameters.getSupportedFlashModes();
            String currentMode = parameters.getFlashMode();

            // 当前非关闭状态且支持关闭模式时执行
            if (currentMode != null
                    && !Camera.Parameters.FLASH_MODE_OFF.equals(currentMode)
                    && supportedModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {

                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
            }
        } catch (Exception e) {
            AppUtils2.showToast(getString(2131755697));
        }
    }


    // 从相册选取照片
    @Override
    public void onRetake() {
        AppUtils2.trackEvent(
                "",
                "手机拍照",
                "",
                "",
                "相册"

        );
        // Request code 100 is the one onActivityResult matches to handle the picked image.
        AppUtils2.openAlbum(this, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick usually returns no Intent, and in that case nothing happens.
        if (null != data) {
            if (requestCode == 100) {
                Uri currentUri = data.getData();
                // The content Uri is resolved to a file path. An empty or null result stops here
                // with a toast.
                String path = AppUtils2.getPath(this, currentUri);

                if(TextUtils.isEmpty(path)){
                    AppUtils2.showToast("选择图片失败");
                    return;
                }

                // The network is checked only after a path is resolved, so an offline user still
                // sees the album picker first.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    AppUtils2.showToast(getResources().getString(2131755629));
                    return;
                }

                // Only a path whose file exists is forwarded, under the "imagePath" extra, to
                // CameraPreviewActivity.
                if (TextHelper.fileExists(path)) {
                    LogHelper.d("camera path = " + path);
                    Intent intent = new Intent(this, CameraPreviewActivity.class);
                    intent.putExtra("imagePath", path);
                    startActivity(intent);
                } else {
                    AppUtils2.showToast("照片已损坏");
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing on pause frees the camera for other apps, and onResume opens it again.
        releaseCamera();
    }

}
