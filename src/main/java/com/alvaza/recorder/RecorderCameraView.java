/*
 * Shows the camera preview through an OpenGL surface renderer and drives recording, still shots
 * and overlay effects on top of it. A private handler thread runs the camera work in message
 * order. The renderer's feature-applied callback posts message 1, which marks the view ready and
 * queues message 2 to open the camera. While drawing is not switched off through finishing, each
 * camera frame then posts message 4 to render through the preview helper. Messages 3 and 8 swap or
 * close the camera, and recording starts audio at once or waits for the next camera open. Shot
 * requests are armed under lock, wait for focus when asked, take their bitmap from the renderer's
 * bitmap callback and are processed on a pool thread.
 */
package com.alvaza.recorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.SurfaceHolder;

import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.internal.editor.SurfaceRenderer;
import com.alvaza.internal.editor.utils.EditorLog;
import com.alvaza.internal.view.GL2ViewBase;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.BlendEffectObject;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.ExtraDrawFrame;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Particle;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.internal.ExtraDrawBridge;
import com.alvaza.recorder.api.AutoFocusCallback;
import com.alvaza.recorder.api.ICameraZoomHandler;
import com.alvaza.recorder.api.IRecorderTextureCallBackEx;
import com.alvaza.recorder.api.RecorderAEFragmentCtrl;
import com.alvaza.recorder.api.RecorderBlendEffectCtrl;
import com.alvaza.recorder.api.RecorderExtraDrawFrameListener;
import com.alvaza.recorder.api.RecorderFilterEffectCtrl;
import com.alvaza.recorder.api.RecorderMediaObjectCtrl;
import com.alvaza.recorder.api.RecorderParticleEffectCtrl;
import com.alvaza.recorder.api.ShotPictureCallBack;
import com.alvaza.recorder.modal.CameraMedia;
import com.alvaza.recorder.modal.FilterController;
import com.alvaza.recorder.modal.VideoConfig2;
import com.alvaza.recorder.utils.CameraUtils;
import com.alvaza.recorder.utils.FocusUtils;
import com.alvaza.recorder.RecorderUtils.RecorderLog;
import com.alvaza.utils.MiscUtils;
import com.alvaza.utils.internal.NativeLibLoader;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Recorder的主要类。用于显示画面。初始化最大分辨率为1280（宽和高都不能超过此值）
 */
public class RecorderCameraView extends GL2ViewBase implements Camera.PreviewCallback, Handler.Callback, PcmAudioRecorder.AudioDataListener {
    private static final String TAG = "RecorderCore(Preview)";
    /**
     * Guards pendingShot and shotRequested, which are shared by takeShot, takeShotToFile,
     * flagShotReady and the renderer's prepareFrame and onBitmap callbacks.
     */
    public final Object lock = new Object();
    /**
     * Set by openCamera and cleared by releaseCamera. While it is null, focus, setTorch,
     * getCameraParameters and onPreviewFrame skip their camera work.
     */
    public Camera camera;
    public Camera.CameraInfo cameraInfo;
    /**
     * Created in init, so it stays null when the view runs in edit mode; release sets it back to
     * null.
     */
    public SurfaceRenderer renderer;
    /**
     * Fetched from the preview helper each time the renderer applies its feature. openCamera hands
     * it to the camera as the preview target, and the feature listener reads its transform matrix.
     */
    public SurfaceTexture previewTexture;
    public final RecorderPreviewUtil previewUtil;
    /**
     * Passed to Camera.open. A switch advances it modulo getCameraCount, so with two cameras it
     * cycles 0, 1, 0.
     */
    public int cameraId;
    public Recorder recorder;
    /**
     * Computed on each open. It feeds previewUtil.setupCamera, the focus-area mapping and the
     * degress value (orientation plus 180) handed to the extra draw-frame listener.
     */
    public int cameraOrientation;
    /**
     * True from a successful startPreview in openCamera until releaseCamera. releaseCamera does
     * nothing while it is false.
     */
    public boolean previewActive;
    /**
     * Set by message 1 when the renderer reported success, and cleared by onFeatureStart. Effect,
     * shot-filter and recording entry points return null or false while it is false.
     */
    public boolean ready;
    public HandlerThread handlerThread;
    /**
     * Bound to handlerThread's looper. Camera opening, closing and frame drawing are queued here,
     * so they run one at a time on that thread in the order they were posted.
     */
    public final Handler handler;
    public boolean torchOn;
    /**
     * Set when the renderer becomes ready, so the next successful openCamera reports prepared, or
     * the license failure. It is then cleared, so later opens such as camera switches do not
     * report again.
     */
    public boolean needsAuthReport;
    /**
     * Milliseconds to wait before drawing after a preview frame. Effect adders set it to 100, and
     * each draw (message 4) resets it to 0, so only the first frame after adding an effect waits.
     */
    public int frameDelay;
    /**
     * While true, preview frames no longer schedule draws. startRecording sets it from its
     * finishPreview argument, and the effect adders clear it.
     */
    public boolean finishing;
    public int displayRotation;
    public PcmAudioRecorder audioRecorder;
    /**
     * Marks a startRecord that arrived before the camera was previewing. openCamera then calls
     * startAudioRecording, which clears it.
     */
    public boolean audioPending;
    public CameraMedia cameraMedia;
    public ICameraZoomHandler zoomHandler;
    public ShotRequest pendingShot;
    /**
     * Rejects a second switchCamera while one is in flight. It is volatile because the caller
     * thread sets it and openCamera clears it on the handler thread.
     */
    public volatile boolean switchingCamera;
    /**
     * True from takeShot or takeShotToFile until processShot finishes, so new shot requests are
     * refused meanwhile.
     */
    public boolean shotRequested;

