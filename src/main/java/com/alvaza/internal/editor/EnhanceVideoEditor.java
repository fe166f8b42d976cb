/*
 * Holds a timeline of media objects (M) and drives playback, frame capture and export over it. A
 * set of private native_* methods keeps a play clock and composes frames on the Java side through
 * PlainRenderer. Media go into a MediaList, which indexes them by object id and orders them by
 * sort weight. Layout derives the output size from the media's aspect ratios before native_build
 * marks the timeline built. postEventFromNative answers pull requests (bitmaps, bounds, media
 * info, child lookup, extra draw) at once and queues everything else through EditorHandler to
 * handleEditorMessage, which calls the listeners. The flag, app context, filter registries and
 * data listeners are static and shared by every editor, so init must run before an editor is
 * constructed.
 */
package com.alvaza.internal.editor;

import com.alvaza.BaseVirtual;
import java.nio.ByteOrder;
import engine.PlainRenderer;
import engine.NativeStore;
import com.alvaza.utils.internal.StoragePaths;
import app.util.text.TextHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.alvaza.base.ireader.ExImageReader;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.graphics.Path;
import com.alvaza.graphics.RenderNode;
import com.alvaza.internal.editor.modal.AudioFormat;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.CustomDrawM;
import com.alvaza.internal.editor.modal.EffectObject;
import com.alvaza.internal.editor.modal.FrameSource;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.utils.internal.TextGlyphRenderer;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.ParamHolder;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.internal.editor.modal.VideoFormat;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.internal.editor.utils.EditorLog;
import com.alvaza.internal.editor.utils.EditorUtils;
import com.alvaza.internal.editor.utils.ParcelWrapper;
import com.alvaza.internal.impl.data.AudioWavePointData;
import com.alvaza.internal.impl.data.FilterEffect;
import com.alvaza.models.AudioWavePointInfo;
import com.alvaza.models.ExtraDrawFrame;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 对底层VECore的编辑相关功能。包括数据源添加、输出、状态改变等等。
 */
public final class EnhanceVideoEditor implements RendererControl {
    private static final String TAG = "AlvaZa(Editor)";
    /**
     * Message kinds handled by handleEditorMessage. NOTIFY carries a sub-code in arg1: the three
     * export codes below, or anything else for the custom message listener.
     */
    private static final int ERROR = 100;
    private static final int NOTIFY = 200;
    /**
     * Sub-codes of NOTIFY. handleEditorMessage treats the range EXPORT_BEGIN..UPDATE_TIME
     * (101..103) as export events, so these three values must stay contiguous.
     */
    private static final int UPDATE_TIME = 103;
    private static final int EXPORT_BEGIN = 101;
    private static final int EXPORT_END = 102;
    /**
     * Fixed total passed to ExportListener2.onProgress; the current value is clamped to it, so
     * progress runs from 0 to 1000.
     */
    private static final int EXPORT_PROGRESS = 1000;
    private static final int MSG_SOURCE_LOAD_FINISH = 6;
    private static final int MSG_EXPORT_SAVING = 4;
    private static final int MSG_PROGRESS = 5;
    private static final int MSG_START = 1;
    private static final int MSG_PREPARE = 2;
    /**
     * Any event code from MSG_CUSTOM upward goes to the DataListener whose type is the code minus
     * 1000, before any other routing.
     */
    private static final int MSG_CUSTOM = 1000;
    /**
     * These pull codes are answered synchronously by postEventFromNative, which returns their
     * result instead of queueing a message.
     */
    private static final int MSG_BUFFER_RFLASH = 98;
    private static final int MSG_EXTRA_DRAW = 99;
    private static final int MSG_PULL_UPDATE_TEXTURE = 300;
    private static final int MSG_PULL_ADJUST_SIZE = 301;
    private static final int MSG_GET_MEDIA_INFO = 400;
    private static final int MSG_CHILD_EVENT = 600;
    /**
     * First id handed out to filters registered from files (registerFileSource); ids count up from
     * here.
     */
    private static final int FILTER_FLAG_CUSTOM = 256;
    /**
     * First id handed out to effect objects by registerFilterId, kept apart from the file-filter
     * range that starts at 256.
     */
    private static final int FILTER_FLAG_GL = 512;
    /**
     * Maximum duration set on probed formats and on the format of every reverse export.
     */
    private static final int MAX_VIDEO_DURATION = 1200000;

    /**
     * Feature codes given as the first argument of native_applyFeature; 1 and 2 are what
     * applyFeatures sends before each build or export.
     */
    private static final int FEATURE_CONFIGURE = 1;
    private static final int FEATURE_CONFIGURE_AUDIO = 2;
    private static final int FEATURE_SET_FEATURE = 3;
    private static final int FEATURE_QUERY_FEATURE = 4;
    private static final int FEATURE_DRAW_PATH = 5;
    private static final int FEATURE_PERFORMANCE = 6;

    /**
     * 1.7777778 is 16/9 and 0.5625 is 9/16. computeSourceAspectRatio snaps to these, and to
     * DEFAULT_RATIO when no ratio can be found.
     */
    private static final float DEFAULT_RATIO = 1.7777778F;
    private static final float ASPECT_RATIO_16_9 = 1.7777778F;
    private static final float ASPECT_RATIO_9_16 = 0.5625F;

    /**
     * Set true only at the end of init. The constructor throws, and the static helpers return
     * early, while it is false.
     */
    public static boolean initialized;
    public static String resourcePath;
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    /**
     * Filter and data-listener registries shared by all editors and keyed by id or type.
     * registerCustomFilters pushes the filters of both registries into each new editor.
     */
    public static SparseArray<FilterEffect> extraFilters = new SparseArray<>();
    public static SparseArray<FilterEffect> customFilters = new SparseArray<>();
    public static SparseArray<DataListener> dataListeners = new SparseArray<>();
    /**
     * Size of the custom-draw canvas, set by event 501 and used by renderCustomDraw when starting
     * the render node.
     */
    public int canvasWidth;
    /**
     * Ratio chosen by the last refreshLayout; applyFeatures encodes it as an integer times 10000.
     */
    public double aspectRatio;
    public PreparedListener preparedListener;
    public ErrorListener errorListener;
    public ByteBufferListener byteBufferListener;
    /**
     * Stored by the reverse and fast-reverse exports; doExport shifts it left by 8 above the
     * export mode in the configure flags.
     */
    public int exportFlags;
    public ProgressListener progressListener;
    public ExtraDrawListener extraDrawListener;
    public int canvasHeight;
    public PowerManager.WakeLock wakeLock;
    public Rect paddingRect;
    public ExportListener2 exportListener;
    /**
     * Bit 0 is the extra-draw switch (setExtraDrawEnabled). The whole value is shifted left by 10
     * into the configure flags at the next applyFeatures.
     */
    public int featureFlags;
    public CustomMessageListener customMessageListener;
    /**
     * Handle from NativeStore.create, zeroed on release. EditorHandler drops messages once it is
     * 0, and release only calls native_release while it is non-zero.
     */
    public long m_lNativeContext;
    public MediaReadyListener mediaReadyListener;
    public EditorHandler handler;
    public SavingListener savingListener;
    public StartListener startListener;
    public SeekCompleteListener seekCompleteListener;
    public VideoSizeListener videoSizeListener;
    public CompletionListener completionListener;
    /**
     * Bitmap from the last loadBitmap, owned by the editor. It is recycled by the next load or by
     * release, so receivers must not keep it beyond that.
     */
    public Bitmap cachedBitmap;
    public Rect boundsRect;
    public BitmapFactory.Options decodeOptions;
    public ExtraDrawFrame extraDrawFrame;
    /**
     * Scratch array for onExtraDraw, reallocated only when the buffer's limit differs from its
     * length.
     */
    public byte[] bufferBytes;
    /**
     * Adds bit 0x2 to the build flags, and only when build is asked for screen fill.
     */
    public boolean deferredBuild;
    /**
     * Output size from the last refreshLayout; 640x360 until a layout runs. Builds, image bounds
     * and bitmap loads fall back to it.
     */
    public int defaultWidth = 640;
    public int defaultHeight = 360;
    public int backgroundColor = Color.BLACK;
    /**
     * True between captureFrame freezing playback and resumeSnapshot; reset() resumes first when
     * it is set.
     */
    public boolean snapshotTaken = false;
    /**
     * Long side of the output used by layout; setMaxSize keeps it at 112 or more.
     */
    public int maxSize = 720;
    /**
     * Reused by queryMediaSize for every MSG_GET_MEDIA_INFO probe, so that method is synchronized;
     * release sets it to null.
     */
    public VideoFormat probeFormat = new VideoFormat();
    /**
     * Serializes renderCustomDraw, so only one custom-drawn media uses the shared render node at a
     * time.
     */
    public final Object drawLock = new Object();
    public MediaList mediaList;
    public RenderNode renderNode;

    /**
     * Null until init has run.
     */
    public static Context getContext() {
        return appContext;
    }

    /**
     * 导出监听
     */
    public interface ExportListener2 {
        public void onStart(EnhanceVideoEditor v);

        /**
         * errcode is arg2 of the NOTIFY/EXPORT_END message.
         */
        public void onFinish(EnhanceVideoEditor v, int errcode);

        /**
         * 导出的当前进度
         */
        public void onProgress(EnhanceVideoEditor v, int current, int total);
    }

    /**
     * 保存监听
     */
    public interface SavingListener {
        /**
         * progress is arg1 of the MSG_EXPORT_SAVING message.
         */
        public void onSaving(EnhanceVideoEditor v, int progress);
    }

    /**
     * 自定义消息
     */
    public interface SeekCompleteListener {
        public void onSeekComplete(EnhanceVideoEditor v, int pos);
    }

    public interface VideoSizeListener {
        public void onVideoSizeChanged(EnhanceVideoEditor v, int width, int height);
    }

    public interface CompletionListener {
        public void onCompletion(EnhanceVideoEditor v);
    }

    public interface CustomMessageListener {
        /**
         * Receives NOTIFY messages whose arg1 is outside the export codes; handleEditorMessage
         * ignores the returned boolean.
         */
        public boolean onCustomMessage(EnhanceVideoEditor v, int what, int arg1, Object object);
    }

    /**
     * 播放资源加载完成监听
     */
    public interface MediaReadyListener {
        /**
         * Called for MSG_SOURCE_LOAD_FINISH with the message's media, after the editor has called
         * its onUpdate.
         */
        public void onMediaReady(M source);
    }

    /**
     * 准备监听
     */
    public interface PreparedListener {
        /**
         * Fired from MSG_PREPARE, which buildAsync posts. Because it goes through the handler, it
         * arrives after buildAsync has returned.
         */
        public void onPrepared(EnhanceVideoEditor v);
    }

    public interface StartListener {
        /**
         * Fired from MSG_START, which start() posts only once the timeline is built.
         */
        public void onStart(EnhanceVideoEditor v);
    }

    /**
     * The boolean returned by onError is not used by handleEditorMessage.
     */
    public interface ErrorListener {
        /**
         * 出现错误时返回错误信息。
         */
        public boolean onError(EnhanceVideoEditor v, int error, int extra);
    }

    /**
     * 进度监听
     */
    public interface ProgressListener {
        /**
         * current and total are arg1 and arg2 of the MSG_PROGRESS message.
         */
        public void onProgress(EnhanceVideoEditor v, int current, int total);
    }

    public interface ByteBufferListener {
        /**
         * Called from MSG_BUFFER_RFLASH events on the posting thread, with arg1 as pts and arg2 as
         * duration. It is not queued.
         */
        public void onBuffer(int pts, int duration, ByteBuffer buffer);
    }

    /**
     * 自定义Filter数据监听。
     */
    public interface DataListener {
        /**
         * getType is the key in dataListeners; events with code 1000 + type reach this listener.
         */
        int getType();

