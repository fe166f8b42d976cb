/*
 * Keeps one shared recorder state and either forwards each call to a camera preview view or to a
 * custom video source, chosen by recordMode. init loads the native libraries and licence,
 * attachView builds the camera view, and openCustomSource picks the custom path instead; the two
 * paths exclude each other until reset or release. Settings such as filters, volume, exposure and
 * callbacks are stored in fields first and pushed to the view only when it exists, so values set
 * early survive until notifyPrepared re-applies some of them. Callbacks to the app are posted to
 * the main thread through uiHandler.
 */
package com.alvaza.recorder;

import app.util.text.TextHelper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.alvaza.Music;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.auth.AlvaZaAuth;
import com.alvaza.base.ireader.ExImageReader;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.CpuInfoReader;
import com.alvaza.base.lib.utils.DeviceSupportUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.listener.ExtraDrawFrameListener;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.BlendEffectObject;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MusicFilterType;
import com.alvaza.models.Particle;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.Watermark;
import com.alvaza.recorder.utils.CameraUtils;
import com.alvaza.recorder.api.AutoFocusCallback;
import com.alvaza.recorder.api.ICameraZoomHandler;
import com.alvaza.recorder.api.IRecorderCallBack;
import com.alvaza.recorder.api.IRecorderCallBackShot;
import com.alvaza.recorder.api.IRecorderExtSourceCallBack;
import com.alvaza.recorder.api.IRecorderInfoCallBack;
import com.alvaza.recorder.api.IRecorderPreivewCallBack;
import com.alvaza.recorder.api.IRecorderSourceCustom;
import com.alvaza.recorder.api.IRecorderTextureCallBack;
import com.alvaza.recorder.api.OSDBuilder;
import com.alvaza.recorder.api.RecorderAEFragmentCtrl;
import com.alvaza.recorder.api.RecorderBlendEffectCtrl;
import com.alvaza.recorder.api.RecorderConfig;
import com.alvaza.recorder.api.RecorderCore;
import com.alvaza.recorder.api.RecorderFilterEffectCtrl;
import com.alvaza.recorder.api.RecorderMediaObjectCtrl;
import com.alvaza.recorder.api.RecorderParticleEffectCtrl;
import com.alvaza.recorder.api.ShotPictureCallBack;
import com.alvaza.recorder.modal.VideoConfig2;
import com.alvaza.utils.MiscUtils;
import com.alvaza.utils.internal.NativeLibLoader;
import com.alvaza.utils.internal.StoragePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Most members return false, 0, -1 or null when no view is attached, instead of throwing.
 */
public class RecorderManager {

    public String sourcePath;
    public List<VisualFilterConfig> filterConfigs;
    public float volume = 1.0f;
    public Watermark watermark;
    public IRecorderCallBack recordCallBack;
    public ExtraDrawFrameListener drawFrameListener;
    public IRecorderPreivewCallBack previewCallBack;
    public IRecorderTextureCallBack textureCallBack;
    public IRecorderInfoCallBack infoCallBack;
    public CustomSourceRecorder customSource;
    public MusicPlayerManager musicController;
    public ViewGroup container;
    public RecorderCameraView recorderView;
    public boolean debugEnabled;
    public boolean autoStart;
    public boolean hasInput;
    public boolean pendingReset;
    public int recordMode = -1; // -1: none, 0: camera, 2: custom source, 3: camera with extended callback
    public VisualFilterConfig filterConfig;
    public boolean audioEnabled = true;
    public Handler uiHandler;
    public ExtendedRecorderConfig recorderConfig = new ExtendedRecorderConfig();
    public int presetLevel = 3;
    public boolean mirrorEnabled = true;
    public MusicFilterType musicFilterType = null;
    public int cameraIndex = -1;
    public OSDBuilder osdBuilder;
    /**
     * Set by setDelay from seconds; a nonzero value only counts in isDelayEnabled while a view
     * exists.
     */
    public long delayMillis; // milliseconds
    public int frameRateLimit = 100; // 0<=limit<=500
    /**
     * Maps each generated numeric id (as a string) to the path it was made for; filled by
     * resolveAssetPath.
     */
    public LinkedHashMap<String, String> assetPaths;
    /**
     * Reverse index of assetPaths, keyed by the path's hashCode, so a path resolved twice gets its
     * old id back.
     */
    public SparseArray<String> assetPathsByHash;
    /**
     * Created on the first getInstance call and reused by every later call.
     */
    @SuppressLint("StaticFieldLeak")
    public static RecorderManager instance;

    /**
     * A camera preview size.
     */
    public static class PreviewSize {
        public final int width;
        public final int height;

        public PreviewSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
    public Context appContext;

    /**
     * Value pair whose equality and hash both use the two ints, so it can serve as a map key.
     */
    public static class IntPair {
        public int first, second;

        public IntPair(int i, int j) {
            this.first = i;
            this.second = j;
        }