    /**
     * Builds the renderer outside edit mode, starts the private handler thread, and creates the
     * native recorder unless simulated recording is configured. previewUtil is built last because
     * it takes the renderer, the recorder and the handler.
     */
    public RecorderCameraView(Context context) {
        super(context);
        if (!isInEditMode())
            init(false, 0, 8);
        handlerThread = new HandlerThread("RecorderPThread-" + hashCode());
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), this);
        // With simulated recording the recorder stays null, and start, stop and progress then go
        // through the preview helper and RecorderManager instead.
        if (!getSettings().isEnableSimulateRecord()) {
            recorder = new Recorder(RecorderManager.getInstance().getRecordMode());
            recorder.setListener(new Recorder.Listener() {
                // On every recorder status report, PCM capture is stopped and dropped, so the next
                // startAudioRecording builds a fresh capture object.
                @Override
                public void onStatus(int state, String errorInfo) {
                    if (audioRecorder != null) {
                        audioRecorder.stopRecording();
                        audioRecorder = null;
                    }
                }
            });
        }
        previewUtil = new RecorderPreviewUtil(getContext(), renderer, recorder, handler);
    }

    public void init(boolean translucent, int depthSize, int stencilSize) {
        // Throws when the native library is not loaded, so construction fails outside edit mode in
        // that case.
        if (!NativeLibLoader.isInitialized()) {
            throw new IllegalStateException("RecorderCore not initialized!");
        }
        setEGLContextClientVersion(3);
        initialize(translucent, depthSize, stencilSize);
        renderer = new SurfaceRenderer(this);
        // Maps the configured fit mode as IGNORE to 0, KEEP to 1 and KEEP_EXPANDING to 2. Any
        // other value leaves the renderer's own default.
        AspectRatioFitMode fitMode = getSettings().getAspectRatioFitMode();
        if (fitMode == AspectRatioFitMode.IGNORE_ASPECTRATIO) {
            renderer.setFitMode(0);
        } else if (fitMode == AspectRatioFitMode.KEEP_ASPECTRATIO) {
            renderer.setFitMode(1);
        } else if (fitMode == AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING) {
            renderer.setFitMode(2);
        }
        renderer.setAspectRatio(getSettings().getVideoConfiguration().getAspectRatio());
        updateRendererSize();
        renderer.setFrameListener(new SurfaceRenderer.FrameListener() {
            // Runs once the renderer has its GL surface ready. The result is 1 when the preview
            // helper has a texture and -6 when it does not. Only on success does the real recorder
            // receive the renderer and the current EGL context for its transmit path. Message 1
            // then carries the result to the handler thread.
            @Override
            public void onFeatureApplied(SurfaceRenderer surfaceRenderer) {
                previewTexture = previewUtil.getSurfaceTexture();
                int result;
                if (previewTexture == null) {
                    result = -6;
                } else {
                    result = 1;
                }
                if (result == 1 && !getSettings().isEnableSimulateRecord() && recorder != null) {
                    recorder.configure(surfaceRenderer);
                    // eglGetCurrentContext is read here, inside the renderer callback, which is
                    // where the renderer's context is current.
                    recorder.initTransmit(EGL14.eglGetCurrentContext());
                }
                handler.obtainMessage(1, result, 0).sendToTarget();
            }

            // Clearing ready lets the following message 1 choose the camera and schedule the open
            // again after the surface is rebuilt; a message 1 that sees ready already set returns
            // at once.
            @Override
            public void onFeatureStart(SurfaceRenderer surfaceRenderer, int width, int height) {
                ready = false;
                needsAuthReport = false;
                previewUtil.setViewSize(width, height);
                LogUtil.i(TAG, String.format("onInitializing size:(%d,%d)", width, height));
            }

            // The extra draw-frame listener takes precedence; the extended texture callback is
            // told a frame ended only when that listener is not set.
            @Override
            public void onFrameRendered(SurfaceRenderer surfaceRenderer, long timestamp) {
                if (RecorderManager.getInstance().getDrawFrameListener() instanceof RecorderExtraDrawFrameListener) {
                    ((RecorderExtraDrawFrameListener) RecorderManager.getInstance().getDrawFrameListener()).onDrawFrameEnd();
                } else if (RecorderManager.getInstance().getTextureCallBack() instanceof IRecorderTextureCallBackEx) {
                    ((IRecorderTextureCallBackEx) RecorderManager.getInstance().getTextureCallBack()).onDrawFrameEnd();
                }
            }

            // Detaches the frame-available listener first, so the destroyed renderer gets no more
            // texture frames, then tells the listener and tears down the recorder's transmit path.
            @Override
            public void onDestroyed(SurfaceRenderer surfaceRenderer) {
                if (previewTexture != null) {
                    previewTexture.setOnFrameAvailableListener(null);
                }
                if (RecorderManager.getInstance().getDrawFrameListener() instanceof RecorderExtraDrawFrameListener) {
                    ((RecorderExtraDrawFrameListener) RecorderManager.getInstance().getDrawFrameListener()).onDestroyed();
                }
                if (!getSettings().isEnableSimulateRecord() && recorder != null) {
                    recorder.uninitializeTransmit();
                }
            }

            // Returns 1 when a shot is armed and either needs no focus or has finished focusing,
            // the same condition onBitmap checks before accepting a bitmap. Otherwise it signals
            // the start of a frame to the extra draw-frame listener and returns 0.
            @Override
            public int prepareFrame(SurfaceRenderer surfaceRenderer) {
                synchronized (lock) {
                    if (pendingShot != null && (!pendingShot.needsFocus || pendingShot.focusDone)) {
                        return 1;
                    }
                }
                if (RecorderManager.getInstance().getDrawFrameListener() instanceof RecorderExtraDrawFrameListener) {
                    ((RecorderExtraDrawFrameListener) RecorderManager.getInstance().getDrawFrameListener()).onDrawFrameBegin();
                }
                return 0;
            }
        });
        renderer.setMessageListener(new SurfaceRenderer.MessageListener() {
            // Forwards every renderer message unchanged to RecorderManager.notifyInfo.
            @Override
            public void onMessage(SurfaceRenderer surfaceRenderer, int what, int extra, Object obj) {
                RecorderManager.getInstance().notifyInfo(what, extra, obj);
            }
        });
        renderer.setFeatureListener(new SurfaceRenderer.FeatureListener() {
            // Created on first use and reused for every frame; its bridge keeps the renderer that
            // created it.
            public ExtraDrawFrame frame;
            public float[] matrix = new float[16];

            // Lets an external listener process the camera texture. The extra draw-frame listener
            // wins over the plain texture callback, and with neither set the method returns 0.
            @Override
            public long onFeature(SurfaceRenderer surfaceRenderer, int textureId, int flags, Object extra) {
                if (RecorderManager.getInstance().getDrawFrameListener() != null) {
                    if (this.frame == null) {
                        this.frame = new ExtraDrawFrame();
                        this.frame.internalObj = new ExtraDrawBridge(surfaceRenderer);
                    }
                    previewTexture.getTransformMatrix(matrix);
                    ExtraDrawFrame frame = this.frame;
                    frame.textureId = textureId;
                    frame.width = getSettings().getPreviewWidth();
                    frame.height = getSettings().getPreviewHeight();
                    // The angle is not wrapped, so an orientation of 90 gives 270 and 270 gives
                    // 450.
                    frame.degress = cameraOrientation + 180;
                    frame.flags = flags;
                    long result = RecorderManager.getInstance().getDrawFrameListener()
                            .onDrawFrame(frame, previewUtil.getTimestamp(), null);
                    // A positive result that differs from the input texture means the listener
                    // drew into another texture. glFinish waits for that GL work to complete
                    // before the result is returned to the renderer.
                    if (result > 0L && result != textureId) {
                        GLES20.glFinish();
                    }
                    return result;
                }
                if (RecorderManager.getInstance().getTextureCallBack() != null) {
                    previewTexture.getTransformMatrix(matrix);
                    int result = RecorderManager.getInstance().getTextureCallBack().onDrawFrame(textureId, matrix, flags);
                    if (result > 0 && result != textureId) {
                        GLES20.glFinish();
                    }
                    return result;
                }
                return 0L;
            }
        });
        renderer.setBitmapListener(new SurfaceRenderer.BitmapListener() {
            // Checks the same shot condition as prepareFrame, under lock, before the bitmap is
            // handed on.
            @Override
            public void onBitmap(SurfaceRenderer surfaceRenderer, Bitmap bitmap) {
                synchronized (lock) {
                    if (pendingShot != null && (!pendingShot.needsFocus || pendingShot.focusDone)) {
                        RecorderCameraView.this.submitShotBitmap(bitmap);
                    }
                }
            }
        });
        // Registered last, after every listener is in place.
        setRenderCallback(renderer);
    }

    /**
     * Applies frame rate, focus mode, recording hint, white balance, front-camera spot metering,
     * zoom, torch, stabilization and exposure compensation. Any exception is logged and reported
     * as false.
     */
    @SuppressLint("NewApi")
    private  boolean applyCameraParameters() {
        if (camera == null) {
            EditorLog.w(TAG, "The Camera is closed the time!");
            return false;
        }
        try {
            Camera.Parameters param = camera.getParameters();
            //set frame rate ;set value is 1000*fps
            CameraUtils.applyFrameRate(param, getSettings().getPreviewFrameRate() * 1000);
            List<String> focusModes = param.getSupportedFocusModes();
            // Continuous video focus is preferred, then auto; when neither is supported the camera
            // keeps its current focus mode.
            if (CameraUtils.isSupported(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO, focusModes)) {
                param.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            } else if (CameraUtils.isSupported(Camera.Parameters.FOCUS_MODE_AUTO, focusModes)) {
                param.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            param.setRecordingHint(RecorderManager.getInstance().getConfig().isEnableRecordingHint());
            param.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
            // The vendor key is set only when the camera lists spot metering among its
            // auto-exposure values.
            if (isFrontFacing()) {
                final String spotMeteringKey = "auto-exposure-values";
                final String spotMeteringMode = "spot-metering";
                String autoExposureValues = param.get(spotMeteringKey);
                if (autoExposureValues != null && autoExposureValues.contains(spotMeteringMode)) {
                    param.set("auto-exposure", spotMeteringMode);
                }
            }
            // Zoom is restored from the zoom handler only when one is set and the camera supports
            // zoom.
            if (param.isZoomSupported() && zoomHandler != null) {
                param.setZoom(zoomHandler.getZoomValue());
            }
            // When torch mode is unsupported the flash mode is left untouched.
            if (CameraUtils.isSupported(Camera.Parameters.FLASH_MODE_TORCH, param.getSupportedFlashModes())) {
                param.setFlashMode(torchOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            }
            if (getSettings().isToggleVideoStabilization()) {
                param.setVideoStabilization(true);
            }
            CameraUtils.applyExposureCompensation(camera, getSettings().getExposureCompensation());
            camera.setParameters(param);
            return true;
        } catch (Exception e) {
            RecorderLog.e("setCameraParameters->" + e.getMessage() + "..");
            return false;
        }
    }

    // Starts the camera once the view is ready; mode 3 only keeps drawing frames
    private void scheduleCameraStart() {
        // Nothing happens until message 1 has set ready.
        if (ready) {
            if (RecorderManager.getInstance().getRecordMode() == 3) {
                handler.sendEmptyMessage(4);
            } else {
                // Dropping any queued open first leaves only one open message waiting.
                handler.removeMessages(2);
                handler.obtainMessage(2).sendToTarget();
            }
        }
    }

    /**
     * Stops an active recording, purges every queued message and callback, and then queues a fresh
     * close. That order keeps the close from being purged, so the camera is still released on the
     * handler thread.
     */
    private synchronized void stopAll() {
        if (isRecording()) {
            stopRecording();
        }
        handler.removeCallbacksAndMessages(null);
        resetFrameLoop();
    }

    /**
     * Drops pending draws and any earlier close, then queues a single close (message 8).
     */
    private void resetFrameLoop() {
        handler.removeMessages(4);
        handler.removeMessages(8);
        handler.obtainMessage(8).sendToTarget();
    }

    /**
     * Acts only when preview is active and a camera is held. It stops preview, detaches the
     * texture and both preview callbacks, then releases and clears the camera.
     */
    private synchronized void releaseCamera() {
        if (previewActive && camera != null) {
            camera.stopPreview();
            try {
                camera.setPreviewTexture(null);
            } catch (IOException e) {
            }
            camera.setPreviewCallback(null);
            camera.setPreviewCallbackWithBuffer(null);
            previewActive = false;
            camera.release();
            camera = null;
        }
    }

    /**
     * Caps the renderer's size at the smallest of the configured max video size, the screen's
     * larger dimension and 1280. For example, max video 1920 on a 1080x2340 screen gives min(1920,
     * min(2340, 1280)) = 1280, and a max of 720 gives 720.
     */
    private void updateRendererSize() {
        int sysMax = Math.max(
                Resources.getSystem().getDisplayMetrics().widthPixels,
                Resources.getSystem().getDisplayMetrics().heightPixels);
        //max render width / height: 1280
        int size = Math.min(getSettings().getMaxVideoSize(), Math.min(sysMax, 1280));
        int maxSize = Math.min(getSettings().getMaxVideoSize(), size);
        renderer.setMaxSize(maxSize);
    }

    /**
     * Clamps the count to 1 or 2. Three cameras count as 2 and zero count as 1, so the modulo in
     * switching never divides by zero.
     */
    private int getCameraCount() {
        return Math.max(1, Math.min(2, Camera.getNumberOfCameras()));
    }

    /**
     * Opens cameraId fresh, first releasing any previous camera. It sizes and configures the
     * camera, starts preview into previewTexture, and then runs the follow-ups that need a live
     * preview: centre focus, a pending audio start, preview-helper setup and the one-time prepared
     * report.
     */
    private synchronized void openCamera() {
        try {
            releaseCamera();
            camera = Camera.open(cameraId);
            if (camera != null) {
                cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, cameraInfo);
                // The zoom handler gets the camera before applyCameraParameters reads its zoom
                // value, and initializeZoom runs after the parameters are set.
                if (zoomHandler != null) {
                    zoomHandler.setMainCamera(camera);
                }
                // The preview size is chosen first, then the remaining parameters are applied.
                configurePreview();
                applyCameraParameters();
                if (zoomHandler != null) {
                    zoomHandler.initializeZoom();
                }
                cameraOrientation = CameraUtils.getCameraDisplayOrientation(getContext(), cameraId);
                try {
                    camera.setPreviewTexture(previewTexture);
                    camera.setPreviewCallback(this);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                camera.startPreview();
                focusCenter();
                previewActive = true;
                switchingCamera = false;
                // A startRecord that arrived while no camera was previewing starts its audio and
                // recording now.
                if (audioPending) {
                    startAudioRecording();
                }
                previewUtil.setupCamera(cameraOrientation, cameraMedia);
                String infoStr = String.format(Locale.getDefault(), "Use camera %d ,facing front:%s", cameraId, isFrontFacing());
                // A passed license check reports 1 with the camera info and the texture. A failed
                // check reports -401 with "Auth failed" and no texture.
                if (needsAuthReport) {
                    if (RecorderManager.checkLicense()) {
                        RecorderManager.getInstance().notifyPrepared(1, infoStr, previewTexture);
                    } else {
                        RecorderManager.getInstance().notifyPrepared(-401, "Auth failed", null);
                    }
                    needsAuthReport = false;
                }
                if (RecorderManager.getInstance().getTextureCallBack() instanceof IRecorderTextureCallBackEx) {
                    ((IRecorderTextureCallBackEx) RecorderManager.getInstance().getTextureCallBack()).onGetCameraPreviewSize(getSettings().getPreviewWidth(),
                            getSettings().getPreviewHeight(), cameraOrientation);
                }
                RecorderManager.getInstance().postCameraEvent(1, infoStr);
            }
        } catch (Exception e) {
            // Releases a camera that opened partway, posts event -2, and clears switchingCamera so
            // a later switch is accepted.
            if (camera != null) {
                camera.release();
                camera = null;
            }
            RecorderManager.getInstance().postCameraEvent(-2, e.getMessage());
            EditorLog.e(TAG, "Camera open failed," + e.getMessage());
            e.printStackTrace();
            switchingCamera = false;
        }
    }

    /**
     * Chooses the preview size and writes it back into the video configuration, so later readers
     * see the real camera size. Low-preview mode takes a small size from CameraUtils. Otherwise
     * the configured camera size is matched, or clipped to the output aspect ratio when auto clip
     * is on and the recording hint is off. On any exception it retries from 640x480.
     */
    private void configurePreview() {
        int info_orientation = CameraUtils.getCameraDisplayOrientation(getContext(), cameraId);
        try {
            Camera.Parameters param = camera.getParameters();
            if (getSettings().isEnableLowPreview()) {
                RecorderManager.PreviewSize previewSize = CameraUtils.getLowPreviewSize(camera, param.getSupportedPreviewSizes());
                param.setPreviewSize(previewSize.width, previewSize.height);
                getSettings().getVideoConfiguration().setCameraSize(previewSize.width, previewSize.height);
            } else {
                // size is read back after the helper call below, so the helper's choice comes from
                // the object passed in.
                Camera.Size size = camera.new Size(getSettings().getVideoConfiguration().getCameraWidth(), getSettings().getVideoConfiguration().getCameraHeight());
                boolean hasCameraClip = getSettings().isEnableCameraAutoClip() && !getSettings().isEnableRecordingHint();
                if (hasCameraClip) {
                    CameraUtils.clipPreviewSize(getSettings().getVideoConfiguration().getAspectRatio(), info_orientation, size, param.getSupportedPreviewSizes());
                } else {
                    CameraUtils.matchPreviewSize(size, param.getSupportedPreviewSizes());
                }
                getSettings().getVideoConfiguration().setCameraSize(size.width, size.height);
                param.setPreviewSize(size.width, size.height);
            }
            camera.setParameters(param);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "preparePreview->" + e.getMessage());
            Camera.Size size = camera.new Size(640, 480);
            Camera.Parameters param = camera.getParameters();
            RecorderManager.PreviewSize _size;
            // The low-preview fallback is used only when the helper returns a size; otherwise the
            // 640x480 match is used.
            if (getSettings().isEnableLowPreview() && (_size = CameraUtils.getLowPreviewSize(camera, param.getSupportedPreviewSizes())) != null) {
                param.setPreviewSize(_size.width, _size.height);
                getSettings().getVideoConfiguration().setCameraSize(_size.width, _size.height);
            } else {
                CameraUtils.matchPreviewSize(size, param.getSupportedPreviewSizes());
                param.setPreviewSize(size.width, size.height);
                getSettings().getVideoConfiguration().setCameraSize(size.width, size.height);
            }
            camera.setParameters(param);
        }
        // The facing flag is refreshed on every open, so isFrontFacing matches the opened camera.
        applyCameraFacing(cameraId);
    }

    /**
     * Writes whether camera id faces front into the shared video configuration. switchCamera calls
     * it before the switch message, so isFrontFacing already reflects the target camera.
     */
    private void applyCameraFacing(int id) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(id, info);
        getSettings().getVideoConfiguration().setFrontFacing(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    /**
     * Returns RecorderManager's shared config; every settings read in this class goes through it.
     */
    private ExtendedRecorderConfig getSettings(){
        return RecorderManager.getInstance().getConfig();
    }

    //若init参数设置了autoFocus，才回调
    private void flagShotReady() {
        // Marks an armed autofocus shot as focused, so prepareFrame and onBitmap accept the next
        // bitmap. It is called from focus callbacks, 2 s timeouts and when focusing is skipped,
        // and a repeat call only sets the same flag again.
        synchronized (lock) {
            if (pendingShot != null) {
                if (pendingShot.needsFocus) {
                    pendingShot.focusDone = true;
                }
            }
        }
    }

    /**
     * Forwards each raw frame to the preview callback with the configured camera size, or null
     * with 0x0 when data is null. Unless finishing is set, it schedules a draw, delayed by
     * frameDelay when an effect adder set it.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (this.camera != null) {
            if (RecorderManager.getInstance().getPreviewCallBack() != null) {
                VideoConfig2 config = getSettings().getVideoConfiguration();
                if (data !=null)
                    RecorderManager.getInstance().getPreviewCallBack().onPreviewFrame(data, config.getCameraWidth(), config.getCameraHeight());
                else
                    RecorderManager.getInstance().getPreviewCallBack().onPreviewFrame(null, 0, 0);
            }
            // Locks the same monitor as the message-4 draw and the synchronized methods, so
            // finishing and frameDelay are read consistently.
            synchronized (this) {
                if (!finishing)
                    if (frameDelay > 0)
                        handler.sendEmptyMessageDelayed(4, frameDelay);
                    else
                        handler.sendEmptyMessage(4);
            }
        }
    }

    /**
     * Returns false for every message.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // renderer prepared
                if (msg.arg1 == 1) {
                    // A repeated success while already ready is ignored; it does not refresh the
                    // watermark.
                    if (ready) return true;
                    ready = true;
                    needsAuthReport = true;
                    //while init, the preference choose the camera.
                    if (RecorderManager.getInstance().getRecordMode() == 0) {
                        if (isFrontFacing() && getCameraCount() > 1) {
                            cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
                        } else {
                            cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
                        }
                    }
                    scheduleCameraStart();
                } else {
                    String info = null;
                    if (msg.obj != null) {
                        info = msg.obj.toString();
                    }
                    RecorderManager.getInstance().notifyPrepared(msg.arg1, info, previewTexture);
                }
                // Refreshes the watermark after both success and failure reports.
                initPreviewUtil();
                break;
            case 3: // switch camera, then open it
                // No break: after the id is advanced, case 2 opens the new camera.
                releaseCamera();
                // With two cameras, id 1 becomes 0 and id 0 becomes 1.
                cameraId = (cameraId + 1) % getCameraCount();
            case 2: // open camera
                openCamera();
                break;
            case 4: // draw preview frame
                synchronized (RecorderCameraView.this) {
                    frameDelay = 0;
                    previewUtil.renderFrame();
                    // In mode 3 frames are not driven by the camera, so the draw re-posts itself
                    // every 16 ms while the view is attached.
                    if (RecorderManager.getInstance().getRecordMode() == 3
                            && isAttachedToWindow()) {
                        handler.sendEmptyMessageDelayed(4, 16);
                    }
                }
                break;
            case 5: // effect play state
                // arg1 1 comes from requestStart and means playing; the stop message from
                // stopRecording has arg1 0.
                if (previewUtil != null)
                    previewUtil.setPlaying(msg.arg1 == 1);
                break;
            case 6: // frame refresh
                if (previewUtil != null)
                    previewUtil.renderFrame();
                break;
            case 7: // pause
                if (previewUtil != null) {
                    previewUtil.setLayersActive(false);
                }
                break;
            case 8: // close camera
                releaseCamera();
                break;
            default:
                break;
        }
        return false;
    }

    public void flushPreview() {
        handler.sendEmptyMessage(6);
    }

    public void requestPause() {
        handler.sendEmptyMessage(7);
    }

    /**
     * Reports whether the preview helper's text layer is active, and false before ready.
     */
    public boolean isFilterActive() {
        return previewUtil != null && ready &&
                previewUtil.getTextLayer().isActive();
    }

    public boolean isEffectReady() {
        return previewUtil != null && ready &&
                previewUtil.getEffectLayer().isActive();
    }

    public boolean isParticleReady() {
        return previewUtil != null && ready &&
                previewUtil.getParticleLayer().isActive();
    }

    /**
     * Wraps the rotation into 0..359 and turns odd quarter turns the other way. For example, 90
     * becomes 270, 270 becomes 90, and 0 and 180 stay as they are.
     */
    public int getDisplayRotation() {
        int cameraSensorRotation = displayRotation % 360;
        if (cameraSensorRotation % 180 != 0) {
            cameraSensorRotation += 180;
            cameraSensorRotation = cameraSensorRotation % 360;
        }
        return cameraSensorRotation;
    }

    /**
     * Applied only when a recorder exists and is not running. In simulated mode, or during a
     * recording, the value is ignored.
     */
    public void setDisplayRotation(int rotation) {
        if (recorder != null && !recorder.isRunning() && displayRotation != rotation) {
            displayRotation = rotation;
        }
    }

    public boolean isBlendReady() {
        return previewUtil != null && ready && previewUtil.getBlendLayer().isActive();
    }

    public Camera.Parameters getCameraParameters() {
        if (camera != null) {
            return camera.getParameters();
        }
        return null;
    }

    /**
     * Posts message 5 with arg1 1, so the handler thread sets the preview helper playing.
     * cancelDelayedStart can still drop it.
     */
    public void requestStart() {
        handler.obtainMessage(5, 1, 0).sendToTarget();
    }

    /**
     * Resets speed to 1 and posts message 5 with arg1 0, which stops playing. Simulated mode only
     * clears the recording flag and posts a successful end. Otherwise PCM capture is stopped
     * first, so no more audio reaches the recorder, and then the recorder is asked to stop.
     */
    public boolean stopRecording() {
        previewUtil.setSpeed(1.0);
        handler.sendEmptyMessage(5);
        if (getSettings().isEnableSimulateRecord()) {
            previewUtil.setRecording(false);
            RecorderManager.getInstance().postRecordEnd(1, null);
            return true;
        } else {
            if (audioRecorder != null) {
                audioRecorder.stopRecording();
                audioRecorder = null;
            }
            return recorder.requestStop(true);
        }
    }

    /**
     * Cancels queued draws and stores finishPreview in finishing. When the camera filter
     * controller exists, it deactivates that controller, clears the camera media layers and posts
     * a camera re-setup with a freshly computed orientation. Returns whether the video layer is
     * active, and false before ready.
     */
    public synchronized boolean startRecording(boolean finishPreview) {
        if ((previewUtil != null) && ready) {
            handler.removeMessages(4);
            finishing = finishPreview;
            FilterController controller = previewUtil.getCameraController();
            if (controller != null) {
                controller.setActive(false);
                if (cameraMedia != null) {
                    cameraMedia.clearLayer();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        int degress = CameraUtils.getCameraDisplayOrientation(getContext(), cameraId);
                        previewUtil.setupCamera(degress, cameraMedia);
                    }
                });
            }
            return previewUtil.getVideoLayer().isActive();
        }
        return false;
    }

    /**
     * Switches frame-driven drawing back on with a 100 ms first delay. It sets the duration from
     * the fragment's seconds, truncated to whole ms, so 2.5 s becomes 2500.
     */
    public synchronized RecorderAEFragmentCtrl createAEFragment(AEFragmentInfo info, RecorderAEFragmentCtrl.Parameters parameters) {
        if ((previewUtil != null) && ready) {
            finishing = false;
            handler.removeMessages(4);
            frameDelay = 100;
            RecorderAEFragmentCtrl ctrl = previewUtil.getVideoLayer().getOrAddFragment(getContext(), info, parameters);
            previewUtil.setDuration((int) (info.getDuration() * 1000.0F));
            return ctrl;
        }
        return null;
    }

    /**
     * Unlike the other adders, it leaves the frame loop and frameDelay alone.
     */
    public RecorderFilterEffectCtrl addFilterEffect(EffectInfo info, int duration) {
        if ((previewUtil != null) && ready) {
            RecorderFilterEffectCtrl ctrl;
            ctrl = previewUtil.getTextLayer().addEffect(info, duration);
            return ctrl;
        }
        return null;
    }

    public RecorderParticleEffectCtrl addParticleEffect(Particle info) {
        if ((previewUtil != null) && ready) {
            finishing = false;
            handler.removeMessages(4);
            frameDelay = 100;
            RecorderParticleEffectCtrl ctrl;
            ctrl = previewUtil.getParticleLayer().getRecorder(info);
            return ctrl;
        }
        return null;
    }

    /**
     * Performs the same lookup as addParticleEffect without touching the frame loop, and only
     * reports whether a controller was obtained.
     */
    public boolean applyParticle(Particle info) {
        if ((previewUtil != null) && ready) {
            return previewUtil.getParticleLayer().getRecorder(info) != null;
        }
        return false;
    }

    /**
     * Switches frame-driven drawing back on with a 100 ms first delay before returning the blend
     * layer's controller.
     */
    public RecorderBlendEffectCtrl addBlendEffect(BlendEffectObject info) {
        if ((previewUtil != null) && ready) {
            finishing = false;
            handler.removeMessages(4);
            frameDelay = 100;
            RecorderBlendEffectCtrl ctrl;
            ctrl = previewUtil.getBlendLayer().getOrCreate(info);
            return ctrl;
        }
        return null;
    }

    public boolean applyBlendEffect(BlendEffectObject info) {
        if ((previewUtil != null) && ready) {
            return previewUtil.getBlendLayer().getOrCreate(info) != null;
        }
        return false;
    }

    /**
     * Switches frame-driven drawing back on with a 100 ms first delay before returning the effect
     * layer's controller.
     */
    public RecorderMediaObjectCtrl addMediaObject(MediaObject info, boolean mute) {
        if ((previewUtil != null) && ready) {
            finishing = false;
            handler.removeMessages(4);
            frameDelay = 100;
            RecorderMediaObjectCtrl ctrl;
            ctrl = previewUtil.getEffectLayer().getController(info, mute);
            return ctrl;
        }
        return null;
    }

    public synchronized boolean addAEFragment(AEFragmentInfo info) {
        if ((previewUtil != null) && ready) {
            return previewUtil.getVideoLayer().getOrAddFragment(getContext(), info, null) != null;
        }
        return false;
    }

    /**
     * Adds the effect with duration 0.
     */
    public boolean addEffect(EffectInfo info) {
        if ((previewUtil != null) && ready) {
            return previewUtil.getTextLayer().addEffect(info, 0) != null;
        }
        return false;
    }

    public boolean addMediaObject(MediaObject info) {
        if ((previewUtil != null) && ready) {
            return previewUtil.getEffectLayer().getOrCreate(info) != null;
        }
        return false;
    }

    public boolean isRecorderStarted() {
        return recorder != null && recorder.isRunning();
    }

    /**
     * Returns -1 without a recorder, as in simulated mode.
     */
    public int getRecordProgress() {
        if (recorder != null) {
            return recorder.getProgress();
        }
        return -1;
    }

    /**
     * Called from onBitmap while lock is held. It fills a missing size from the bitmap; takeShot
     * leaves 0x0, so processShot keeps the captured size. The request and bitmap go to the thread
     * pool, and pendingShot is cleared so later frames are not captured, while shotRequested stays
     * true until processShot finishes.
     */
    public void submitShotBitmap(Bitmap bitmap) {
        final ShotRequest request = pendingShot;
        if (request.height == 0 || request.width == 0) {
            pendingShot.width = bitmap.getWidth();
            pendingShot.height = bitmap.getHeight();
        }
        ThreadPoolUtils.executeEx(new Runnable() {
            public void run() {
                processShot(request, bitmap);
            }
        });
        pendingShot = null;
    }

    public void onProgress(int state, int curTime, double position) {
    }

    /**
     * Forwards the value as the camera controller's beauty level.
     */
    public void setFilterValue(float value) {
        if (previewUtil != null) {
            previewUtil.getCameraController().setBeautyLevel(value);
        }
    }

    public void setFaceAdjustment(VisualFilterConfig.FaceAdjustment faceAdjustment) {
        FilterController.BeautyFrame session = previewUtil.getCameraController();
        if (session != null) {
            session.setFaceAdjustment(faceAdjustment);
        }
    }

    public boolean isTorchOn() {
        return torchOn;
    }

    public void setSkinBeauty(VisualFilterConfig.SkinBeauty skinBeauty) {
        FilterController.BeautyFrame session = previewUtil.getCameraController();
        // A null skin-beauty config is ignored, keeping the current one.
        if (session != null && skinBeauty != null) {
            session.setSkinBeauty(skinBeauty);
        }
    }

    public void setFilterEnabled(boolean enable) {
        FilterController.BeautyFrame session = previewUtil.getCameraController();
        if (session != null) {
            session.setSkinBeautyEnabled(enable);
        }
    }

    /**
     * Returns 0 when no preview is active or no camera info was read.
     */
    public int getSensorOrientation() {
        if (previewActive) {
            Camera.CameraInfo info = cameraInfo;
            if (info != null) {
                return info.orientation;
            }
        }
        return 0;
    }

    //开始录制
    public void startRecord(String file, String aacFile, double speed) throws RecorderException {
        // Throws -4 while a recording is active. Otherwise it sets the speed. Simulated mode only
        // flags recording; real mode sets output and rotation, then starts audio now or sets
        // audioPending so openCamera starts it later.
        if (isRecording()) {
            throw new RecorderException(-4, "Recording...");
        } else {
            EditorLog.i(TAG, "startRecord(" + speed + "): "+ file);
            previewUtil.setSpeed(speed);
            if (getSettings().isEnableSimulateRecord()) {
                RecorderManager.getInstance().postRecordBegin(1, null);
                previewUtil.setRecording(true);
            } else {
                recorder.setOutput(file, aacFile, speed);
                recorder.setRotation(getDisplayRotation());
                if (shouldDeferRecording()) {
                    audioPending = true;
                } else {
                    startAudioRecording();
                }
            }
        }
    }

    /**
     * Mode 3 needs only readiness, while other modes also need an active preview; a suspended
     * recorder defers in both. For example, ready while the camera is still opening gives true.
     */
    public boolean shouldDeferRecording() {
        if (RecorderManager.getInstance().getRecordMode() == 3) {
            return !ready || (recorder != null && recorder.isSuspended());
        }
        return !(ready && previewActive) || (recorder != null && recorder.isSuspended());
    }

    /**
     * Unsuspends the recorder and enables audio. With an audio config and no PCM capture held, it
     * creates and starts capture, then the recorder. Any failure rolls back audio, stops the
     * recorder and reports -3. When capture already runs or no audio config exists, only the
     * recorder starts, and a failure is reported as -4.
     */
    private void startAudioRecording() {
        if (recorder == null)
            return;
        recorder.setSuspended(false);
        recorder.setAudioRecording(true);
        if (RecorderManager.getInstance().getConfig().getAudioConfig() != null && audioRecorder == null) {
            try {
                audioRecorder = new PcmAudioRecorder(RecorderManager.getInstance().getConfig().getAudioConfig(), this);
                audioRecorder.startRecording();
                recorder.startRecord();
            } catch (Exception e) {
                recorder.setAudioRecording(false);
                recorder.requestStop(false);
                if (audioRecorder != null) {
                    audioRecorder.stopRecording();
                }
                audioRecorder = null;
                RecorderManager.getInstance().notifyError(-3, "Audio recorder start failed," + e.getMessage());
                RecorderLog.e(e);
            }
        } else if ((audioRecorder != null && audioRecorder.isRecording())
                || RecorderManager.getInstance().getConfig().getAudioConfig() == null) {
            try {
                recorder.startRecord();
            } catch (RecorderException e) {
                RecorderManager.getInstance().notifyError(-4, "Audio recorder start failed," + e.getMessage());
            }
        }
        // Cleared after either branch, so openCamera does not start again.
        audioPending = false;
    }

    public void applyRecorderSettings() {
        if (recorder != null) {
            // Hardware encoding selects encoder type 1; software selects 0.
            recorder.setEncoderType(RecorderManager.getInstance().getConfig().isEnableHW() ? 1 : 0);
            recorder.setAudioEnabled(RecorderManager.getInstance().isAudioEnabled());
        }
    }

    public void bindRecorderListener() {
        if (recorder != null) {
            recorder.setCallback(RecorderManager.getInstance().recordCallBack);
        }
    }

    public void setRecorderEnabled(boolean enabled) {
        if (recorder != null) {
            recorder.setEnabled(enabled);
        }
    }

    /**
     * Under the view's monitor, it stops recording and queues the camera close before the renderer
     * is released and the base class tears down the surface.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        synchronized (RecorderCameraView.this) {
            stopAll();
            if (renderer != null) {
                renderer.release();
            }
            super.surfaceDestroyed(holder);
        }
    }

    public void initPreviewUtil() {
        previewUtil.updateWatermark(getContext());
    }

    /**
     * Stops recording and queues the close, then releases the recorder. It quits the handler
     * thread safely, so the queued close still runs, and waits for it. Afterwards it releases the
     * renderer, releases the camera directly if it is still held, and destroys the preview helper.
     * Messages posted after this are no longer delivered.
     */
    public void release() {
        stopAll();
        if (recorder != null) {
            recorder.release();
        }
        if (handlerThread != null) {
            handlerThread.quitSafely();
            try {
                handlerThread.join();
            } catch (InterruptedException e) {
            }
            handlerThread = null;
        }
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
        releaseCamera();
        if (previewUtil != null) {
            previewUtil.getBlendLayer().isActive();
            previewUtil.destroy();
        }
    }

    public RecorderPreviewUtil getPreviewUtil() {
        return previewUtil;
    }

    public Camera getCamera() {
        return camera;
    }

    /**
     * Read from the shared config, which applyCameraFacing updates on each open and before each
     * switch.
     */
    public boolean isFrontFacing() {
        return getSettings().getVideoConfiguration().isFrontFacing();
    }

    /**
     * Works only in mode 0 and refuses while a switch is in flight. It updates the facing flag for
     * the next id at once, for example 0 to 1 with two cameras, then queues message 3 to release
     * and reopen.
     */
    public boolean switchCamera() {
        if (handler != null && RecorderManager.getInstance().getRecordMode() == 0) {
            if (switchingCamera) {
                EditorLog.w(TAG, "Camera switching...");
                return false;
            }
            switchingCamera = true;
            int id = (cameraId + 1) % getCameraCount();
            applyCameraFacing(id);
            handler.obtainMessage(3).sendToTarget();
            return true;
        }
        return false;
    }

    public synchronized boolean isShotInProgress() {
        return shotRequested;
    }

    /**
     * Ignored while another shot is in progress. It arms a request whose bitmap goes to the
     * callback. With autoFocus it also starts centre focus, and the shot waits until flagShotReady
     * marks it focused.
     */
    public void takeShot(final boolean autoFocus, final ShotPictureCallBack callBack) {
        synchronized (lock) {
            if (shotRequested)
                return;
            pendingShot = new ShotRequest();
            if (autoFocus) {
                pendingShot.needsFocus = true;
                focusCenter();
            } else {
                pendingShot.needsFocus = false;
            }
            pendingShot.callback = callBack;
            shotRequested = true;
        }
    }

    /**
     * Returns false while another shot is in progress. Otherwise the bitmap is saved as a JPEG to
     * filePath at width x height with the given quality; a 0 width or height keeps the captured
     * size.
     */
    public boolean takeShotToFile(boolean autoFocus, String filePath, int width, int height, int quality) {
        synchronized (lock) {
            if (shotRequested)
                return false;
            pendingShot = new ShotRequest();
            if (autoFocus) {
                pendingShot.needsFocus = true;
                focusCenter();
            } else {
                pendingShot.needsFocus = false;
            }
            pendingShot.filePath = filePath;
            pendingShot.width = width;
            pendingShot.height = height;
            pendingShot.quality = quality;
            shotRequested = true;
            return true;
        }
    }

    /**
     * Uses the view centre, so a 1080x1920 view focuses at (540, 960).
     */
    public void focusCenter() {
        focus(true, getWidth() / 2, getHeight() / 2, null);
    }

    /**
     * With no camera, or a front camera, it only releases the shot gate. A back camera in "auto"
     * mode with autoFocus requested runs the camera's own autofocus; otherwise it focuses on the
     * area mapped from view to preview coordinates. Both paths post a 2 s timeout, so an armed
     * shot is released even without a focus result.
     */
    public void focus(boolean autoFocus, int x, int y, final AutoFocusCallback callback) {
        if (camera == null) {
            flagShotReady();
            return;
        }
        if (!isFrontFacing()) {
            if (autoFocus && "auto".equals(camera.getParameters().getFocusMode())) {
                try {
                    camera.autoFocus(new Camera.AutoFocusCallback() {
                        @Override
                        public void onAutoFocus(boolean success, Camera cam) {
                            if (callback != null) {
                                callback.onAutoFocus(success);
                            }
                            flagShotReady();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        flagShotReady();
                    }
                }, 2000L);
                return;
            }
            int width = getSettings().getPreviewWidth();
            int height = getSettings().getPreviewHeight();
            // Maps the view point into the preview size, taking cameraOrientation into account.
            FocusUtils.focusOnArea(camera, x, y, getWidth(), getHeight(), width, height, cameraOrientation, new AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success) {
                    if (callback != null) {
                        callback.onAutoFocus(success);
                    }
                    flagShotReady();
                }
            });
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    flagShotReady();
                }
            }, 2000L);
        } else {
            flagShotReady();
        }
    }

    public boolean setTorch(boolean flash) {
        // Stored even without a camera, so applyCameraParameters applies it on the next open.
        torchOn = flash;
        if (camera != null) {
            Camera.Parameters param;
            try {
                param = camera.getParameters();
                //check flash mode at first
                List<String> flashModes = param.getSupportedFlashModes();
                if (CameraUtils.isSupported(Camera.Parameters.FLASH_MODE_TORCH, flashModes)) {
                    param.setFlashMode(torchOn ?
                            Camera.Parameters.FLASH_MODE_TORCH :
                            Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(param);
                }
                // Returns true whenever the parameters were read, even when the torch is
                // unsupported and nothing changed.
                return true;
            } catch (Exception e) {
                EditorLog.e(TAG, "setFlashMode->" + e.getMessage() + "..");
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * @see com.alvaza.recorder.api.ICameraZoomHandler
     */
    public void setZoomHandler(ICameraZoomHandler handler) {
        // Takes effect at the next openCamera, which binds the camera and restores the zoom.
        zoomHandler = handler;
    }

    /**
     * Created once around the camera controller and reused. startRecording clears its layers.
     */
    public MediaObject getMediaObject() {
        if (cameraMedia == null)
            cameraMedia = new CameraMedia(previewUtil.getCameraController());
        return cameraMedia;
    }

    public void setEffectFlags(boolean mask, boolean blur) {
        previewUtil.getCameraController().setFlip(mask, blur);
    }

    public void setFilterName(String filterName) {
        if(previewUtil != null) {
            previewUtil.getCameraController().setFilterPath(getContext(), filterName);
        }
    }

    public void setVisualFilter(VisualFilterConfig config) {
        if (previewUtil != null) {
            previewUtil.getCameraController().setFilter(getContext(), config);
        }
    }

    public void setVisualFilters(List<VisualFilterConfig> filters) {
        if (previewUtil != null) {
            previewUtil.getCameraController().setFilterList(getContext(), filters);
        }
    }

    public int getRecorderState() {
        return recorder != null ? recorder.getState() : -1;
    }

    public boolean isCameraOpen() {
        return camera != null;
    }

    public boolean isAudioReady() {
        return audioRecorder != null && audioRecorder.isRecording();
    }

    /**
     * Drops a start queued by requestStart.
     */
    public void cancelDelayedStart() {
        // It removes every queued message 5, including the stop message that stopRecording posts.
        handler.removeMessages(5);
    }

    /**
     * Stops frames but leaves previewActive set, so releaseCamera still releases the camera later.
     */
    public void stopPreviewFrames() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /**
     * The recording has begun, so a start is no longer pending.
     */
    public void stopPending() {
        if (recorder != null) {
            recorder.setStartPending(false);
        }
    }

    public boolean isRecorderWorking() {
        return recorder != null && recorder.isRunning();
    }

    public Recorder getRecorderInstance() {
        return recorder;
    }

    @Override
    public boolean isRecorderRunning() {
        return isRecording();
    }

    /**
     * Read from the preview helper's recording flag, and false when no helper exists.
     */
    public boolean isRecording() {
        if (previewUtil != null) {
            return previewUtil.isRecording();
        }
        return false;
    }

    @Override
    public void onAudioReady(boolean enabled) {
        recorder.setAudioEnabled(enabled);
    }

    @Override
    public void onPcmData(short[] data, int size) {
        int result;
        if ((result = recorder.audioEncodeAndTransmit(data, size)) <= 0) {
            EditorLog.w(TAG, "Audio encode failed," + NativeErrorInfo.fromCode(result).errorInfo);
        }
    }

    /**
     * Suspends the recorder and stops it. A later startRecord is then deferred through
     * audioPending until openCamera runs startAudioRecording, which lifts the suspension.
     */
    @Override
    public void onRecordFailed() {
        recorder.setSuspended(true);
        recorder.setAudioRecording(false);
        recorder.requestStop(false);
        audioRecorder = null;
        RecorderManager.getInstance().notifyError(-3, "Audio recorder start failed,");
    }

    /**
     * Built under lock by takeShot or takeShotToFile. A set callback receives the bitmap;
     * otherwise it is written to filePath. focusDone matters only when needsFocus is true.
     */
    public static class ShotRequest {
        public ShotPictureCallBack callback;
        public String filePath;
        public int width;
        public int height;
        public int quality;
        public boolean needsFocus;
        public boolean focusDone;

        /**
         * Private, so only this class creates requests.
         */
        private ShotRequest() {
        }
    }

    /**
     * Runs on a pool thread. The 180-degree rotation about the centre, the horizontal mirror and
     * the shift by the width together flip the bitmap vertically, so a pixel at (x, y) in a WxH
     * bitmap ends at (x, H-y). The source is recycled once the flipped copy exists.
     */
    @SuppressLint("WrongThread")
    private void processShot(ShotRequest request, Bitmap bitmap) {
        Bitmap resize = null, temp = bitmap;
        try {
            Matrix m = new Matrix();
            m.postRotate(180, bitmap.getWidth() / 2f,
                    bitmap.getHeight() / 2f);
            m.postScale(-1, 1);
            m.postTranslate(bitmap.getWidth(), 0);
            temp=Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), m, true);
            bitmap.recycle();
            // The callback receives the flipped bitmap; the cleanup below does not recycle it.
            if (request.callback != null) {
                request.callback.onShotPicture(temp);
            } else {
                // For a different target size, fixClipRect picks the source region for the target
                // aspect ratio, and that region is drawn scaled with filtering into a new bitmap.
                if (request.width != temp.getWidth() || request.height != temp.getHeight()) {
                    resize =  Bitmap.createBitmap(request.width, request.height, temp.getConfig());
                    Canvas canvas = new Canvas(resize);
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    paint.setFilterBitmap(true);
                    Rect src = new Rect();
                    float desRadio = (float)resize.getWidth() / resize.getHeight();
                    MiscUtils.fixClipRect(desRadio, temp.getWidth(), temp.getHeight(), src);
                    Rect des = new Rect(0, 0, resize.getWidth(), resize.getHeight());
                    canvas.drawBitmap(temp, src, des, paint);
                } else {
                    resize = temp;
                }
                FileOutputStream out = new FileOutputStream(request.filePath);
                // Bitmap.compress takes a quality of 0 to 100 for JPEG.
                resize.compress(Bitmap.CompressFormat.JPEG, request.quality, out);
                out.close();
                RecorderManager.getInstance().postScreenShot(1, request.filePath);
            }
        } catch (Exception|OutOfMemoryError e) {
            if (request.callback != null) {
                request.callback.onShotFailed(-7, e.getMessage());
            } else {
                RecorderManager.getInstance().postScreenShot(-7, e.getMessage());
            }
        } finally {
            // When no resize was needed, resize is the flipped bitmap itself, so this also
            // recycles it. The separate recycle below applies only when a distinct resized copy
            // exists.
            if (resize != null) {
                try {
                    resize.recycle();
                } catch (Exception ex) {
                }
            }
            if (request.callback == null && temp != null && resize != null && resize != temp) {
                try {
                    temp.recycle();
                } catch (Exception ex) {
                }
            }
            // Resetting both fields here lets the next shot request be accepted.
            pendingShot = null;
            shotRequested = false;
        }
    }

    private boolean beautify;

    public void setBeautify(boolean beautify) {
        this.beautify = beautify;
    }

    private boolean cameraFlag;

    public void setCameraFlag(boolean cameraFlag) {
        this.cameraFlag = cameraFlag;
    }

    private int filterIntensity;

    public void setFilterIntensity(int filterIntensity) {
        this.filterIntensity = filterIntensity;
    }

    private String filterPath;

    public void setFilterPath(String filterPath) {
        this.filterPath = filterPath;
    }

    private boolean hasInput;
    private boolean autoStart;

    public void setFlags(boolean hasInput, boolean autoStart) {
        this.hasInput = hasInput; this.autoStart = autoStart;
    }

    private int frameWidth;
    private int frameHeight;
    private double frameRate;

    public void setFrameParam(int frameWidth, int frameHeight, double frameRate) {
        this.frameWidth = frameWidth; this.frameHeight = frameHeight; this.frameRate = frameRate;
    }

    private float volume;

    public void setVolume(float volume) {
        this.volume = volume;
    }
}