        /**
         * The returned object is handed back unchanged by postEventFromNative to whoever posted
         * the event.
         */
        Object onData(int code, int arg1, Object object);
    }

    /**
     * 额外绘制
     */
    public interface ExtraDrawListener {
        /**
         * The returned long is boxed and handed back by onExtraDraw as the answer to the
         * MSG_EXTRA_DRAW event.
         */
        public long onDraw(EnhanceVideoEditor v, M source, long pts, ExtraDrawFrame frame, Object object);
    }

    /**
     * 导出模式。
     */
    public enum ExportMode {
        /**
         * doExport and build OR the ordinal (0..6) into the low bits of the configure flags, so
         * the order of these constants is part of that encoding.
         */
        EXPORT_MODE_NORMAL,
        EXPORT_MODE_FASTJOIN,
        EXPORT_MODE_REVERSE,
        EXPORT_MODE_FAST_REVERSE,
        EXPORT_MODE_GIF,
        EXPORT_MODE_WEBP,
        EXPORT_MODE_CONVERT
    }

    /**
     * Reads the device's output sample rate and frames per buffer into a new AudioFormat. When the
     * audio service is absent, the format keeps its own defaults.
     */
    private AudioFormat createAudioParams() {
        AudioManager manager =
                (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        AudioFormat ret = new AudioFormat();
        if (manager != null) {
            // Fallbacks used when the property is missing or not a number; parseInt throws on
            // null, and the empty catch keeps the fallback.
            int nativeOutputSampleRate = 44100;
            try {
                nativeOutputSampleRate = Integer.parseInt(manager
                        .getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE));
            } catch (Exception err) {
            }
            int nativeOutputBufferSize = 192;
            try {
                nativeOutputBufferSize = Integer.parseInt(manager
                        .getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER));
            } catch (Exception err) {
            }
            ret.setFrameSize(nativeOutputBufferSize);
            ret.setSampleRate(nativeOutputSampleRate);
        }
        return ret;
    }

    /**
     * Requires init. Creates the media list, the root render node, the event handler and the
     * native context, then pushes every registered filter into this editor.
     */
    public EnhanceVideoEditor() {
        if (!initialized)
            throw new IllegalStateException("AlvaZa not initialized!");
        mediaList = new MediaList();
        renderNode = RenderNode.createRootNode();
        // Runs before registerCustomFilters so the handler and context exist before any filter is
        // sent.
        setupNative();
        registerCustomFilters();
    }

    /**
     * Builds the key array in the order key, secret, "<package>-<suffix>", app info, extra. The
     * image reader is only set up on KitKat or later.
     */
    public static void init(Context context, String key, String suffix, String secret, String extra) {
        if (context == null) {
            throw new IllegalArgumentException("Context invalid.");
        }
        Context applicationContext = context.getApplicationContext();
        String[] keys = {key, secret, applicationContext.getPackageName() + "-" + suffix,
                EditorUtils.getAppInfo(applicationContext), extra};
        // Cleared first, so that if any set-up call throws, isInitialized reports false and
        // constructing an editor fails.
        initialized = false;
        SurfaceRenderer.initNative();
        native_init(EditorUtils.isDebug(), EditorUtils.getEnv(), keys, applicationContext.getAssets());
        if (CoreUtils.hasKitKat()) {
            ExImageReader.native_init();
        }
        // The application context is kept rather than the caller's, so a static field does not
        // hold an activity.
        appContext = applicationContext;
        initialized = true;
    }

    /**
     * True when the repeat flag was accepted, which is any result of 0 or more.
     */
    public boolean setAutoRepeat(boolean enable) {
        return native_setAutoRepeat(enable) >= 0;
    }

    /**
     * Shared by all editors; set through setTextGlyphRenderer.
     */
    public static TextGlyphRenderer textGlyphRenderer;

    /**
     * The renderer that draws text glyphs for captions.
     */
    public static void setTextGlyphRenderer(TextGlyphRenderer renderer) {
        textGlyphRenderer = renderer;
    }

    public static String getResourcePath() {
        return resourcePath;
    }

    public static void setResourcePath(String path) {
        resourcePath = path;
    }

    /**
     * Target of event 501; the size is used by the next renderCustomDraw.
     */
    private void setCanvasSize(int width, int height) {
        this.canvasWidth = width;
        this.canvasHeight = height;
    }

    /**
     * Packs the configuration. The flags are passFlags ORed with featureFlags shifted left by 10,
     * and the ratio is sent as (int)(ratio × 10000): 1.7777778 becomes 17777. The audio parameters
     * follow as a second feature call, and either array may be null.
     */
    private void applyFeatures(int[] size, int[] audioParams, double ratio, int passFlags) {
        native_applyFeature(FEATURE_CONFIGURE,
                passFlags | (featureFlags << 10), (int) (ratio * 10000), size);
        native_applyFeature(FEATURE_CONFIGURE_AUDIO, 0, 0, audioParams);
    }

    /**
     * Recomputes the ratio and output size from the current media, stores the size as the default
     * size, then tells each ParamHolder the new size and invalidates every top-level media so it
     * is redrawn with it.
     */
    private void refreshLayout(float targetRatio, boolean backgroundfill,
            boolean pictureInPicture) {
        final OutputSize outputSize = new OutputSize(0, 0);
        aspectRatio = computeAspectRatio(mediaList, targetRatio, getMaxSize(), outputSize,
                backgroundfill, pictureInPicture);
        defaultWidth = outputSize.width;
        defaultHeight = outputSize.height;
        for (int i = 0; i < mediaList.size(); i++) {
            if (mediaList.get(i) instanceof ParamHolder) {
                ((ParamHolder) mediaList.get(i)).onOutputSizeChanged(defaultWidth, defaultHeight, this);
            }
            mediaList.get(i).invalidate();
        }
    }

    /**
     * Only flips bit 0 of featureFlags; it takes effect at the next applyFeatures, during a build
     * or export.
     */
    @Override
    public void setExtraDrawEnabled(boolean enable) {
        featureFlags = (int) (enable ? (featureFlags | 1L)
                : (featureFlags & ~1L));
    }

    public void setFeature(int feature) {
        native_applyFeature(FEATURE_SET_FEATURE, feature, 0, null);
    }

    // The native editor can't be had. Its entry points below are a plain stand-in: the media
    // objects keep their state in engine.NativeStore (see M), playback is a clock that seek, start
    // and pause move, and a frame is composed by engine.PlainRenderer from the media list: each
    // image drawn, cropped to its clip rect, into its show rect with its alpha (renderFrame). Each
    // build, refresh and seek also shows the frame in the renderer's preview view (showFrame).
    private Object nativeEditorRef;
    /**
     * Renderer whose view showFrame draws into; set by setRenderer.
     */
    private SurfaceRenderer nativeRenderer;
    private boolean nativePlaying;
    /**
     * True from a build until reset or release. Refresh, start and frame rendering all check it.
     */
    private boolean nativeBuilt;
    private boolean nativeAutoRepeat;
    private boolean nativeExportCancelled;
    /**
     * Play clock in ms. Seeking sets it, and build, stop and reset put it back to 0; pause leaves
     * it as is.
     */
    private int nativePosition;
    /**
     * Size given to the last build, at least 1 each. renderFrame falls back to it when no media
     * has a show rect.
     */
    private int nativeOutputWidth;
    private int nativeOutputHeight;

    /** No optional renderer feature is available in the stand-in: queries answer null. */
    private Object native_applyFeature(int code, int arg, int arg2, Object object) {
        return null;
    }

    /**
     * Sets the flag that native_export reads, so an export started afterwards reports
     * WHAT_EXPORT_CANCEL.
     */
    private int native_cancelExport() {
        nativeExportCancelled = true;
        return 0;
    }

    /**
     * _editor is the WeakReference made by setupNative; later builds post their events through it.
     */
    private void native_setup(Object _editor, Object rootNode) {
        nativeEditorRef = _editor;
        m_lNativeContext = NativeStore.create();
    }

    /**
     * Frees the store entry and zeroes the handle, so code that checks for 0 sees the context as
     * gone.
     */
    private void native_finalize() {
        NativeStore.release(m_lNativeContext);
        m_lNativeContext = 0;
    }

    /** The stand-in needs no library set-up. */
    public static void native_init(boolean debug, String env, String[] keys, Object assets) {
    }

    /** Not available without the native library. */
    public static String native_ce(String p0, String p1, int p2) {
        return null;
    }

    /**
     * Redraws the preview at the current position; returns -1 before a build, which makes
     * refresh() return false.
     */
    private int native_refresh() {
        showFrame();
        return nativeBuilt ? 0 : -1;
    }

    /** The media list (Java side) is what the stand-in renders; nothing else to hold. */
    private int native_addDataSource(M source) {
        return source != null ? 0 : -1;
    }

    /**
     * Reports success for any arguments; updateDataSource itself keeps the media list in step.
     */
    private int native_updateDataSource(M old, M toUpdate, M newDataSource,
            boolean fillcrop, boolean forceUpdate) {
        return 0;
    }

    private int native_addAudioSource(M audioSource, boolean fit) {
        return audioSource != null ? 0 : -1;
    }

    /**
     * Sizes are floored at 1 so renderFrame never divides by a zero extent. The clock restarts at
     * 0 and the first frame is shown right away.
     */
    private int native_build(int width, int height, int outPutRate, int flags) {
        nativeOutputWidth = Math.max(1, width);
        nativeOutputHeight = Math.max(1, height);
        nativeBuilt = true;
        nativePosition = 0;
        showFrame();
        return 0;
    }

    /** Builds at once and reports prepared through the editor's own event path. */
    private void native_buildAsync(int width, int height, int outPutRate, int flags,
            boolean clearSurface) {
        // The prepared event is posted through postEventFromNative, which queues it on the
        // editor's handler, so onPrepared runs on the handler's looper after this call returns.
        native_build(width, height, outPutRate, flags);
        postEventFromNative(nativeEditorRef, MSG_PREPARE, 0, 0, null);
    }

    /**
     * Does nothing before a build; otherwise it marks the clock running and queues MSG_START for
     * the start listener.
     */
    private void native_start() {
        if (nativeBuilt) {
            nativePlaying = true;
            postEventFromNative(nativeEditorRef, MSG_START, 0, 0, null);
        }
    }

    /**
     * Unlike pause, also rewinds the clock to 0.
     */
    private void native_stop() {
        nativePlaying = false;
        nativePosition = 0;
    }

    private boolean native_isPlaying() {
        return nativePlaying;
    }

    private void native_setRenderer(SurfaceRenderer renderer) {
        nativeRenderer = renderer;
    }

    /** The end of the latest media on the timeline, in ms. */
    private int native_getDuration() {
        // Maximum timeline end over the top-level media, or 0 when the list is empty; with media
        // ending at 3000 and 5000 the duration is 5000.
        int end = 0;
        if (mediaList != null) {
            for (int i = 0; i < mediaList.size(); i++) {
                end = Math.max(end, mediaList.get(i).getTimelineEnd());
            }
        }
        return end;
    }

    private int native_getCurrentPosition() {
        return nativePosition;
    }

    private void native_pause() {
        nativePlaying = false;
    }

    private int native_getSavingProgress() {
        return 0;
    }

    /**
     * Negative times clamp to 0; the preview is redrawn at the new position.
     */
    private void native_seekTo(int pts, int flags) {
        nativePosition = Math.max(0, pts);
        showFrame();
    }

    /** Video can't be encoded without the native codecs: the encoder does not open. */
    private int native_export(String outputFile, String tempDirFile, double freeSpaceMb) {
        return nativeExportCancelled ? BaseVirtual.WHAT_EXPORT_CANCEL : BaseVirtual.RESULT_CORE_ERROR_OPEN_VIDEO_ENCODER;
    }

    /** Audio can't be decoded without the native codecs: no wave points. */
    public static byte[] native_getAudioWavePoint(String media, int numPointsInSecond,
            int index, int count) {
        return null;
    }

    /** Media are probed on the Java side (retriever, bitmap bounds); the native probe fails. */
    public static int native_getMediaInfo(String src, int[] out, int[] flags, String[] keys) {
        // This -1 is what queryMediaInfoWithKeys returns when it has to take the slow path.
        return -1;
    }

    /** A snapshot of an image file: the image scaled into the bitmap; other media fail. */
    public static int native_getSnapshot(String src, Bitmap bitmap, int millisec,
            boolean fast) {
        // Draws the image at src scaled into the whole bitmap; millisec and fast do not change the
        // result. A null bitmap fails at once.
        if (bitmap == null) {
            return -1;
        }
        return PlainRenderer.drawImage(bitmap, src, null, 0, 0, null, null, 255) ? 0 : -1;
    }

    /**
     * Mode 0 or 4 freezes playback for snapshots and 2 resumes it; mode 1 renders the frame at
     * duration ms into the bitmap.
     */
    private int native_getSnapshot(int pts, int duration, Bitmap bitmap) {
        if (pts == 1) {
            return bitmap != null && renderFrame(duration, bitmap) ? 0 : -1;
        }
        if (pts == 2) {
            return 0;
        }
        // Any other mode, such as 0 or 4 from captureFrame, stops playback and succeeds only after
        // a build; captureFrame uses this success to set snapshotTaken.
        nativePlaying = false;
        return nativeBuilt ? 0 : -1;
    }

    /**
     * Any non-null payload counts as accepted, so addFilter returns the filter id whenever
     * registration worked.
     */
    private int native_customFilter(int method, byte[] data) {
        return data != null ? 0 : -1;
    }

    /**
     * Besides stopping and unbuilding, frees the context handle. EditorHandler then drops any
     * later messages for this editor.
     */
    private void native_release() {
        nativePlaying = false;
        nativeBuilt = false;
        NativeStore.release(m_lNativeContext);
        m_lNativeContext = 0;
    }

    /**
     * Clears play state but keeps the context handle, so the same editor can be filled and built
     * again.
     */
    private void native_reset() {
        nativePlaying = false;
        nativeBuilt = false;
        nativePosition = 0;
    }

    /** Unknown without the native demuxer. */
    public static int native_checkVideoIsAllKeyFrame(String path) {
        // The 0 answer makes isAllKeyFrame return false for every path.
        return 0;
    }

    public static void native_opC(int op, int... optGet) {
    }

    private int native_setAutoRepeat(boolean b) {
        nativeAutoRepeat = b;
        return 0;
    }

    /** Converting animations needs the native codecs: fails. */
    public static int apng2gif(String srcPng, String gifDst, int fps, int w, int h,
            int mode, String extra) {
        return -1;
    }

    /**
     * Composes the frame at ms into the bitmap: the media of the list in their sort order (groups
     * by their children), each at its show rect scaled from the output size to the bitmap.
     */
    private boolean renderFrame(int ms, Bitmap bitmap) {
        if (!nativeBuilt || mediaList == null) {
            return false;
        }
        // Sorting a copy leaves the list's own insertion order untouched. With MediaList as the
        // comparator, lower sort weights draw first and higher ones end up on top.
        List<M> ordered = new ArrayList<>(mediaList);
        Collections.sort(ordered, mediaList);
        // Show rects are in the pixels the timeline was laid out for: the extent of the outermost
        // show rects (a scene spans the whole output), else the built size.
        Rect extent = new Rect();
        for (M media : ordered) {
            showExtent(media, extent);
        }
        if (extent.isEmpty()) {
            extent.set(0, 0, nativeOutputWidth, nativeOutputHeight);
        }
        // Scales show rects from layout pixels to the bitmap; Math.max avoids division by zero.
        // Only right and bottom are used, so the extent is measured from the origin: a 1280-wide
        // bitmap over an extent with right 640 gives sx = 2.
        float sx = bitmap.getWidth() / (float) Math.max(1, extent.right);
        float sy = bitmap.getHeight() / (float) Math.max(1, extent.bottom);
        Canvas canvas = new Canvas(bitmap);
        RectF frame = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // True if at least one media drew; false when nothing falls in range at ms, which makes
        // showFrame skip the display.
        boolean drawn = false;
        for (M media : ordered) {
            drawn |= renderMedia(media, ms, canvas, frame, sx, sy);
        }
        return drawn;
    }

    /** Adds the outermost show rects under the media (a group without one: its children's). */
    private static void showExtent(M media, Rect extent) {
        // Uses the same order as renderMedia: option 14 when set, else option 17. Groups without
        // either are walked so their children count.
        long show = media.native_getLong(14) != 0 ? media.native_getLong(14) : media.native_getLong(17);
        if (show != 0) {
            extent.union(media.decodeRect(show));
        } else if (media instanceof MGroup) {
            for (int i = 0; i < ((MGroup) media).getChildCount(); i++) {
                showExtent(((MGroup) media).getChild(i), extent);
            }
        }
    }

    /**
     * What the native renderer draws on the preview view's surface: the frame at the current
     * position, composed as renderFrame does, shown in the renderer's view.
     */
    private void showFrame() {
        // A new bitmap the size of the view is made on every call; nothing is drawn until the view
        // has been laid out with a non-zero size.
        View view = nativeRenderer != null ? nativeRenderer.glView : null;
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            Bitmap frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            if (renderFrame(nativePosition, frame)) {
                PlainRenderer.show(view, frame);
            }
        }
    }

    /**
     * Draws a media (a group: its children) onto the canvas in output pixels, at any time: what
     * the native side draws as a group's layer.
     */
    public static boolean drawMedia(Canvas canvas, M media) {
        // ms = -1 turns off the time check, and a scale of 1 maps show rects one to one onto
        // canvas pixels.
        return renderMedia(media, -1, canvas, new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), 1f, 1f);
    }

    /**
     * Draws the media into frame, the area of the canvas that stands for the whole output (the
     * canvas for a top-level media, the group's show rect for a group's children). Show rects are
     * in output pixels (sx, sy scale them to the canvas). ms < 0 draws whatever the time range.
     */
    /** One coordinate of a packed quad corner (Quad2.pack): 30 bits of value, bit 30 the sign. */
    private static float unpackQuad(long packed) {
        // Keeps the low 30 bits as the magnitude and bit 30 as the sign, in units of 1/100000: a
        // value of 50000 gives 0.5, or -0.5 with bit 30 set.
        int value = (int) (packed & ((1 << 30) - 1));
        return ((packed & (1L << 30)) != 0 ? -value : value) / 100000f;
    }

    /**
     * Audio never draws, groups draw their children into their own rect, and everything else draws
     * as one image. The result is true if anything was drawn.
     */
    private static boolean renderMedia(M media, int ms, Canvas canvas, RectF frame, float sx, float sy) {
        if (media instanceof AudioObject) {
            return false;
        }
        int start = media.getTimelineStart();
        int end = media.getTimelineEnd();
        // The time check only applies to media with a positive span, and both ends are inclusive.
        // For start 1000 and end 3000, ms 3000 draws and 3001 does not; zero-length media draw at
        // any time.
        if (ms >= 0 && end > start && (ms < start || ms > end)) {
            return false;
        }
        // The show rect in output pixels is option 14 (setRegion/setRegionF,
        // LabelObject.setPosition), else the display rect of setClipRects (17, e.g. a scene's
        // background colour over the view rect); none set: the whole frame.
        long show = media.native_getLong(14) != 0 ? media.native_getLong(14) : media.native_getLong(17);
        RectF dst = new RectF(frame);
        // Only the last four stored corners are read, so a newer quad wins over older entries in
        // the same array.
        int quad = media.native_getArrayDataSize(5);
        if (quad >= 4) {
            // A placement quad (VisualM.setQuad): four corners in 1/100000 of the frame; the
            // media is drawn into their bounding box.
            RectF box = null;
            for (int i = quad - 4; i < quad; i++) {
                long packed = media.native_getArrayData(5, i);
                // x comes from the low 32 bits of each packed corner and y from the high 32 bits,
                // both as fractions of the frame.
                float x = unpackQuad(packed) * frame.width() + frame.left;
                float y = unpackQuad(packed >>> 32) * frame.height() + frame.top;
                if (box == null) {
                    box = new RectF(x, y, x, y);
                } else {
                    box.union(x, y);
                }
            }
            // Corners that collapse to a line or a point give an empty box, and the media then
            // keeps the whole frame.
            if (box != null && !box.isEmpty()) {
                dst = box;
            }
        } else if (show != 0) {
            Rect r = media.decodeRect(show);
            // kx and ky are the frame's share of the canvas. They are 1 for a top-level media, and
            // 0.5 across for a child of a group whose rect covers half the canvas width, so child
            // rects scale into the group's box.
            float kx = frame.width() / Math.max(1f, canvas.getWidth());
            float ky = frame.height() / Math.max(1f, canvas.getHeight());
            dst = new RectF(frame.left + r.left * sx * kx, frame.top + r.top * sy * ky,
                    frame.left + r.right * sx * kx, frame.top + r.bottom * sy * ky);
        }
        // Children get the group's destination rect as their frame, so their quads and show rects
        // are relative to the group.
        if (media instanceof MGroup) {
            boolean drawn = false;
            MGroup group = (MGroup) media;
            for (int i = 0; i < group.getChildCount(); i++) {
                drawn |= renderMedia(group.getChild(i), ms, canvas, dst, sx, sy);
            }
            return drawn;
        }
        // Image: a file path, or raw pixels (4 little-endian bytes per pixel) under option 0,
        // cropped to the clip rect (option 16, VisualM.setClip/getClipRect).
        int[] pixels = null;
        int width = media.getWidth();
        int height = media.getHeight();
        byte[] raw = media.native_getByteArray(0);
        // A bitmap media (MediaObject(Bitmap), VisualM.setRawData) hands over its picture encoded
        // (PNG bytes) under option 1.
        byte[] data = media.native_getByteArray(1);
        // Payloads of 8 bytes or less are not decoded. A decoded picture wins over raw pixels and
        // replaces the media's width and height with its own.
        Bitmap encoded = data != null && data.length > 8 ? BitmapFactory.decodeByteArray(data, 0, data.length) : null;
        if (encoded != null) {
            width = encoded.getWidth();
            height = encoded.getHeight();
            pixels = new int[width * height];
            encoded.getPixels(pixels, 0, width, 0, 0, width, height);
            encoded.recycle();
        } else if (raw != null && raw.length >= 4) {
            // One int per 4 bytes, read little-endian; trailing bytes that do not fill a pixel are
            // dropped, so 18 bytes give 4 pixels.
            pixels = new int[raw.length / 4];
            ByteBuffer.wrap(raw).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer().get(pixels);
        }
        long clip = media.native_getLong(16);
        Rect src = clip != 0 ? media.decodeRect(clip) : null;
        // Alpha is kept in 0..100 in bits 16-23 of option 9 (see M.setBlendParams).
        int alpha = (int) ((media.native_getLong(9) >> 16) & 0xFF);
        return PlainRenderer.drawImage(canvas, canvas.getWidth(), canvas.getHeight(), media.getPath(), pixels,
                width, height, src, dst, Math.min(100, alpha) * 255 / 100);
    }

    /**
     * Audio added here does not enter mediaList, so it has no effect on getDuration or frame
     * rendering.
     */
    public boolean addAudioSource(AudioObject audio, boolean fit) {
        return native_addAudioSource(audio, fit) >= 0;
    }

    public static boolean isAllKeyFrame(String path) {
        if (!isInitialized()) {
            EditorLog.w(TAG, "AlvaZa not initialized!");
            return false;
        }
        // Only a result of exactly 1 counts as all key frames.
        return native_checkVideoIsAllKeyFrame(path) == 1 ? true : false;
    }

    public static AudioWavePointInfo getAudioWavePoint(String media, int numPointsInSecond,
            int index, int count) {
        if (!isInitialized()) {
            EditorLog.w(TAG, "AlvaZa not initialized!");
            return null;
        }
        // Null when the library is not initialized or no point data comes back.
        byte[] points = native_getAudioWavePoint(media, numPointsInSecond, index, count);
        if (points != null) {
            return new AudioWavePointData(points);
        }
        return null;
    }

    /**
     * 打开文件、asset或content Uri的输入流
     */
    public static InputStream openStream(Context context, String path) throws IOException {
        if (context == null)
            context = getContext();
        InputStream source = null;
        // With a null context an asset path skips this branch and is handled as a URI or file.
        if (path.startsWith("asset:/") && context != null) {
            source = context.getAssets().open(
                    path.replaceFirst("asset:///", "").replaceFirst("asset://", ""));
        } else {
            try {
                final Uri uri = EditorUtils.parseUri(path);
                if (uri != null)
                    source = context.getContentResolver().openInputStream(uri);
                else
                    source = new FileInputStream(path);
            } catch (NullPointerException err) {
                throw new IOException(err);
            } catch (IOException err) {
                source = new FileInputStream(path);
            }
        }
        return source;
    }

    public boolean refresh() {
        return native_refresh() >= 0;
    }

    /**
     * Zero after release; EditorHandler uses this to tell whether the editor is still live.
     */
    public static long getNativeContext(EnhanceVideoEditor editor) {
        return editor.m_lNativeContext;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void start() {
        native_start();
    }

    public void stop() {
        native_stop();
    }

    public boolean isPlaying() {
        return native_isPlaying();
    }

    /**
     * The texture size is invalidated so it is measured again. The renderer's view then becomes
     * where build, seek and refresh show frames.
     */
    public void setRenderer(SurfaceRenderer renderer) {
        if (renderer != null)
            renderer.invalidateTextureSize();
        native_setRenderer(renderer);
    }

    public int getDuration() {
        return native_getDuration();
    }

    public int getCurrentPosition() {
        return native_getCurrentPosition();
    }

    public void pause() {
        native_pause();
    }

    public boolean cancelExport() {
        return native_cancelExport() >= 0;
    }

    public Object queryFeature(int feature, Object params) {
        return native_applyFeature(FEATURE_QUERY_FEATURE, feature, 0, params);
    }

    /**
     * The flags are kept for doExport's configure flags. There is no format or ratio, so a default
     * format and a ratio of 0 are used.
     */
    public int exportFastReverse(String outputfile, int flags, ExportListener2 listener) {
        this.exportFlags = flags;
        return startExport(outputfile, null, null, listener, 0,
                ExportMode.EXPORT_MODE_FAST_REVERSE, null);
    }

    /**
     * Uses whatever exportFlags an earlier reverse export left behind.
     */
    public int exportFastJoin(String outputfile, ExportListener2 listener) {
        return startExport(outputfile, null, null, listener, 0,
                ExportMode.EXPORT_MODE_FASTJOIN, null);
    }

    /**
     * @param outputfile 输出名称
     * @param tempDir 临时目录
     * @param videoParams 视频参数
     * @param audioParams 音频参数
     */
    public int exportWithTempDir(final String outputfile, String tempDir, VideoFormat videoParams,
            AudioFormat audioParams, boolean pictureInPicture, ExportListener2 listener) {
        // Passing -1 as the ratio makes doExport take the ratio from the format's own width and
        // height.
        if (videoParams == null)
            videoParams = new VideoFormat();
        return doExport(outputfile, videoParams, audioParams, listener, -1, videoParams.isFillMode(),
                pictureInPicture, ExportMode.EXPORT_MODE_NORMAL, tempDir);
    }

    public int exportReverse(String outputfile, String tempDirfile, VideoFormat videoParams,
            AudioFormat audioParams, int flags, ExportListener2 listener, float ratio) {
        // Kept in exportFlags so doExport can shift it into the configure flags.
        this.exportFlags = flags;
        return startExport(outputfile, videoParams, audioParams, listener, ratio,
                ExportMode.EXPORT_MODE_REVERSE, tempDirfile);
    }

    public int export(String outputfile, VideoFormat videoParams, AudioFormat audioParams,
            ExportListener2 listener, float ratio) {
        return startExport(outputfile, videoParams, audioParams, listener, ratio,
                ExportMode.EXPORT_MODE_NORMAL, null);
    }

    public int exportWithFlags(final String outputfile, VideoFormat videoParams, AudioFormat audioParams,
            int flags, ExportListener2 listener, float ratio) {
        // A reverse export: its callers, ExportUtils' reverse exports, pass the audio mode as flags.
        return exportReverse(outputfile, null, videoParams, audioParams, flags, listener, ratio);
    }

    private int startExport(String outputfile, VideoFormat videoParams, AudioFormat audioParams,
            ExportListener2 listener, float ratio, ExportMode fastrerverse, String tempDirfile) {
        // All exports routed here ask for picture in picture; doExport turns it off for square
        // formats.
        if (videoParams == null)
            videoParams = new VideoFormat();
        return doExport(outputfile, videoParams, audioParams, listener, ratio,
                videoParams.isFillMode(), true, fastrerverse, tempDirfile);
    }

    /**
     * @param outputfile 导出文件路径
     * @param videoParams 视频参数
     * @param audioParams 音频参数
     */
    public int exportWithFillMode(final String outputfile, VideoFormat videoParams, AudioFormat audioParams,
            ExportListener2 listener, float ratio, boolean backgroundfillMode, String temp) {
        // Picture in picture is off and the fill mode is given by the caller; a null format is
        // replaced inside doExport.
        return doExport(outputfile, videoParams, audioParams, listener, ratio, backgroundfillMode,
                false, ExportMode.EXPORT_MODE_NORMAL, temp);
    }

    /**
     * 检测剩余空间(MB)
     *
     * @param path 路径
     */
    private double getFreeSpaceMb(String path) {
        // An absolute path resolves to itself if it is an existing directory, else to its parent.
        // Relative or missing paths fall back to the data directory.
        File file = null;
        if (path.startsWith(File.separator)) {
            file = new File(path);
            if (!file.exists() || file.isFile()) {
                file = file.getParentFile();
            }
        }
        if (file == null || !file.exists()) {
            file = Environment.getDataDirectory();
        }
        final StatFs stat = new StatFs(file.getAbsolutePath());
        final long blockSize =
                EditorUtils.isLongStatFsSupported() ? stat.getBlockSizeLong()
                        : stat.getBlockSize();
        final long availableBlocks =
                EditorUtils.isLongStatFsSupported() ? stat
                        .getAvailableBlocksLong() : stat.getAvailableBlocks();
        // Four blocks are held back: 1000 free blocks of 4096 bytes give 996 × 4096 / 1048576 ≈
        // 3.89 MB.
        return (double) (availableBlocks - 4) * blockSize / 1024d / 1024d;
    }

    @SuppressLint("WakelockTimeout")
    private int doExport(final String outfile, VideoFormat videoParams, AudioFormat audioParams,
            ExportListener2 listener, float ratio, boolean backgroundfillMode,
            boolean pictureInPicture, ExportMode mode, String templateFile) {
        if (videoParams == null)
            videoParams = new VideoFormat();
        // Sends op 1282, which is (5 << 8) | 2.
        sendOp(5);
        String saveFileName =
                EditorUtils
                        .resolvePath(EnhanceVideoEditor.getContext(), outfile);

        // The output's long side becomes the larger side of the requested format, but never less
        // than 112.
        setMaxSize(Math.max(videoParams.getWidth(), videoParams.getHeight()));
        // A square format always turns picture in picture off.
        final boolean pipModifiable =
                (videoParams.getWidth() == videoParams.getHeight()) ? false : pictureInPicture;
        // Ratio -1 takes it from the format: 1280x720 gives 1.7777778.
        if (ratio == -1)
            refreshLayout((float) videoParams.getWidth() / videoParams.getHeight(),
                    backgroundfillMode, pipModifiable);
        else
            refreshLayout(ratio, backgroundfillMode, pipModifiable);
        // The format is overwritten with the size the layout chose, so callers see the real output
        // size afterwards.
        videoParams.setSize(defaultWidth, defaultHeight);
        final int[] bestAudioParams = audioParams != null ? audioParams.toArray() : null;
        if (mode == ExportMode.EXPORT_MODE_REVERSE)
            videoParams.setMaxDuration(MAX_VIDEO_DURATION);
        // The mode's ordinal sits in the low byte and exportFlags above it: flags 1 with
        // EXPORT_MODE_REVERSE (ordinal 2) gives 258.
        applyFeatures(videoParams.getAuxValues(), bestAudioParams, aspectRatio, exportFlags << 8
                | mode.ordinal());
        exportListener = listener;
        final PowerManager powerManager =
                (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            // A partial wake lock keeps the CPU running during export. It is not reference
            // counted, so the single release on EXPORT_END frees it, and the 600000 ms timeout
            // bounds it otherwise. If acquiring throws, the field is left null.
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "alvaza:WakeLock");
            try {
                wakeLock.setReferenceCounted(false);
                wakeLock.acquire(600000);
            } catch (final Exception err) {
                wakeLock = null;
            }
        }
        // The export result is returned directly; free space is measured at the resolved output
        // path.
        return native_export(saveFileName, templateFile, getFreeSpaceMb(saveFileName));
    }

    public static int queryMediaInfo(String file, VideoFormat v, AudioFormat a) {
        return queryMediaInfoWithOption(file, v, a, false);
    }

    /**
     * @param isSlow true:跳过快速获取，直接由底层读取
     */
    public static int queryMediaInfoWithOption(String file, VideoFormat v, AudioFormat a, boolean isSlow) {
        return queryMediaInfoWithKeys(file, v, a, null, isSlow);
    }

    /**
     * Tries the media retriever first unless isSlow is set. It falls back to native probing when
     * that gives 0 or less, creating formats when none are passed. Any exception along the way
     * gives 0; otherwise the result is the duration or a negative failure code.
     */
    public static int queryMediaInfoWithKeys(String file, VideoFormat v, AudioFormat a, String[] keys,
            boolean isSlow) {
        int ret = -1;
        try {
            file = EditorUtils.resolvePath(getContext(), file);
            if (!isSlow) {
                ret = readMediaMeta(file, v);
            }

            // 0 or less covers both a failed read and a zero duration.
            if (ret <= 0) {// 有问题使用慢速
                if (isInitialized()) {
                    if (v == null)
                        v = new VideoFormat();
                    if (a == null)
                        a = new AudioFormat();
                    a.reset();
                    ret = native_getMediaInfo(file, v.getAuxValues(), a.toArray(), keys);
                    // Audio counts as present only when the probe filled in a valid audio format.
                    v.setAudioEnabled(a.isValid());
                } else {
                    ret = readMediaMeta(file, v);
                    EditorLog.w(TAG, "AlvaZa not initialized!");
                }
            }
            if (v != null)
                v.setMaxDuration(MAX_VIDEO_DURATION);
            return ret;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Static and synchronized, so only one retriever runs at a time. The return is the duration
     * from metadata, or -1 when any RuntimeException occurs, including parseInt on a missing key.
     */
    public static synchronized int readMediaMeta(String src, VideoFormat out) {
        final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            final Uri uri = EditorUtils.parseUri(src);
            if (uri != null)
                retriever.setDataSource(EnhanceVideoEditor.getContext(), uri);
            else
                retriever.setDataSource(src);
            if (out != null) {
                out.setRotation(Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)));
                boolean verticalVideo = false;
                // For 90 or 270 degrees the stored width and height are swapped: a 1920x1080
                // stream rotated 90 is reported as 1080x1920.
                if (out.getRotation() % 180 != 0) {
                    verticalVideo = true;
                }
                int w =
                        Integer.parseInt(retriever.extractMetadata((verticalVideo) ? MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
                                : MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                int h =
                        Integer.parseInt(retriever.extractMetadata((verticalVideo) ? MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
                                : MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                out.setAudioEnabled(("yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO))));
                out.setSize(w, h);
            }
            return Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException e) {
            return -1;
        } finally {
            try {
                // Always released. Anything release throws is rethrown unchecked through
                // sneakyThrow, replacing the method's return.
                retriever.release();
            } catch (Throwable err) {
                throw sneakyThrow(err);
            }
        }
    }

    /**
     * 不包装地重新抛出release()可能抛出的受检异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public int exportWithFormatRatio(String outputfile, VideoFormat videoFormat, AudioFormat audioFormat,
            boolean pictureInPicture, ExportListener2 exportListener2) {
        // Same as exportWithTempDir with no temporary directory.
        return exportWithTempDir(outputfile, null, videoFormat, audioFormat, pictureInPicture, exportListener2);
    }

    public void setSavingListener(SavingListener listener) {
        savingListener = listener;
    }

    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    public void setMediaReadyListener(MediaReadyListener listener) {
        mediaReadyListener = listener;
    }

    public void setPreparedListener(PreparedListener listener) {
        preparedListener = listener;
    }

    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setExtraDrawListener(ExtraDrawListener listener) {
        this.extraDrawListener = listener;
    }

    public void setSeekCompleteListener(SeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setVideoSizeListener(VideoSizeListener listener) {
        videoSizeListener = listener;
    }

    public void setCompletionListener(CompletionListener listener) {
        completionListener = listener;
    }

    public void setStartListener(StartListener listener) {
        startListener = listener;
    }

    public void setCustomMessageListener(CustomMessageListener listener) {
        customMessageListener = listener;
    }

    /**
     * 设置BufferListener。
     * 设置之后你将收到每一帧buffer数据
     *
     * @param listener
     */
    public void setByteBufferListener(ByteBufferListener listener) {
        byteBufferListener = listener;
        // Feature 6 is switched on with a listener and off when it is cleared.
        native_applyFeature(FEATURE_PERFORMANCE, listener != null ? 1 : 0, 0, null);
    }

    /**
     * 跳转到指定位置，限制在[0, duration]之间
     *
     * @param milliSecond
     */
    public void seekTo(int milliSecond, int flag) {
        // With a duration of 5000, 7000 seeks to 5000 and -20 to 0; with no media the duration is
        // 0 and every seek goes to 0.
        native_seekTo(Math.max(Math.min(milliSecond, getDuration()), 0), flag);
    }

    /**
     * Bit 0 of the flag is screen fill, and bit 1 the deferred build, which is only added with
     * screen fill. Without screen fill, applyFeatures is skipped and the last configuration stays;
     * the layout is still refreshed in both cases.
     */
    public boolean build(boolean screenfill, float targetRatio, boolean softwareMode,
            boolean backgroundFill, boolean pictureInPicture, int outputMaxSize) {
        int flag = 0;
        if (screenfill) {
            flag = 1;
        }
        refreshLayout(targetRatio, backgroundFill, pictureInPicture);
        if (screenfill) {
            VideoFormat vfp = new VideoFormat();
            vfp.setSoftwareMode(softwareMode);
            vfp.setOutputMaxSize(outputMaxSize);
            final int[] textureSize = vfp.getAuxValues();
            applyFeatures(textureSize, null, aspectRatio, ExportMode.EXPORT_MODE_NORMAL.ordinal());
            if (deferredBuild) {
                flag |= 0x2;
            }
        }
        int ret =
                native_build(defaultWidth, defaultHeight,
                        EnhancePlaybackView.defaultFrameRate(), flag);
        return ret >= 0;
    }

    /**
     * No layout is run, so it builds at the size and ratio of the last refreshLayout, or 640x360
     * if none has run yet.
     */
    public boolean buildWithAudio(AudioFormat audioParams) {
        final int[] audioArr = audioParams.toArray();
        applyFeatures(null, audioArr, aspectRatio, ExportMode.EXPORT_MODE_NORMAL.ordinal());
        int ret = native_build(defaultWidth, defaultHeight,
                EnhancePlaybackView.defaultFrameRate(), 0);
        return ret >= 0;
    }

    public boolean buildDefault() {
        // Builds with the device's preferred output sample rate and buffer size.
        return buildWithAudio(createAudioParams());
    }

    /**
     * backFillModel goes to layout as the picture-in-picture argument, and background fill is
     * always off. Completion is reported by the prepared listener, not by a return value.
     */
    public void buildAsync(boolean screenfill, float targetRatio, int outputVideoFrameRate,
            boolean withAudio, boolean backFillModel) {
        refreshLayout(targetRatio, false, backFillModel);
        final int[] bestAudioParams = withAudio ? createAudioParams().toArray() : null;
        applyFeatures(null, bestAudioParams, aspectRatio, 0);
        native_buildAsync(defaultWidth, defaultHeight, outputVideoFrameRate, -1,
                screenfill);
    }

    public boolean drawPath(Bitmap mask, Path path, int area) {
        Object result = native_applyFeature(FEATURE_DRAW_PATH, area, 0, new Object[]{mask, path.nativePtr});
        // Succeeds only for a Long of 0 or more. native_applyFeature returns null for every code,
        // so this returns false.
        return result instanceof Long && (Long) result >= 0L;
    }

    public EnhanceVideoEditor setDeferredBuild(boolean deferred) {
        this.deferredBuild = deferred;
        return this;
    }

    /**
     * Support dynamically to update the data source.
     */
    public boolean updateDataSource(M oldSource, M dataSource, M newSource,
            boolean fillcrop, boolean forceUpdate) {
        // The old media leaves the list first, so the new one can take its place even if they
        // share an object id.
        mediaList.removeMedia(oldSource);
        if (dataSource instanceof ParamHolder && ((ParamHolder) dataSource) != null) {
            ((ParamHolder) dataSource).onOutputSizeChanged(defaultWidth, defaultHeight, this);
        }

        // In the finally block a new top-level visual media is put in the list whether or not the
        // update succeeded. Group children and non-visual media are not added.
        int ret = -1;
        boolean bret = false;
        try {

            ret = native_updateDataSource(oldSource, dataSource, newSource, fillcrop, forceUpdate);
            if (ret < 0) {
                EditorLog.e(TAG, "Update source failed,result: " + ret);
            }
        } finally {
            bret = ret >= 0;
            if (dataSource instanceof VisualM) {
                if (((VisualM) dataSource).getGroup() == null) {
                    // only add not child source
                    mediaList.addMedia(dataSource);
                    dataSource.invalidate();
                }
            }
        }
        return bret;
    }

    /**
     * Add data source into EnhanceVideoEditor
     */
    @Override
    public boolean addDataSource(final M source) {
        // Rejects null, group children and ids already in the list. A media the list accepts is
        // invalidated before it is handed on, and the result is the native add's success.
        boolean bret = false;
        if (source == null) {
            EditorLog.w(TAG, "Data source invlid");
            return false;
        }
        if (source instanceof VisualM && ((VisualM) source).getGroup() != null) {
            EditorLog.w(TAG, "Add Group child source id:" + source.getObjectId());
            return false;
        }
        if (mediaList.getById(source.getObjectId()) != null) {
            EditorLog.w(TAG, "Duplicate addDataSource id:" + source.getObjectId());
            return false;
        }
        if (mediaList.addMedia(source)) {
            source.invalidate();
            bret = native_addDataSource(source) >= 0;
        }
        return bret;
    }

    /**
     * Running tally for accumulateAspect: how many sources were seen, the common ratio (1 once
     * orientations disagree), and whether the last source equalled that ratio.
     */
    public static class AspectState {
        public int count = 0;
        public float ratio = 0F;
        public boolean matched = false;

        private AspectState() {
        }
    }

    public static float computeDefaultAspectRatio(List<M> sourceList, float ratio, OutputSize outputSize) {
        // Uses 720 as the long side, with both background fill and picture in picture on.
        return computeAspectRatio(sourceList, ratio, 720, outputSize, true, true);
    }

    /**
     * 只统计视频、组和普通图片素材的比例
     */
    public static float computeAspectRatio(List<M> sourceList, float ratio, int maxOutputSize,
            OutputSize outputSize, boolean backfillMode, boolean pictureInPicture) {
        ArrayList<FrameSource> frameSources = new ArrayList<>();
        try {
            for (M media : sourceList) {
                // Only videos, groups and images that are neither SEO nor CustomDrawM are kept;
                // each kept media is used as a FrameSource.
                if (!(media instanceof VideoObject) && !(media instanceof MGroup)
                        && (!(media instanceof ImageObject) || media instanceof SEO
                                || media instanceof CustomDrawM)) {
                    continue;
                }
                frameSources.add((FrameSource) media);
            }
            return computeSourceAspectRatio(frameSources, outputSize, ratio, maxOutputSize,
                    backfillMode, pictureInPicture);
        } finally {
            frameSources.clear();
        }
    }

    /**
     * Picks a ratio: an explicit positive one, else one derived from the sources, else 16:9. It
     * then sizes the output from maxOutputSize as the long side, writes the size into outputSize
     * when given, and returns the ratio.
     */
    public static float computeSourceAspectRatio(List<FrameSource> sourceList,
            final OutputSize outputSize, float ratio, final int maxOutputSize,
            boolean backfillMode, boolean pictureInPicture) {

        final AspectState state = new AspectState();
        if (ratio <= 0 && sourceList != null && sourceList.size() > 0) {
            final Iterator<FrameSource> iter = sourceList.iterator();
            while (iter.hasNext()) {
                if (!accumulateAspect(iter.next(), state, ratio))
                    break;
            }
            // Several sources of the same orientation whose ratios did not all match are snapped
            // to 16:9 or 9:16. A single source keeps its exact ratio.
            if (!state.matched && state.count > 1 && state.ratio != 1.0f) {
                final boolean isMoreWide = state.ratio > 1.0f;

                if (isMoreWide)
                    state.ratio = ASPECT_RATIO_16_9;
                else
                    state.ratio = ASPECT_RATIO_9_16;
            }

        } else {
            state.ratio = ratio > 0 ? ratio : DEFAULT_RATIO;
        }
        int width, height;
        if (state.ratio >= 1.0f) {
            if (state.ratio == 1.0f) {// 正方形
                // An area-preserving square: the side is the square root of the 16:9 height for
                // maxOutputSize times maxOutputSize. For 720, taking 404 as that height gives
                // floor(sqrt(290880)) = 539 before alignment.
                if (pictureInPicture)
                    width =
                            EditorUtils
                                    .alignTo(
                                            (int) (Math.floor(Math.pow(EditorUtils.alignTo((int) (maxOutputSize / ASPECT_RATIO_16_9), 2) * maxOutputSize,
                                                    0.5D))), (backfillMode) ? 16 : 2);
                else
                    width =
                            EditorUtils.alignTo(maxOutputSize, (backfillMode) ? 16 : 2);
                height = width;
            } else {
                width = EditorUtils.alignTo(maxOutputSize, (backfillMode) ? 16 : 2);
                // For a width of 720 and ratio 1.7777778, 720 / ratio is 404.99999 because the
                // float is slightly above 16/9, so 404 is aligned.
                height = EditorUtils.alignTo((int) (width / state.ratio), 2);
            }
        } else {
            // A ratio of 0 or less from the sources ends up here and is replaced by 16:9, giving a
            // width greater than the height.
            if (state.ratio <= 0)
                state.ratio = DEFAULT_RATIO;
            height = EditorUtils.alignTo(maxOutputSize, 2);
            // The width is aligned to 16 in background-fill mode, else to 2: 720 × 0.5625 gives
            // 405 before alignment.
            width = EditorUtils.alignTo((int) (height * state.ratio), (backfillMode) ? 16 : 2);
        }

        if (outputSize != null) {
            outputSize.width = width;
            outputSize.height = height;
        }
        return state.ratio;
    }

    /**
     * The first source sets the ratio. A later square source, or one of the other orientation,
     * forces the ratio to 1 and returns false to stop the scan: 16:9 followed by 9:16 gives 1.
     * Otherwise matched records whether this source equals the current ratio.
     */
    public static boolean accumulateAspect(FrameSource source, AspectState state, float standardRatio) {
        state.count++;
        if(state.ratio == 0) {
            state.ratio = source.getDisAspectRatio(standardRatio);
        }else {
            if (state.ratio == 1.0f || source.getDisAspectRatio(standardRatio) == 1.0f) {
                state.ratio = 1.0f;
                state.matched = false;
                return false;
            }
            if (state.ratio > 1.0f && source.getDisAspectRatio(standardRatio) < 1.0f) {
                state.ratio = 1.0f;
                state.matched = false;
                return false;
            }
            if (state.ratio < 1.0f && source.getDisAspectRatio(standardRatio) > 1.0f) {
                state.ratio = 1.0f;
                state.matched = false;
                return false;
            }

            state.matched = (state.ratio == source.getDisAspectRatio(standardRatio));
        }
        return true;
    }

    public static class OutputSize {
        public int width, height;

        public OutputSize() {
        }

        public OutputSize(int w, int h) {
            width = w;
            height = h;
        }

        @Override
        public boolean equals(Object another) {
            if (another instanceof OutputSize) {
                OutputSize d = (OutputSize) another;
                return width == d.width && height == d.height;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Combines both sides so sizes that are equal under equals hash alike.
            return width * 0x7FC9 + height;
        }

    }

    public static void sortMediaList(List<M> list) {
        // Only a MediaList can sort itself, since it is its own comparator by sort weight; other
        // lists are left as they are.
        if (list.size() > 1 && list instanceof MediaList) {
            Collections.sort(list, (MediaList) list);
        }
    }

    /**
     * Report from native-layer messages
     */
    public static void dispatchMessage(final EnhanceVideoEditor editor, final Message msg) {
        editor.handleEditorMessage(msg);
    }

    /**
     * Runs on the handler's looper. The handler is taken from the message so the progress poll can
     * reschedule itself.
     */
    private void handleEditorMessage(final Message msg) {
        final Handler handler = msg.getTarget();
        switch (msg.what) {
            case 0:
                break;
            case MSG_PREPARE: {
                if (preparedListener != null) {
                    preparedListener.onPrepared(this);
                }
                break;
            }
            case MSG_START:
                if (startListener != null) {
                    startListener.onStart(this);
                }
                break;

            // Only when a listener is set is the media's onUpdate called and the media passed on.
            case MSG_SOURCE_LOAD_FINISH:
                if (mediaReadyListener != null) {
                    final M media = (M) msg.obj;
                    media.onUpdate();
                    mediaReadyListener.onMediaReady(media);
                }
                break;

            case ERROR: {
                EditorLog.e(TAG, TextHelper.newBuilder("Error (").append(msg.arg1).append(",")
                        .append(msg.arg2).append(")").toString());
                if (errorListener != null)
                    errorListener.onError(this, msg.arg1, msg.arg2);
                break;
            }
            case NOTIFY: {
                final int arg1 = msg.arg1;
                // Export events. EXPORT_END releases the wake lock even when no export listener is
                // set.
                if (arg1 >= EXPORT_BEGIN && arg1 <= UPDATE_TIME) {
                    if (arg1 == EXPORT_END) {
                        if (wakeLock != null) {
                            try {
                                wakeLock.release();
                            } catch (Exception err) {
                            } finally {
                                wakeLock = null;
                            }
                        }
                    }
                    if (exportListener != null) {
                        // With a listener: BEGIN calls onStart, and BEGIN and UPDATE_TIME each
                        // queue an UPDATE_TIME 100 ms later, which makes a polling loop. END calls
                        // onFinish and stops the loop.
                        switch (arg1) {
                            case EXPORT_BEGIN:
                                break;
                            case EXPORT_END:
                                exportListener.onFinish(this, msg.arg2);
                                // Removes the pending UPDATE_TIME so no progress arrives after
                                // onFinish.
                                handler.removeMessages(NOTIFY);
                                return;
                            case UPDATE_TIME:
                                exportListener.onProgress(this,
                                        Math.min(native_getSavingProgress(), EXPORT_PROGRESS),
                                        EXPORT_PROGRESS);
                                break;
                            default:
                                return;
                        }
                        if (arg1 == EXPORT_BEGIN)
                            exportListener.onStart(this);
                        handler.sendMessageDelayed(handler.obtainMessage(NOTIFY,
                                UPDATE_TIME, 0), 100);
                    }
                    break;
                }
                if (customMessageListener != null)
                    customMessageListener.onCustomMessage(this, msg.arg1, msg.arg2, msg.obj);
                break;
            }
            case MSG_PROGRESS: {
                if (progressListener != null)
                    progressListener.onProgress(this, msg.arg1, msg.arg2);
                break;
            }
            case MSG_EXPORT_SAVING: {
                if (savingListener != null)
                    savingListener.onSaving(this, msg.arg1);
                break;
            }
            default: {// 未知类型
                EditorLog.e(TAG, TextHelper.newBuilder("Unknown message type ").append(msg.what).toString());
                break;
            }
        }
    }

    /**
     * Answers MSG_PULL_ADJUST_SIZE. It returns the shared boundsRect packed as (scaled width,
     * scaled height, full width, full height): 4000x3000 with sample size 4 gives (1000, 750,
     * 4000, 3000). The rect is reused by the next call, so it is synchronized with the other
     * shared decode state.
     */
    private synchronized Rect loadImageBounds(String file, int targetW, int targetH) {
        InputStream source = null;
        try {
            ensureDecodeObjects();
            source = openStream(getContext(), file);
            // read image bounds
            decodeOptions.inSampleSize = 0;
            decodeOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(source, null, decodeOptions);
            if (decodeOptions.outWidth <= 0 || decodeOptions.outHeight <= 0)
                return null;
            // With no target size, the output size from the last layout is used.
            if (targetW <= 0 || targetH <= 0) {
                targetW = defaultWidth;
                targetH = defaultHeight;
            }
            final int inSampleSize = EditorUtils.computeSampleSize(decodeOptions, targetW, targetH);
            final int thumbW = decodeOptions.outWidth / inSampleSize;
            final int thumbH = decodeOptions.outHeight / inSampleSize;
            boundsRect.set(thumbW, thumbH, decodeOptions.outWidth, decodeOptions.outHeight);
            return boundsRect;
        } catch (Exception err) {
            EditorLog.e(TAG, "loadImageBounds unable to decode stream: " + err);
            return null;
        } finally {
            if (source != null) {
                try {
                    source.close();
                } catch (IOException err) {
                }
            }
        }
    }

    /**
     * 通过Id获取素材，找不到时在所属组中查找子素材
     */
    private M findMediaById(int id, int group) {
        // Looks among the top-level media first, then inside the group with id group, searching
        // nested groups too.
        M sourceNow = mediaList.getById(id);
        if (sourceNow == null) {
            sourceNow = mediaList.getById(group);
            if (sourceNow instanceof MGroup)
                sourceNow = ((MGroup) sourceNow).findChildInGroups(id, true);
        }

        return sourceNow;
    }

    public M findMedia(int id) {
        // Passes group id 0, so only top-level media are found unless a top-level media has id 0.
        return findMediaById(id, 0);
    }

    /**
     * Answers MSG_EXTRA_DRAW. A ByteBuffer tag is read as a parcel in the order position, width,
     * height, degrees, media id, group id. The listener gets the media and time, and its long is
     * returned; without a listener the result is null.
     */
    private Long onExtraDraw(int textureId, int extraFlags, Object tag) {
        if (this.extraDrawListener != null) {
            if (this.extraDrawFrame == null)
                this.extraDrawFrame = new ExtraDrawFrame();
            extraDrawFrame.textureId = textureId;
            extraDrawFrame.flags = extraFlags;
            long pts = 0;
            M source = null;
            if (tag instanceof ByteBuffer) {
                final ByteBuffer buffer = (ByteBuffer) tag;
                final ParcelWrapper wrapper = ParcelWrapper.obtain();
                try {
                    int totalSize = buffer.limit();
                    if (bufferBytes == null || bufferBytes.length != totalSize)
                        bufferBytes = new byte[totalSize];
                    buffer.get(bufferBytes);
                    wrapper.unmarshall(bufferBytes, 0, totalSize);
                    double position = wrapper.readDouble();
                    extraDrawFrame.width = wrapper.readInt();
                    extraDrawFrame.height = wrapper.readInt();
                    extraDrawFrame.degress = wrapper.readInt();
                    final int mediaId = wrapper.readInt();
                    final int groupId = wrapper.readInt();
                    if (mediaId > 0 || groupId > 0) {
                        source = findMedia(mediaId);
                        if (source == null) {
                            source = findMedia(groupId);
                            if (source instanceof MGroup) {
                                source = ((MGroup) source).findChildInGroups(mediaId, true);
                            }
                        }
                        // Ids were given but match no media, so nothing is drawn and the listener
                        // is not called.
                        if (source == null) {
                            return null;
                        }
                    }
                    // 有素材时为百分比，换算成素材内时间
                    if (source != null) {
                        // The position is a percentage of the media's clip: 25 with a clip length
                        // of 8000 gives 2000.
                        position = (position / 100) * source.getClipLength();
                    }
                    pts = (long) position;
                } catch (Exception err) {
                    // A parse failure leaves pts at whatever was read so far, usually 0, and the
                    // listener is still called.
                    if (EditorUtils.isDebug())
                        err.printStackTrace();
                } finally {
                    wrapper.recycle();
                }
            }

            return this.extraDrawListener.onDraw(this, source, pts, extraDrawFrame, null);
        }
        return null;
    }

    /**
     * The op goes in the bits above the low byte, whose value is 2: op 5 is sent as 1282.
     */
    public static void sendOp(final int op) {
        if (initialized)
            native_opC((op << 8) | 2);
    }

    /**
     * Decodes with the shared options into cachedBitmap. A bounds-only pass always returns true,
     * and only fills the options' size fields. A full pass converts any other pixel format to
     * ARGB_8888 by drawing into a new bitmap and recycling the original. IO errors and
     * out-of-memory give false.
     */
    private boolean decodeBitmap(String file, boolean justbounds, int sampleSize) {
        InputStream source = null;
        try {
            source = openStream(appContext, file);
            decodeOptions.inSampleSize = sampleSize;
            decodeOptions.inJustDecodeBounds = justbounds;
            cachedBitmap = BitmapFactory.decodeStream(source, paddingRect, decodeOptions);
            if (justbounds) {
                return true;
            }
            if (cachedBitmap == null) {
                return false;
            }
            if (cachedBitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                final Bitmap bitmap =
                        Bitmap.createBitmap(cachedBitmap.getWidth(),
                                cachedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                final Canvas canvas = new Canvas(bitmap);
                canvas.drawBitmap(cachedBitmap, 0f, 0f, null);
                canvas.setBitmap(null);
                cachedBitmap.recycle();
                cachedBitmap = bitmap;
            }
            return cachedBitmap != null;
        } catch (IOException err) {
            EditorLog.e(TAG, "decodeBitmap while unable to decode stream: " + err);
            return false;
        } catch (OutOfMemoryError err) {
            EditorLog.e(TAG, "decodeBitmap while unable to decode stream: " + err);
            return false;
        } finally {
            if (source != null) {
                try {
                    source.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Answers MSG_PULL_UPDATE_TEXTURE. It drops the previous bitmap, reads the bounds, then
     * decodes with a sample size chosen for the requested size, or for the output size when none
     * is given.
     */
    private synchronized Bitmap loadBitmap(int reqWidth, int reqHeight, String file) {
        releaseBitmap();
        ensureDecodeObjects();
        if (reqWidth <= 0 || reqHeight <= 0) {
            reqWidth = defaultWidth;
            reqHeight = defaultHeight;
        }
        if (decodeBitmap(file, true, 0)) {
            if (decodeBitmap(file, false, EditorUtils.computeSampleSize(decodeOptions, reqWidth, reqHeight))) {
                return cachedBitmap;
            }
        }
        return null;
    }

    /**
     * Undoes a pending snapshot freeze before clearing the media and play state. The context
     * handle is kept, unlike in release.
     */
    public void reset() {
        if (snapshotTaken)
            resumeSnapshot();
        if (mediaList != null) {
            mediaList.clear();
        }
        native_reset();
    }

    private synchronized void releaseBitmap() {
        if (cachedBitmap != null) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }

    private void ensureDecodeObjects() {
        if (decodeOptions == null)
            decodeOptions = new BitmapFactory.Options();
        if (boundsRect == null)
            boundsRect = new Rect();
        if (paddingRect == null)
            paddingRect = new Rect();
    }

    public void release() {
        // Order matters: media and render node go first, then the listeners, then queued handler
        // messages so none reach a released editor, and the context last. A second call does no
        // native work because the handle is already 0.
        reset();
        mediaList.clear();
        if (renderNode != null) {
            renderNode.destroy();
            renderNode = null;
        }
        preparedListener = null;
        errorListener = null;
        customMessageListener = null;
        extraDrawListener = null;
        mediaReadyListener = null;
        startListener = null;
        exportListener = null;
        progressListener = null;
        byteBufferListener = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        probeFormat = null;
        if (m_lNativeContext != 0) {
            native_release();
        }
        releaseBitmap();
        decodeOptions = null;
        paddingRect = null;
        boundsRect = null;
    }

    /**
     * Create a Media object from a file path.
     *
     * @param file source
     * @return Video or Image object if success otherwise return null.
     */
    public static M createMedia(Context context, String file) {
        // Not loadSafe, so a video with sound is still created as a VideoObject.
        return createMediaObject(context, file, false);
    }

    /**
     * Loads a Media object from a file path.
     *
     * @param file source
     */
    public static M loadMedia(String file) {
        return createMedia(appContext, file);
    }

    /**
     * @param loadSafe true 有audio时作为音频加载
     */
    public static M createMediaObject(Context context, String file, boolean loadSafe) {
        if (context == null)
            context = getContext();
        if (TextUtils.isEmpty(file))
            return null;

        if (!isInitialized()) {
            EditorLog.w(TAG, "AlvaZa not initialized!");
            return null;
        }

        M source = null;
        file = EditorUtils.resolvePath(context, file);
        String mimeType = EditorUtils.getMimeType(file);
        if (mimeType.contains("video")) {
            final VideoFormat videoParams = new VideoFormat();
            // A failed probe gives -1 here, and that value goes straight into the created object.
            int duration = queryMediaInfo(file, videoParams, null);
            if (loadSafe && videoParams.isAudioEnabled()) {
                source = new AudioObject(file, duration);
            } else {
                source = new VideoObject(file, duration, videoParams.getWidth(), videoParams.getHeight(), videoParams.isAudioEnabled());
            }
        } else if (mimeType.contains("audio")) {
            int duration = queryMediaInfo(file, null, null);
            source = new AudioObject(file, duration);
        } else if (mimeType.contains("image")) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream source2 = null;
            try {
                source2 = openStream(context, file);
                BitmapFactory.decodeStream(source2, null, options);
            } catch (IOException e) {
            } finally {
                if (source2 != null) {
                    try {
                        source2.close();
                    } catch (IOException err) {
                    }
                }
            }
            if (options.outWidth > 0 && options.outHeight > 0) {
                int orientation = 0;
                source = new ImageObject(file, 0, options.outWidth, options.outHeight);
                if (mimeType.contains("jpeg") || mimeType.contains("heic") || mimeType.contains("heif")) {
                    source2 = null;
                    try {
                        Uri uri = EditorUtils.parseUri(file);
                        android.media.ExifInterface exifInterface = null;
                        if (uri != null) {
                            source2 = context.getContentResolver().openInputStream(uri);
                            if (source2 != null) {
                                // Reading EXIF from a stream needs Android N or later; older
                                // systems close the stream and read from the path.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)

                                    exifInterface = new ExifInterface(source2);
                                else {
                                    source2.close();
                                    exifInterface = new ExifInterface(file);
                                }
                            } else {
                                exifInterface = new ExifInterface(file);
                            }
                        } else {
                            exifInterface = new ExifInterface(file);
                        }

                        int direction =
                        		exifInterface.getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION,
                                        android.media.ExifInterface.ORIENTATION_UNDEFINED);
                        // Only the three pure rotations map to an angle; flips, transposes and
                        // undefined leave 0.
                        switch (direction) {
                            case android.media.ExifInterface.ORIENTATION_ROTATE_180:
                                orientation = 180;
                                break;
                            case android.media.ExifInterface.ORIENTATION_ROTATE_90:
                                orientation = 90;
                                break;
                            case android.media.ExifInterface.ORIENTATION_ROTATE_270:
                                orientation = 270;
                                break;
                        }
                        ((ImageObject) source).setRotationAngle(orientation);
                    } catch (IOException err) {
                    } finally {
                        if (source2 != null) {
                            try {
                                source2.close();
                            } catch (IOException err) {
                            }
                        }
                    }
                } else if (mimeType.contains("gif") || mimeType.contains("apng")
                        || mimeType.contains("webp")) {
                    // isSlow skips the retriever and asks the native probe for the animation's
                    // duration; a result of 0 or less leaves the image static with no duration.
                    int results = queryMediaInfoWithOption(file, null, null, true);

                    if (results > 0) {
                        ((ImageObject) source).setDuration(results);
                        ((ImageObject) source).setAnimation(VisualM.AnimationType2.STATIC);
                    }
                }
            }
        }
        if (source != null) {
            source.setMimeType(mimeType);
        }
        return source;
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // Releases the editor if the owner never did; release tolerates a second call.
            release();
        } finally {
            super.finalize();
        }
    }

    /**
     * 判断资源存在
     */
    public static boolean sourceExists(final String src) {
        // A plain existing file is enough. Otherwise the source counts as present only if it
        // parses as a URI that the content resolver can open for reading.
        if (FileUtils.isExist(appContext, src))
            return true;
        boolean result = false;
        final Uri uri = EditorUtils.parseUri(src);
        if (uri != null) {
            try {
                ParcelFileDescriptor pfd =
                        appContext.getContentResolver().openFileDescriptor(uri, "r");
                if (pfd != null)
                    pfd.close();
                result = true;// open file success
            } catch (final IOException err) {
            }
        }
        return result;
    }

    public boolean hasFrame() {
        return native_getSnapshot(2, 0, null) >= 0;
    }

    public boolean captureFrame(int millisec, Bitmap output, boolean pipFrame) {
        boolean captured = false;
        // Mode 4 freezes for a picture-in-picture frame and mode 0 for a normal one. The freeze
        // happens once and holds until resumeSnapshot.
        final int flags = pipFrame ? 4 : 0;
        if (!snapshotTaken && native_getSnapshot(flags, 0, null) >= 0)
            snapshotTaken = true;
        if (snapshotTaken) {
            final Canvas canvas = new Canvas(output);
            // The output is cleared to opaque black first, so areas no media covers stay black.
            canvas.drawColor(0xFF000000);
            canvas.setBitmap(null);
            if (native_getSnapshot(1, millisec, output) >= 0) {
                captured = true;
            }
        }
        return captured;
    }

    public boolean resumeSnapshot() {
        if (snapshotTaken) {
            // snapshotTaken is cleared only if resuming succeeds.
            if (this.native_getSnapshot(2, 0, null) >= 0) {
                snapshotTaken = false;
                return true;
            }
        }
        return false;
    }

    /**
     * Answers MSG_GET_MEDIA_INFO with the probed format's values, or null when the retriever
     * fails. It is synchronized because probeFormat is shared.
     */
    private synchronized int[] queryMediaSize(String file) {
        final int duration = readMediaMeta(file, probeFormat);
        if (duration >= 0) {
            probeFormat.setDuration(duration);
            probeFormat.setMaxDuration(MAX_VIDEO_DURATION);
            return probeFormat.getAuxValues();
        }
        return null;
    }

    /**
     * Set video max output size -- width or height (min:112)
     */
    public void setMaxSize(int maxSize) {
        // Sizes below 112 are raised to 112: setMaxSize(100) stores 112.
        this.maxSize = Math.max(maxSize, 112);
    }

    /**
     * Delivers queued engine events to handleEditorMessage, but only while the editor's context
     * handle is non-zero; after release they are logged and dropped.
     */
    public static class EditorHandler extends Handler {
        public EnhanceVideoEditor editor;

        public EditorHandler(EnhanceVideoEditor editor, Looper looper) {
            super(looper);
            this.editor = editor;
        }

        @Override
        public void handleMessage(Message msg) {
            EnhanceVideoEditor current = editor;
            if (current != null && EnhanceVideoEditor.getNativeContext(current) != 0L) {
                EnhanceVideoEditor.dispatchMessage(editor, msg);
                return;
            }
            EditorLog.w(TAG,
                    "EnhanceVideoEditor went away with unhandled events");
        }
    }

    private void setupNative() {
        // Events go to the looper of the constructing thread if it has one, else to the main
        // looper.
        Looper looper = Looper.myLooper();
        if (looper != null) {
            handler = new EditorHandler(this, looper);
        } else {
            Looper mainLooper = Looper.getMainLooper();
            if (mainLooper == null) {
                handler = null;
            } else {
                handler = new EditorHandler(this, mainLooper);
            }
        }
        // The editor is passed inside a WeakReference, so events posted later do not keep it from
        // being collected; postEventFromNative drops them once it is gone.
        native_setup(new WeakReference<EnhanceVideoEditor>(this), renderNode);
    }

    /**
     * Custom codes (1000 and up, with a registered listener) are served before the editor is
     * resolved. Pull codes and 500, 501, 600, 98 and 99 run at once on the calling thread, and
     * some return a value. Everything else is queued on the handler and returns null.
     */
    public static Object postEventFromNative(Object weakThiz, int what, int arg1, int arg2,
            Object object) {
        if (what >= MSG_CUSTOM) {
            DataListener dataListener = dataListeners.get(what - MSG_CUSTOM);
            if (dataListener != null) {
                return dataListener.onData(arg1, arg2, object);
            }
        }
        EnhanceVideoEditor e = ((WeakReference<EnhanceVideoEditor>) weakThiz).get();
        if (e == null) {
            return null;
        }
        if (what >= MSG_PULL_UPDATE_TEXTURE && what <= MSG_PULL_ADJUST_SIZE) {
            try {
                if (what == MSG_PULL_UPDATE_TEXTURE) {
                    return e.loadBitmap(arg1, arg2, (String) object);
                }
                return e.loadImageBounds((String) object, arg1, arg2);
            } catch (RuntimeException rnue) {
                return null;
            }
        }
        if (MSG_GET_MEDIA_INFO == what) {
            return e.queryMediaSize((String) object);
        }
        // Of the 500..598 range only 500 (custom draw) and 501 (canvas size) do anything; the rest
        // are neither handled nor queued.
        if (what >= 500 && what < 599) {
            if (what == 501)
                e.setCanvasSize(arg1, arg2);
            else if (what == 500)
                e.renderCustomDraw(arg1, arg2);
        } else if (what == MSG_CHILD_EVENT) {
            return e.findMediaById(arg1, arg2);
        } else if (MSG_BUFFER_RFLASH == what) {
            return e.dispatchByteBuffer(arg1, arg2, object);
        } else if (what == MSG_EXTRA_DRAW) {
            return e.onExtraDraw(arg1, arg2, object);
        } else {
            final EditorHandler handler = e.handler;
            if (handler != null) {
                final Message m = handler.obtainMessage(what, arg1, arg2, object);
                e.handler.sendMessage(m);
            }
        }
        return null;
    }

    /**
     * Only CustomDrawM media draw. The canvas comes from the render node at the size set by event
     * 501. end runs even when draw throws, and drawLock keeps two draws from sharing the node.
     */
    private void renderCustomDraw(int mediaId, int param) {
        final M s = findMedia(mediaId);
        if (s instanceof CustomDrawM) {
            synchronized (drawLock) {
                final com.alvaza.graphics.Canvas canvas = renderNode.start(canvasWidth, canvasHeight);
                try {
                    ((CustomDrawM) s).draw(canvas, param);
                } catch (Exception err) {
                    err.printStackTrace();
                } finally {
                    renderNode.end(canvas);
                }
            }
        }
    }

    /**
     * Sends each registered filter to this editor, file filters first. The first exception is
     * logged and skips any filters after it.
     */
    private void registerCustomFilters() {
        try {
            for (int i = 0; i < customFilters.size(); i++) {
                native_customFilter(0, customFilters.valueAt(i).toBytes());
            }
            for (int i = 0; i < extraFilters.size(); i++) {
                native_customFilter(0, extraFilters.valueAt(i).toBytes());
            }
        } catch (Exception err) {
            EditorLog.w(TAG,
                    TextHelper.newBuilder("Register custom filter failed.").append(err.getMessage()).toString());
        }
    }

    /**
     * The first listener for a type stays; a second one with the same type is refused with false.
     */
    public static boolean registerDataListener(DataListener container) {
        if (dataListeners.get(container.getType()) != null)
            return false;
        dataListeners.put(container.getType(), container);
        return true;
    }

    public static EffectObject newFilter() {
        return new FilterEffect();
    }

    /**
     * The GL-effect registry is checked first. The removed filter's id is set to -1, so
     * registerFilterId would give it a new id.
     */
    public static boolean unregisterData(int id) {
        boolean ret = false;
        FilterEffect e = extraFilters.get(id);
        if (e != null) {
            e.setId(-1);
            extraFilters.remove(id);
            ret = true;
        } else {
            e = customFilters.get(id);
            if (e != null) {
                customFilters.remove(id);
                e.setId(-1);
                ret = true;
            }
        }
        return ret;
    }

    /**
     * 清除所有滤镜
     */
    public static boolean clearFilters() {
        // With both registries empty, ids start again at 256 for file filters and 512 for effect
        // objects.
        customFilters.clear();
        extraFilters.clear();
        return true;
    }

    /**
     * 以文件注册自定义滤镜，成功返回id，失败返回-1
     */
    public static int registerFileSource(Context ctx, final String file) {
        int id = -1;
        if (TextUtils.isEmpty(file))
            return id;
        InputStream source = null;
        try {
            if (file.startsWith("asset:/") && ctx != null) {
                source = ctx.getAssets().open(file.replaceFirst("asset:///", "").replaceFirst("asset://", ""));
            } else {
                source = new FileInputStream(file);
            }
            // Ids are the lowest free id from 256, capped at 256 entries.
            if (source.available() > 0 && customFilters.size() < 256) {
                id = FILTER_FLAG_CUSTOM;
                while (customFilters.get(id) != null)
                    id++;
                FilterEffect c = new FilterEffect();
                c.setId(id);
                c.setParam(1, file);
                customFilters.put(id, c);
            }
        } catch (final FileNotFoundException err) {
        } catch (final IOException err) {
        } finally {
            if (source != null) {
                try {
                    source.close();
                } catch (final IOException err) {
                }
            }
        }
        return id;
    }

    /**
     * Register custom effect object to EnhanceVideoEditor.
     *
     * @return the filter id result.
     */
    public static int registerFilterId(EffectObject object) {
        if (object instanceof FilterEffect) {
            final FilterEffect e = (FilterEffect) object;
            // An id of -1 marks an unregistered filter, which gets the lowest free id from 512.
            // A filter that already has an id returns it unchanged.
            if (e.getId() == -1) {// not yet enabled
                int id = FILTER_FLAG_GL;
                while (extraFilters.get(id) != null)
                    id++;
                e.setId(id);
                extraFilters.put(e.getId(), e);
                return e.getId();
            }
            return e.getId();
        }
        // Anything other than a FilterEffect cannot be registered.
        return -1;
    }

    /**
     * Registers the filter if needed, then sends its bytes to this editor. The result is the
     * filter id, a negative code from the send, or -1 when registration fails.
     */
    public int addFilter(EffectObject f) {
        if (registerFilterId(f) != -1) {
            final int code =
                    native_customFilter(0, ((FilterEffect) f).toBytes());
            return code >= 0 ? f.getId() : code;
        } else {
            return -1;
        }
    }

    /**
     * 获取当前注册的滤镜
     */
    public static List<EffectObject> getFilters() {
        // File filters come first, then effect objects, each in ascending id order as kept by
        // SparseArray. The returned list holds the registered objects themselves.
        final List<EffectObject> fs = new ArrayList<>();
        for (int i = 0; i < customFilters.size(); i++) {
            fs.add(customFilters.valueAt(i));
        }
        for (int i = 0; i < extraFilters.size(); i++) {
            fs.add(extraFilters.valueAt(i));
        }
        return fs;
    }

    public static boolean takeSnapshot(String videoPath, Bitmap save, int timeMs,
            boolean oneFrame) {
        if (!isInitialized()) {
            EditorLog.w(TAG, "AlvaZa not initialized!");
            return false;
        }
        // Only images render: the picture is scaled into save, and timeMs and oneFrame do not
        // change the result.
        return (native_getSnapshot(EditorUtils.resolvePath(EnhanceVideoEditor.getContext(), videoPath), save, timeMs,
                oneFrame) >= 0) ? true : false;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Runs on the posting thread, not the handler; the object must be a ByteBuffer when a listener
     * is set.
     */
    private Object dispatchByteBuffer(int code, int arg, Object object) {
        if (byteBufferListener != null)
            byteBufferListener.onBuffer(code, arg, (ByteBuffer) object);
        return null;
    }

    /**
     * The top-level media in insertion order, plus an id index. Both stay in step through
     * addMedia, removeMedia and clear. Group children and repeated ids are refused, and positional
     * add and addAll throw.
     */
    public static class MediaList extends ArrayList<M> implements Comparator<M> {
        public SparseArray<M> byId = new SparseArray<>();

        public int compareMedia(M o1, M o2) {
            // A null on either side compares as equal, so it keeps its place in a sort.
            if (o1 == null || o2 == null)
                return 0;
            if (o1.getSortWeight() < o2.getSortWeight()) {
                return -1;
            } else if (o1.getSortWeight() > o2.getSortWeight()) {
                return 1;
            } else {
                return 0;
            }
        }

        public M getById(int id) {
            return byId.get(id);
        }

        /**
         * Every media is reset, so the next insertMedia or addAll gives weights again from list
         * positions.
         */
        public void resetSortWeights() {
            Iterator<M> i = iterator();
            while (i.hasNext()) {
                i.next().resetSortWeight();
            }
        }

        public void insert(int index, M object) {
            throw new UnsupportedOperationException("Not support!");
        }

        public boolean addMedia(M object) {
            return insertMedia(object, null, false);
        }

        /**
         * New media go at the end, or right before or after nearBy when a media with its id is
         * found: [A, B, C] with nearBy B and after=true inserts at 2. Media whose weight is unset,
         * from that index on, take their position as weight, so the new one gets 2 and an unset C
         * gets 3.
         */
        public boolean insertMedia(M object, M nearBy, boolean after) {
            if (object == null)
                return false;
            if (object instanceof VisualM && ((VisualM) object).getGroup() != null) {
                EditorLog.w(TAG, "Add invalid child media");
                return false;
            }
            if (byId.get(object.getObjectId()) != null) {
                return false;
            }
            boolean result = true;
            int index = size();
            if (nearBy != null) {
                for (int i = 0; i < size(); i++) {
                    if (get(i).getObjectId() == nearBy
                            .getObjectId()) {
                        if (after)
                            i++;
                        // Clamped so that after on the last media still gives a valid end index.
                        index = Math.min(i, size());
                        break;
                    }
                }
            }
            try {
                super.add(index, object);
            } catch (Exception e) {
                result = false;
            }
            if (result) {
                byId.append(object.getObjectId(), object);
                if (index < size()) {
                    for (int i = index; i < size(); i++) {
                        M source = get(i);
                        if (source.isUnset()) {
                            source.setSortWeight(i);
                        }
                    }
                } else {
                    if (object.isUnset())
                        object.setSortWeight(size());
                }
            }
            return result;
        }

        @Override
        public void add(int index, M object) {
            insert(index, object);
        }

        @Override
        public boolean add(M object) {
            return addMedia(object);
        }

        @Override
        public boolean addAll(int index, Collection<? extends M> collection) {
            throw new UnsupportedOperationException("Not support!");
        }

        /**
         * Only ids not yet indexed are indexed, and the unset ones among them get weights after
         * the current end: with 3 media, two new ones get 3 and 4. The whole collection is then
         * appended.
         */
        @Override
        public boolean addAll(Collection<? extends M> collection) {
            ArrayList<M> array = new ArrayList<M>();
            for (M object : collection) {
                if (byId.get(object.getObjectId()) == null) {
                    array.add(object);
                    byId.append(object.getObjectId(), object);
                }
            }
            for (int i = 0; i < array.size(); i++) {
                M object = array.get(i);
                if (object.isUnset()) {
                    object.setSortWeight(i + size());
                }
            }
            return super.addAll(collection);
        }

        @Override
        public void clear() {
            byId.clear();
            super.clear();
        }

        @Override
        public int compare(M o1, M o2) {
            return compareMedia(o1, o2);
        }

        /**
         * Removes the given object and the instance indexed under its id, which may be a different
         * object with the same id. It reports false when that id was not indexed.
         */
        public boolean removeMedia(M o) {
            if (o != null) {
                super.remove(o);
                final M sNow = byId.get(o.getObjectId());
                if (sNow != null) {
                    byId.remove(o.getObjectId());
                    super.remove(sNow);
                } else {
                    return false;
                }
                return true;
            }
            return false;
        }

    }

    // The playback view's clip list, registered before its media are added to an editor.
    private static MediaList registeredMediaList;
    // How many videos may decode in software at once, and whether media are combined (picture in
    // picture) rather than played in sequence.
    private int swDecoderSize;
    private boolean combinationMode;

    public static void setMediaList(MediaList list) {
        registeredMediaList = list;
    }

    public void setSWDecoderSize(int size) {
        swDecoderSize = size;
    }

    public void setCombinationMode(boolean combination) {
        combinationMode = combination;
    }

    /** Relative media paths are resolved against the engine's asset folder. */
    public static String getTextureRoot() {
        return StoragePaths.getAssetPath();
    }
}