        @Override
        public int hashCode() {
            // Example: (1, 2) hashes to 1 * 32713 + 2 = 32715.
            return first * 32713 + second;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof IntPair)) return false;
            IntPair that = (IntPair) o;
            return this.first == that.first && this.second == that.second;
        }
    }


    /**
     * The handler runs on the main looper, so onGetRecordStatus always arrives on the UI thread
     * whichever thread calls postRecordStatus.
     */
    public RecorderManager() {
        assetPaths = new LinkedHashMap<>();
        assetPathsByHash = new SparseArray<>();
        uiHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Message id 1 is the one postRecordStatus sends; arg1 and arg2 carry the status
                // id and extra value.
                if (msg.what == 1) {
                    if (recordCallBack != null) {
                        recordCallBack.onGetRecordStatus(msg.arg1, msg.arg2, 0);
                    }
                }
                // Returning false lets the Handler's own handleMessage run as well.
                return false;
            }
        });
    }

    /**
     * Below Android M the camera permission is granted at install time, so the view is built
     * without a check.
     */
    @TargetApi(23)
    private void createRecorderView(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StringBuilder perms = TextHelper.newBuilderOf("Request permission ");
            boolean pass = true;
            // Only the camera permission is checked; if it is missing, the app gets -101 with the
            // text built here and recorderView keeps its previous value.
            if (MiscUtils.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                perms.append(Manifest.permission.CAMERA);
                pass = false;
            }
            if (pass == false) {
                if (recordCallBack != null) {
                    recordCallBack.onPermissionFailed(-101, perms.toString());
                }
            } else {
                recorderView = new RecorderCameraView(context);
            }
        } else {
            recorderView = new RecorderCameraView(context);
        }
        // Pushes flags that setTextureCallBack or setDrawFrameListener may have stored before a
        // view existed.
        setFlags(hasInput, autoStart);
    }

    /**
     * The flags are kept in fields so that a view created later can receive them through
     * createRecorderView.
     */
    private void setFlags(boolean hasInput, boolean autoStart) {
        this.hasInput = hasInput;
        this.autoStart = autoStart;
        if (recorderView != null)
            recorderView.setFlags(hasInput, autoStart);
    }

    /**
     * Only appKey is tested for emptiness; appSecret and appId are passed through as given.
     * appContext must already be set, because AlvaZaAuth.init receives it.
     */
    private boolean initAuth(String appKey, String appSecret, String appId) {
        boolean ret = true;
        if (TextUtils.isEmpty(appKey)) {
            ret = false;
            Log.e("RecorderCore", "appkey or appSecret is null");
        } else {
            AlvaZaAuth.init(appContext, appKey, appSecret, appId);
        }
        return ret;
    }

    /**
     * The editor licence is tried first and the PE licence only when that fails; a result of 0
     * from either means the feature may run.
     */
    public static boolean checkLicense() {
        int result = AlvaZaAuth.enableEditorBase();
        if (result != 0) {
            result = AlvaZaAuth.enablePEBase();
        }
        boolean canWork = result == 0;
        String message = null;
        if (!canWork) {
            // Only -1 and 1 are treated as refusals and logged. Any other nonzero code returns
            // true without a log. Example: editor gives 1, PE gives -1, so the result is false
            // with the "not yet available" message.
            switch (result) {
                case -1:
                    message = "This feature is not yet available!";
                    break;
                case 1:
                    message = "This feature has expired, please contact us!";
                    break;
                default:
                    return true;
            }
            Log.e("RecorderCore", message);
        }
        return canWork;
    }

    public static RecorderManager getInstance() {
        if (instance == null) {
            instance = new RecorderManager();
        }
        return instance;
    }

    /**
     * Reads the camera parameters on each call; gives 0 when there is no view or no camera.
     */
    public int getMinExposure() {
        if (recorderView != null) {
            if (recorderView.getCamera() != null)
                return recorderView.getCamera().getParameters().getMinExposureCompensation();
        }
        return 0;
    }

    public boolean isOpened() {
        if (recorderView != null)
            return recorderView.isCameraOpen();
        return false;
    }

    //是否已经准备预览状态
    public boolean isPreviewReady() {
        // In camera modes readiness means the camera is open. In custom mode it means the source's
        // context is ready. Mode -1, or mode 2 without a source, gives false.
        switch (recordMode) {
            case 0://camera
            case 3://camera
                if (recorderView != null)
                    return recorderView.isCameraOpen();
                break;
            case 2://sourceopen
                if (customSource != null)
                    return customSource.contextReady;
        }
        return false;
    }

    /**
     * Returns -1 without a view; otherwise the view's own state value.
     */
    public int getRecordStatus() {
        if (recorderView != null) {
            return recorderView.getRecorderState();
        }
        return -1;
    }

    public void notifyRecordBegin(int action, String msg) {
        if (recordCallBack != null) {
            recordCallBack.onRecordBegin(action, msg);
        }
    }

    /**
     * Re-binds the music controller to the view's preview util so playback follows the current
     * view.
     */
    public void setEnableAudio(boolean enableAudio) {
        this.audioEnabled = enableAudio;
        if (recorderView != null)
            getMusicController().setPreviewUtil(recorderView.getPreviewUtil());
    }

    /**
     * The key is a generated id, not a path. The id is dropped from assetPaths, and the reverse
     * entry is dropped under the hash of the path it pointed to. Returns true whenever the id was
     * present, and false for empty or unknown ids.
     */
    public boolean removeAssetPath(String unique) {
        if (!TextUtils.isEmpty(unique) && assetPaths.containsKey(unique)) {
            String realId = assetPaths.get(unique);
            assetPaths.remove(unique);
            if (realId == null || TextUtils.isEmpty(realId)) return true;
            assetPathsByHash.remove(realId.hashCode());
            return true;
        }
        return false;
    }

    public boolean isMirrored() {
        if (recorderView != null)
            return recorderView.isFrontFacing();
        return false;
    }

    public boolean isAudioReady() //源是否准备
    {
        if (recorderView != null)
            return recorderView.isAudioReady();
        return false;
    }

    public boolean isEffectReady() {
        if (recorderView != null)
            return recorderView.isEffectReady();
        return false;
    }

    public List<String> getAssetPathList() {
        return null;
    }

    public IRecorderTextureCallBack getTextureCallBack() {
        return textureCallBack;
    }

    public boolean isPaused() {
        if (recorderView != null) {
            return recorderView.getRecorderInstance() != null && recorderView.getRecorderInstance().isPaused();
        }
        return false;
    }

    /**
     * The callback is stored even when the request is refused, so the -202 error reaches it. A
     * camera mode (0 or 3) blocks the custom source. A second call in mode 2 returns the same
     * source object.
     */
    public IRecorderSourceCustom openCustomSource(Context context, VirtualVideoView videoView, IRecorderCallBack callBack) {
        this.recordCallBack = callBack;
        if (recordMode != -1 && recordMode != 2) {
            notifyError(-202, "Camera source prepared.");
            return null;
        }
        recordMode = 2;
        if (customSource == null) {
            customSource = new CustomSourceRecorder(videoView);
        }
        return customSource;
    }

    /**
     * Each create method returns null until attachView has built a view.
     */
    public RecorderAEFragmentCtrl createAEFragment(AEFragmentInfo aeFragment,
                                                   RecorderAEFragmentCtrl.Parameters parameters) {
        if (recorderView != null)
            return recorderView.createAEFragment(aeFragment, parameters);
        return null;
    }

    public RecorderBlendEffectCtrl createBlendEffect(BlendEffectObject effect) {
        if (recorderView != null)
            return recorderView.addBlendEffect(effect);
        return null;
    }

    public RecorderFilterEffectCtrl createFilterEffect(EffectInfo effectInfo) {
        if (recorderView != null)
            return recorderView.addFilterEffect(effectInfo, 0);
        return null;
    }

    public RecorderMediaObjectCtrl createMediaObject(MediaObject mediaObject, boolean createGroupUUID) {
        if (recorderView != null)
            return recorderView.addMediaObject(mediaObject, createGroupUUID);
        return null;
    }

    public RecorderParticleEffectCtrl createParticleEffect(Particle particle) {
        if (recorderView != null)
            return recorderView.addParticleEffect(particle);
        return null;
    }

    /**
     * Turns a path into a short numeric id string and registers it. A path seen before returns its
     * stored id; a new one is opened to prove it is readable and non-empty. A missing file, an
     * unreadable file or an empty stream gives null, and I/O errors are swallowed.
     */
    public String resolveAssetPath(Context context, String assetPath) {
        InputStream inputStream = null;
        try {
            if (TextUtils.isEmpty(assetPath))
                return null;
            if (!TextUtils.isEmpty(assetPathsByHash.get(assetPath.hashCode()))) {
                return assetPathsByHash.get(assetPath.hashCode());
            }
            if (assetPath.startsWith("asset://") && context != null) {
                String filename = assetPath.startsWith("asset:///") ? assetPath.replace("asset:///", "") : assetPath.replace("asset://", "");
                inputStream = context.getAssets().open(filename);
            } else {
                inputStream = new FileInputStream(assetPath);
            }
            if (inputStream.available() > 0) {
                // Ids start at the map size plus 111 and step up past any taken value. Example: an
                // empty map gives "111", and the next path gives "112". If "111" is then removed,
                // the size is 1, so 112 is tried, found taken, and "113" is used.
                int next = assetPaths.size() + 111;
                while (assetPaths.containsKey(String.valueOf(next))) {
                    next++;
                }
                String ret = String.valueOf(next);
                assetPaths.put(ret, assetPath);
                assetPathsByHash.put(assetPath.hashCode(), ret);
                return ret;
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            // The stream only proves the path can be read, so it is closed on every exit,
            // including the early return.
            if (inputStream != null)
                try {
                    inputStream.close();
                } catch (IOException e) {
                    //ignored
                }
        }
        return null;
    }

    public void setVolume(float volume) {
        // Clamped to 0..1: 1.5 becomes 1.0 and -0.2 becomes 0.0.
        this.volume = Math.max(0.0f, Math.min(volume, 1.0f));
        if (recorderView != null)
            recorderView.setVolume(this.volume);
    }

    public void setFilterIntensity(int value) {
        if (recorderView != null)
            recorderView.setFilterIntensity(value);
    }

    /**
     * Removing the view from container relies on attachView having set container before creating
     * the view. Unlike reset, this keeps the music controller and custom source objects, only
     * clearing or disposing them, and keeps callbacks and container.
     */
    public void release() {
        if (recorderView != null) {
            container.removeView(recorderView);
            recorderView.release();
            recorderView = null;
        }
        RecorderCore.clearAllResource(false);
        if (musicController != null)
            musicController.clear();
        if (customSource != null) {
            customSource.recycle();
            customSource.disposeRecorder();
        }
        recordMode = -1;
    }

    public void postRecordStatus(int statusId, int extra) {
        // Handled by the constructor's handler callback, so the status reaches onGetRecordStatus
        // on the main thread.
        uiHandler.obtainMessage(1, statusId, extra).sendToTarget();
    }

    public void setFrameParam(int width, int height, double frameRate) {
        if (recorderView != null) {
            recorderView.setFrameParam(width, height, frameRate);
        }
    }

    public void focusAt(int x, int y, AutoFocusCallback focusCallback) {
        if (recorderView != null) {
            recorderView.focus(false, x, y, focusCallback);
        }
    }

    public void notifyInfo(int action, int position, Object objects) {
        if (infoCallBack != null) {
            infoCallBack.onInfo(action, position, objects);
        }
    }

    /**
     * Errors go through notifyPrepared, so they also re-apply stored settings and arrive as
     * onPrepared with the error code and no texture.
     */
    public void notifyError(int code, String msg) {
        notifyPrepared(code, msg, null);
    }

    /**
     * The id is stored even without a view, and the view re-reads its settings when present; the
     * return is always true.
     */
    public boolean setCameraId(int id) {
        cameraIndex = id;
        if (recorderView != null)
            recorderView.applyRecorderSettings();
        return true;
    }

    public boolean setFlash(boolean flash) {
        if (recorderView != null)
            return recorderView.setTorch(flash);
        return false;
    }

    public void setCameraFlag(boolean value) {
        if (recorderView != null)
            recorderView.setCameraFlag(value);
    }

    /**
     * Returns the value stored in the config by setExposure, not a value read back from the
     * camera.
     */
    public int getExposure() {
        return getConfig().getExposureCompensation();
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    public MusicFilterType getMusicFilterType() {
        return musicFilterType;
    }

    /**
     * The callback is checked again inside the runnable because it can be replaced or cleared
     * before the posted code runs.
     */
    public void postError(final int code, final String msg) {
        if (recordCallBack != null) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (recordCallBack != null) {
                        recordCallBack.onRecordFailed(code, msg);
                    }
                }
            });
        }
    }

    /**
     * Restores state on a new or rebuilt view before the app hears about it. The filter config and
     * the source path exclude each other, because each setter clears the other, so only one is
     * re-applied.
     */
    public void notifyPrepared(final int code, final String msg, final SurfaceTexture surfaceTexture) {
        //恢复设置
        if (filterConfig != null) {
            setFilterConfig(filterConfig);
        } else {
            setSourcePath(sourcePath);
        }
        setVolume(volume);
        setFilterConfigs(filterConfigs);
        // Ext-source callbacks get the surface texture; plain callbacks get only code and message.
        if (recordCallBack != null && uiHandler != null)
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (recordCallBack != null) {
                        if (recordCallBack instanceof IRecorderExtSourceCallBack) {
                            ((IRecorderExtSourceCallBack) recordCallBack).onPrepared(code, msg, surfaceTexture);
                        } else {
                            recordCallBack.onPrepared(code, msg);
                        }
                    }
                }
            });
    }

    /**
     * Old children of the parent are removed before the new view is added. The mode is chosen from
     * the callback type even when the permission check left no view.
     */
    public void attachView(ViewGroup viewGroup, IRecorderCallBack callback) {
        if (viewGroup == null) {
            throw new NullPointerException("Invalid parent.");
        }
        recordCallBack = callback;
        container = viewGroup;
        container.removeAllViews(); // safety: clear
        createRecorderView(viewGroup.getContext());
        if (recorderView != null)
            container.addView(recorderView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recordMode = recordCallBack instanceof IRecorderExtSourceCallBack ? 3 : 0;
    }

    public boolean addAEFragment(AEFragmentInfo fragmentInfo) {
        if (recorderView != null)
            return recorderView.addAEFragment(fragmentInfo);
        return false;
    }

    /**
     * Recreated on demand if the field was set to null, so callers never get null.
     */
    public ExtendedRecorderConfig getConfig() {
        if (recorderConfig == null) {
            recorderConfig = new ExtendedRecorderConfig();
        }
        return recorderConfig;
    }

    public boolean addMediaObject(MediaObject mediaObject) {
        if (recorderView != null)
            return recorderView.addMediaObject(mediaObject);
        return false;
    }

    /**
     * In camera modes isPreviewReady has already checked that recorderView is non-null before
     * isRecording is called on it.
     */
    public boolean isRecordingState() {
        switch (recordMode) {
            case 0://Camera
            case 3://Camera
                if (isPreviewReady()) {
                    return recorderView.isRecording();
                }
                break;
            case 2://sourceopen
                if (customSource != null)
                    return customSource.recorder.isRunning();
        }
        return false;
    }

    /**
     * Gives the view's state only while the camera is open and the recorder is working; otherwise
     * -1.
     */
    public int getRecordStateId() {
        if (recorderView != null && recorderView.isCameraOpen()) {
            if (recorderView.isRecorderWorking())
                return recorderView.getRecorderState();
        }
        return -1;
    }

    public boolean isRecorderPrepared() {
        if (recorderView != null)
            return recorderView.isRecorderStarted();
        return false;
    }

    public boolean isRecorderWorking() {
        return recorderView != null && recorderView.isRecorderWorking();
    }

    /**
     * Returns the manager to an unattached state. Unlike release, it also drops the callbacks,
     * source, music controller and container. It keeps filterConfig, watermark, the recorder
     * config, cameraIndex and the asset maps. Any exception stops the rest silently, so later
     * steps may be skipped.
     */
    public void reset() {
        try {
            recordMode = -1;
            // Queued callback and status posts are discarded first, so none of them fire after the
            // reset.
            uiHandler.removeCallbacksAndMessages(null);
            musicController = null;
            delayMillis = 0;
            pendingReset = false;
            sourcePath = null;
            if (filterConfigs != null) {
                filterConfigs.clear();
            }
            volume = 1.0f;
            previewCallBack = null;
            // This also sets hasInput and autoStart to false on the view before the view is
            // released.
            setTextureCallBack(null, false);
            infoCallBack = null;
            recordCallBack = null;
            if (customSource != null) {
                customSource.recycle();
                customSource.disposeRecorder();
                customSource = null;
            }
            if (recorderView != null) {
                if (recorderView.getHandler() != null) {
                    recorderView.getHandler().removeCallbacksAndMessages(null);
                }
                recorderView.release();
                recorderView = null;
            }
            osdBuilder = null;
            if (container != null) {
                container.removeAllViews();
                container = null;
            }
        } catch (Exception e) {
            //ignored
        }
    }

    /**
     * Gives -7 to the callback when a shot is already running. Without a view or callback it
     * returns false and no callback fires.
     */
    public boolean takePicture(boolean shoDialog, ShotPictureCallBack callback) {
        if (recorderView != null && callback != null) {
            if (recorderView.isShotInProgress()) {
                callback.onShotFailed(-7, "shooting...");
                return false;
            }
            recorderView.takeShot(shoDialog, callback);
            return true;
        }
        return false;
    }

    /**
     * Refused while a still shot is in progress; otherwise the view's result is returned as is.
     */
    public boolean startRecordingTo(boolean startAction, String path, int videoBitrate, int width, int height) {
        if (recorderView != null) {
            if (recorderView.isShotInProgress()) {
                return false;
            }
            return recorderView.takeShotToFile(startAction, path, videoBitrate, width, height);
        }
        return false;
    }

    public void stopRecording() {
        // while the preview is running, the reset is deferred until the recording ends
        if (isPreviewReady()) {
            pendingReset = true;
        } else {
            // With no ready preview the delay is cleared at once and the view's delayed start is
            // cancelled.
            delayMillis = 0;
            if (recorderView != null)
                recorderView.cancelDelayedStart();
        }
    }

    /**
     * 0 means ready, and -7 means a shot is running. -28 covers three cases: no view, a closed
     * camera, or a recorder that is already working.
     */
    public int checkRecordReady() {
        if (recorderView != null) {
            if (recorderView.isCameraOpen()) {
                if (!recorderView.isRecorderWorking()) {
                    return recorderView.isShotInProgress() ? -7 : 0;
                }
            }
        }
        return -28;
    }

    /**
     * Created on first use and re-bound to the current view's preview util on every call, so it
     * follows a rebuilt view.
     */
    public MusicPlayerManager getMusicController() {
        if (musicController == null)
            musicController = new MusicPlayerManager();
        if (recorderView != null) {
            musicController.setPreviewUtil(recorderView.getPreviewUtil());
        }
        return musicController;
    }

    public boolean hasTextureCallBack() {
        // hasInput is also written by setDrawFrameListener. Clearing the draw listener therefore
        // makes this false even while a texture callback is set.
        return textureCallBack != null && hasInput;
    }

    public void setMirrorEnabled(boolean value) {
        mirrorEnabled = value;
    }

    public boolean isJellyBeanMr2() {
        return CoreUtils.hasJELLY_BEAN_MR2();
    }

    public boolean startRecording(boolean startAction) {
        if (recorderView != null)
            return recorderView.startRecording(startAction);
        return false;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public boolean hasOsdBuilder() {
        return osdBuilder != null;
    }

    public boolean isBeautifyEnabled() {
        return getConfig().isEnableBeautify();
    }

    public float getVolume() {
        return volume;
    }

    public boolean isRecording() {
        if (recorderView != null)
            return recorderView.isRecording();
        return false;
    }

    public int getMaxExposure() {
        if (recorderView != null) {
            if (recorderView.getCamera() != null)
                return recorderView.getCamera().getParameters().getMaxExposureCompensation();
        }
        return 0;
    }

    public void setFilterPath(String filterPath) {
        // Only "none", in any case, does anything: it clears the view's filter. Other values are
        // ignored and nothing is stored.
        if (recorderView == null || !"none".equalsIgnoreCase(filterPath))
            return;
        recorderView.setFilterPath((String) null);
    }

    public int getFaceLevel() {
        // Returns the id stored by setCameraId.
        return cameraIndex;
    }

    /**
     * Without a view this is false even if the config enables autofocus.
     */
    public boolean isAutoFocus() {
        if (recorderView != null)
            return getConfig().isEnableAutoFocus();
        return false;
    }

    public void postScreenShot(final int result, final String path) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only callbacks that implement IRecorderCallBackShot receive screenshots; others
                // get nothing.
                if (recordCallBack != null && recordCallBack instanceof IRecorderCallBackShot) {
                    ((IRecorderCallBackShot) recordCallBack).onScreenShot(result, path);
                }
            }
        });
    }

    public void applyMusic(String filePath, String roomName, double scaleFactor) {
        // Clamped to 0.1..10: 0.05 becomes 0.1 and 20 becomes 10.
        scaleFactor = Math.max(0.1, Math.min(10, scaleFactor));
        switch (recordMode) {
            case 0://Camera
            case 3://Camera
                if (recordMode == 0 || recorderView != null) {
                    Exception error;
                    try {
                        // In camera modes a null room name is passed on as an empty string.
                        if (roomName == null) roomName = "";
                        // Re-applying the current audio flag re-binds the music controller to the
                        // preview util before recording starts.
                        setEnableAudio(audioEnabled);
                        recorderView.startRecord(filePath, roomName, scaleFactor);
                        return;
                    } catch (final RecorderException e) {
                        postError(e.getErrorCode(), e.getMessage());
                        error = e;
                    } catch (Exception e) {
                        error = e;
                    }
                    RecorderUtils.RecorderLog.logError(error);
                }
                break;
            case 2://custom
                if (customSource != null)
                    try {
                        // In custom mode the room name is passed on unchanged, and failures are
                        // posted but not logged.
                        customSource.startRecording(filePath, roomName, scaleFactor);
                    } catch (RecorderException e) {
                        if (recordCallBack != null)
                            postError(e.getErrorCode(), e.getMessage());
                    }
                break;
        }
    }

    public boolean setExposure(int level) {
        // The level is kept in the config first, so getExposure reports it even without a view.
        // Without a view the result is true; otherwise it is the camera call's result.
        getConfig().setExposureCompensation(level);
        if (recorderView != null) {
            return CameraUtils.applyExposureCompensation(recorderView.getCamera(), level);
        }
        return true;
    }

    public boolean addFilterEffect(EffectInfo effectInfo) {
        if (recorderView != null) {
            return recorderView.addEffect(effectInfo);
        }
        return false;
    }

    public boolean addBlendEffect(BlendEffectObject effectInfo) {
        if (recorderView != null) {
            return recorderView.applyBlendEffect(effectInfo);
        }
        return false;
    }

    public boolean addParticleEffect(Particle pEffectInfo) {
        if (recorderView != null) {
            return recorderView.applyParticle(pEffectInfo);
        }
        return false;
    }

    public MediaObject getCurrentMedia() {
        if (recorderView != null)
            return recorderView.getMediaObject();
        return null;
    }

    public void stopPreview() {
        if (recorderView != null)
            recorderView.stopPreviewFrames();
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
        LogUtil.enableDebug(debugEnabled);
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public int checkEncryptedVideo(String path) {
        return Recorder.apiIsRDEncyptVideo(path);
    }

    public int encryptVideo(String path) {
        return Recorder.apiRDVideoEncypt(path);
    }

    /**
     * Delivered on the main thread; the callback is checked again when the posted code runs.
     */
    public void postCameraEvent(final int event, final String extra) {
        if (recordCallBack != null && uiHandler != null) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (recordCallBack != null) {
                        recordCallBack.onCamera(event, extra);
                    }
                }
            });
        }
    }

    public void setBeautifyEnabled(boolean beautifyEnabled) {
        // Kept in the config, so isBeautifyEnabled reports it even when no view exists.
        getConfig().setEnableBeautify(beautifyEnabled);
        if (recorderView != null)
            recorderView.setBeautify(beautifyEnabled);
    }

    public long timeOffset;
    public int featureTen;
    public int extraFeature;
    public boolean syncEnabled;
    public boolean timelineMode;

    /**
     * Where the current recording stands, in ms: the preview's timestamp, 0 without a view.
     */
    public long getRecordTimestamp() {
        if (recorderView != null && recorderView.getPreviewUtil() != null) {
            return recorderView.getPreviewUtil().getTimestamp();
        }
        return 0;
    }

    /**
     * Added to the source recorder's progress to give the timestamp of a custom source.
     */
    public long getTimeOffset() {
        return timeOffset;
    }

    public int getFeatureTen() {
        return featureTen;
    }

    public int getExtraFeature() {
        return extraFeature;
    }

    public boolean isSyncEnabled() {
        return syncEnabled;
    }

    public boolean isTimelineMode() {
        return timelineMode;
    }

    public boolean isDelayEnabled() {
        // A delay only counts while a view exists.
        if (recorderView != null)
            return delayMillis > 0;
        return false;
    }

    public boolean setFrameRateLimit(int value) { // 0<=limit<=500
        // Clamped to 0..500: 600 becomes 500 and -5 becomes 0. Stored even without a view, and the
        // result is always true.
        frameRateLimit = Math.max(0, Math.min(value, 500));
        if (recorderView != null)
            recorderView.getPreviewUtil().setFpsLimit(frameRateLimit);
        return true;
    }

    public boolean clearAssets() {
        // After clearing, resolveAssetPath numbers ids from 111 again.
        assetPaths.clear();
        assetPathsByHash.clear();
        return true;
    }

    public RecorderConfig getRecorderConfig() {
        return getConfig();
    }

    public long getDelayMillis() {
        return delayMillis;
    }

    public int getRecordMode() {
        return recordMode;
    }

    public void setSourcePath(String sourcePath) {
        // Clearing filterConfig here lets notifyPrepared pick the source path when it restores
        // settings.
        this.filterConfig = null;
        this.sourcePath = sourcePath;
        if (recorderView != null)
            recorderView.setFilterPath(sourcePath);
    }

    public RecorderManager setDelay(float mDelay) {
        // Seconds to milliseconds, cut toward zero: 1.5 gives 1500, and 0.0009 gives 0. A zero
        // result calls stopRecording; a nonzero one asks the view to start. Returns this so calls
        // can be chained.
        this.delayMillis = (long) (mDelay * 1000);
        if (delayMillis == 0) {
            stopRecording();
        } else {
            if (recorderView != null)
                recorderView.requestStart();
        }
        return this;
    }

    public Watermark getWatermark() {
        return watermark;
    }

    public ExtraDrawFrameListener getDrawFrameListener() {
        return drawFrameListener;
    }

    public IRecorderPreivewCallBack getPreviewCallBack() {
        return previewCallBack;
    }

    public int getFrameRateLimit() {
        return frameRateLimit;
    }

    public void setDrawFrameListener(ExtraDrawFrameListener drawFrameListener, boolean canReadGlcontext) {
        this.drawFrameListener = drawFrameListener;
        // Shares hasInput and autoStart with setTextureCallBack; the last of the two calls wins.
        setFlags(drawFrameListener != null, canReadGlcontext);
    }

    public void setMusicFilterType(MusicFilterType type) {
        this.musicFilterType = type;
        if (recorderView != null)
            recorderView.applyRecorderSettings();
    }

    public void setFaceAdjustment(VisualFilterConfig.FaceAdjustment adjustment) {
        if (recorderView != null)
            recorderView.setFaceAdjustment(adjustment);
    }

    public void setSkinBeauty(VisualFilterConfig.SkinBeauty skinBeauty) {
        if (recorderView != null)
            recorderView.setSkinBeauty(skinBeauty);
    }

    public void setFilterConfig(VisualFilterConfig filterConfig) {
        // Clearing sourcePath here makes notifyPrepared re-apply this config instead of a path.
        this.filterConfig = filterConfig;
        this.sourcePath = null;
        if (recorderView != null)
            recorderView.setVisualFilter(filterConfig);
    }

    public void setFilterConfigs(List<VisualFilterConfig> filterConfigs) {
        this.filterConfigs = filterConfigs;
        if (recorderView != null)
            recorderView.setVisualFilters(filterConfigs);
    }

    public boolean addMusic(Music music) {
        return getMusicController().add(music);
    }

    public boolean setMusic(Music music) {
        // Removes every queued track before adding the new one.
        getMusicController().clear();
        return getMusicController().add(music);
    }

    public void setWatermark(Watermark watermark) {
        this.watermark = watermark;
        // The value is stored before the view's preview util is told to update with the view's
        // context.
        if (recorderView != null)
            recorderView.getPreviewUtil().updateWatermark(recorderView.getContext());
    }

    public boolean isMusicPlaying() {
        return getMusicController().isMusicPlaying();
    }

    public void setZoomHandler(ICameraZoomHandler zoomHandler) {
        if (recorderView != null) recorderView.setZoomHandler(zoomHandler);
    }

    public void setInfoCallBack(IRecorderInfoCallBack callBack) {
        this.infoCallBack = callBack;
    }

    public boolean openSource(VirtualVideoView mVideoView, IRecorderCallBack callBack) {
        // True when the custom source was granted, false when a camera mode blocked it.
        return openCustomSource(mVideoView.getContext(), mVideoView, callBack) != null;
    }

    public void setPreviewCallBack(IRecorderPreivewCallBack previewCallBack) {
        this.previewCallBack = previewCallBack;
    }

    public void setTextureCallBack(IRecorderTextureCallBack callBack, boolean canReadGlcontext) {
        this.textureCallBack = callBack;
        setFlags(callBack != null, canReadGlcontext);
    }

    public void setOsdBuilder(OSDBuilder osdBuilder) {
        this.osdBuilder = osdBuilder;
    }

    /**
     * Without a view, r is not run and false is returned.
     */
    public boolean runOnGlThread(Runnable r) {
        if (recorderView != null) {
            recorderView.queueEvent(r);
            return true;
        } else return false;
    }

    public void postRecordBegin(final int action, final String msg) {
        if (recordCallBack != null) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (recordCallBack != null)
                        recordCallBack.onRecordBegin(action, msg);
                }
            });
            // An action of 1 or more makes the view stop its pending state at once on the calling
            // thread, not on the UI thread. This only happens when a callback is set.
            if (action >= 1 && recorderView != null) {
                recorderView.stopPending();
            }
        }
    }

    public void postRecordEnd(final int action, final String msg) {
        if (recordCallBack != null) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (recordCallBack != null)
                        recordCallBack.onRecordEnd(action, msg);
                }
            });
        }
        // Runs the stopRecording call that was put off while the preview was active.
        if (pendingReset) {
            pendingReset = false;
            stopRecording();
        }
    }

    /**
     * The incoming config is merged, and then frame rate, sizes and hardware encoding are
     * overridden. Example: a 720x1280 request on KitKat gives a 1280x720 preview and a 720x1280
     * video size.
     */
    public void applyConfig(RecorderConfig config) {
        if (config != null) {
            getConfig().applyChange(config);
            // Frame rate is capped at 30: 60 becomes 30 and 25 stays 25.
            getConfig().setVideoFrameRate(Math.min(30, config.getVideoFrameRate()));
            int width = config.getVideoWidth();
            int height = config.getVideoHeight();
            VideoConfig2 videoConfig = getConfig().getVideoConfiguration();
            if (CoreUtils.hasJELLY_BEAN_MR2()) {
                // From JELLY_BEAN_MR2 on, a non-square request gets a 1280x720 preview on KitKat
                // or later and 640x480 before. A square request gets 1280x960.
                if (height != width) {
                    if (CoreUtils.hasKitKat()) {
                        videoConfig.setPreviewSize(1280, 720);
                    } else
                        videoConfig.setPreviewSize(640, 480);
                } else
                    videoConfig.setPreviewSize(1280, 960);
            } else {
                // Below JELLY_BEAN_MR2 the requested size is dropped and the video size is taken
                // from the preview size just set.
                videoConfig.setPreviewSize(1280, 960);
                width = videoConfig.getPreviewWidth();
                height = videoConfig.getPreviewHeight();
            }
            videoConfig.setVideoSize(width, height);
            // Hardware encoding is off when the key-frame time is 0 and the device fails the
            // all-keyframe check. Otherwise it is on only from JELLY_BEAN_MR2 and only if the
            // config asks for it.
            if (recorderConfig.getKeyFrameTime() == 0 && !DeviceSupportUtils.checkSupportAllKeyFrame()) {
                recorderConfig.setEnableHW(false);
            } else recorderConfig.setEnableHW(CoreUtils.hasJELLY_BEAN_MR2() && config.isEnableHW());
        }
    }

    /**
     * Order matters: storage setup comes first and its failure returns false before anything else
     * runs. appContext is set before initAuth, which passes it on. appId names the storage
     * directory, while bigName is what initAuth receives as its app id.
     */
    public boolean init(Context context, String appKey, String appSecret, String appId, String bigName, boolean isNotOpenGL) {

        try {
            StoragePaths.init(context, new File(appId));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return false;
        }
        appContext = context.getApplicationContext();
        CoreUtils.init(appContext);
        CpuInfoReader.readCpuAllInfo();
        // The native library loader and the image reader are set up only when OpenGL is not
        // disabled and the API level allows it. The three native_init calls below always run.
        if (CoreUtils.hasJellyBean() && isNotOpenGL == false) {
            NativeLibLoader.initialize(context, (File) null);
        }
        if (CoreUtils.hasKitKat() && isNotOpenGL == false) {
            ExImageReader.native_init();
        }
        RecorderPreviewUtil.native_init();
        Recorder.native_init();
        RecordMediaPlayer.native_init();
        return initAuth(appKey, appSecret, bigName);
    }
}
