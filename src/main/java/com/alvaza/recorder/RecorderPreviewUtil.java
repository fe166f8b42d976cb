/*
 * Drives the preview render loop. It holds an ordered list of FilterController layers whose
 * visuals are mirrored into mediaArray, the array handed each frame to native preview code and to
 * the source Recorder. The constructor builds the effect managers and the video, camera and
 * composite layers, then sets up the native context. renderFrame limits itself to the configured
 * frame rate and picks a timestamp from elapsed real time, a simulated clock or the recorder's
 * progress. It advances the managers and the music controller to that time, then submits the
 * layers between native features 5 and 6. Layer add and remove calls synchronize on this object
 * and rebuild mediaArray.
 */
package com.alvaza.recorder;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.SystemClock;

import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.RenderNode;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.SurfaceRenderer;
import com.alvaza.internal.editor.TextureProvider;
import com.alvaza.internal.editor.modal.EffectObject;
import com.alvaza.internal.impl.data.FilterEffect;
import com.alvaza.internal.editor.modal.Media;
import com.alvaza.models.Watermark;
import com.alvaza.recorder.modal.CameraMedia;
import com.alvaza.recorder.modal.FilterController;
import com.alvaza.recorder.modal.VideoConfig2;
import com.alvaza.recorder.modal.EffectOverlayFrame;
import com.alvaza.recorder.modal.GroupFrame;
import com.alvaza.recorder.modal.PlaybackControl;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RecorderPreviewUtil {
    public long m_lNativeContext;
    public FilterController.BeautyFrame cameraController;
    public List<FilterController> layers;
    public Handler handler;
    public ParticleEffectManager particleLayer;
    public BlendEffectManager blendLayer;
    public FilterEffectManager textLayer;
    public MediaObjectRecorder effectLayer;
    /**
     * Final, and used as the lock in renderVideo; it starts inactive and renderFrame sets its
     * active state from each draw.
     */
    public final EffectOverlayFrame videoLayer;
    /**
     * Render clock origin from elapsedRealtimeNanos. 0 means unset, so the next renderFrame
     * restarts the clock.
     */
    public long startNanos;
    /**
     * Last frame slot rendered at the configured frame rate; renderFrame skips calls that fall in
     * the same slot.
     */
    public int lastFrame;
    /**
     * Start of the simulated clock in milliseconds. It is -1 until the first simulated frame, and
     * setSimulating(false) puts it back to -1.
     */
    public long simStartTime = -1;
    public long lastSecondMark = 0;
    public int frameCounter = 0;
    /**
     * Frame count of the last completed second in simulated mode, posted as record status by
     * computeFrameTime.
     */
    public int pendingFrames;
    public double speed = 1.0;
    /**
     * One visual per layer in list order, rebuilt on every add or remove.
     */
    public Media[] mediaArray;
    public RenderNode rootNode;
    public long timestamp;
    public GroupFrame compositeLayer;
    public FilterController watermarkLayer;
    public int fpsLimit = Integer.MAX_VALUE;
    public boolean simulating;
    public Recorder sourceRecorder;

    public RecorderPreviewUtil(Context context, SurfaceRenderer surfaceRenderer, Recorder recorder, Handler handler2) {
        handler = handler2;
        layers = new ArrayList<FilterController>();
        blendLayer = new BlendEffectManager(this);
        textLayer = new FilterEffectManager(this);
        effectLayer = new MediaObjectRecorder(this);
        particleLayer = new ParticleEffectManager(this);
        videoLayer = FilterController.createOverlay(0, 0, this);
        addLayer(videoLayer);
        videoLayer.setActive(false);
        compositeLayer = GroupFrame.create(this, new FilterController[]{cameraController = FilterController.BeautyFrame.createBeauty(getConfig().getVideoConfiguration().getCameraWidth(),
                getConfig().getVideoConfiguration().getCameraHeight(), this)});
        addLayer(cameraController);
        // Tracing addLayerAt with state 1: the list goes from [video] to [camera, video] to
        // [camera, composite, video], because each insert lands before the video layer once it
        // exists.
        addLayer(compositeLayer);
        rootNode = RenderNode.createRootNode();
        // Native code gets a weak reference, which postEventFromNative unwraps.
        native_setup(new WeakReference<RecorderPreviewUtil>(this), surfaceRenderer);
        sourceRecorder = recorder;
    }

    public native static void native_init();

    private native void native_setup(Object recorderPreviewThis, Object renderer);

    private native Object native_applyFeature(int m2, int m1, int m3, Object m4);

    private native int native_setPreviewFrames(Object[] frames, long timestamp);

    private native void native_release();

    public static Object postEventFromNative(Object weakRef, int msgType, int arg1,
                                             int arg2, Object obj) {
        RecorderPreviewUtil ref = (RecorderPreviewUtil) ((WeakReference) weakRef).get();
        return null;
    }

    /**
     * Speed goes to the particle, blend and effect managers and the music controller; the text
     * layer receives none.
     */
    private void applySpeed(double speed) {
        particleLayer.setSpeed(speed);
        blendLayer.setSpeed(speed);
        effectLayer.setSpeed(speed);
        RecorderManager.getInstance().getMusicController().setSpeed(speed);
    }

    public void setSpeed(double speed) {
        this.speed = speed;
        applySpeed(speed);
    }

    public int getFpsLimit() {
        return fpsLimit;
    }

    public void setFpsLimit(int limit) {
        fpsLimit = limit;
    }

    /**
     * Inserts with state 1, before the video layer when it is in the list; addLayerAt ignores
     * duplicates.
     */
    public synchronized void addLayer(FilterController layer) {
        addLayerAt(layer, 1);
    }

    /**
     * Sends the preview size with rootNode as feature 2 and resizes the video layer. When
     * EnhanceVideoEditor has filters, feature 4 gets one byte array per filter. Entries that are
     * not a FilterEffect stay null, so the indices match the filter list.
     */
    public void configureSize(int width, int height) {
        VideoConfig2 config = RecorderManager.getInstance().getConfig().getVideoConfiguration();
        native_applyFeature(2, config.getPreviewWidth(),
                config.getPreviewHeight(), rootNode);

        videoLayer.setSize(width, height);

        List<EffectObject> effects = EnhanceVideoEditor.getFilters();
        if (effects.size() > 0) {
            byte[][] bytes = new byte[effects.size()][];
            int index = 0;
            for (EffectObject effect : effects) {
                // Only custom filter effects carry data for the native side, as in EnhanceVideoEditor.
                bytes[index++] = effect instanceof FilterEffect ? ((FilterEffect) effect).toBytes() : null;
            }
            native_applyFeature(4, 0, 0, bytes);
        }
    }

    /**
     * Feature 1 with value 0 returns the native handle for the layer's visual; getSurfaceTexture
     * expects it to be a TextureProvider.
     */
    public Object createLayerHandle(FilterController layer) {
        return native_applyFeature(1, 0, 0, layer.getVisualM());
    }

    /**
     * Same feature with value 1; a null native reply counts as ready.
     */
    public boolean isLayerReady(FilterController layer) {
        return native_applyFeature(1, 1, 0, layer.getVisualM()) == null;
    }

    /**
     * Draws the active video layer, under its lock, into a rootNode canvas sized to the layer's
     * base size. The canvas is always ended in finally. Returns false when the layer is inactive
     * or drawing throws, and renderFrame then marks the layer inactive.
     */
    private boolean renderVideo(long timestamp) {
        synchronized (videoLayer) {
            if (videoLayer.isActive()) {
                Canvas canvas = rootNode.start(videoLayer.getBaseWidth(), videoLayer.getBaseHeight());
                try {
                    videoLayer.draw(canvas, timestamp);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                } finally {
                    rootNode.end(canvas);
                }
                return true;
            }
        }
        return false;
    }

    public BlendEffectManager getBlendLayer() {
        return blendLayer;
    }

    public FilterEffectManager getTextLayer() {
        return textLayer;
    }

    public ParticleEffectManager getParticleLayer() {
        return particleLayer;
    }

    public void setSimulating(boolean enable) {
        if (enable) {
            simulating = true;
        } else {
            simulating = false;
            simStartTime = -1;
        }
    }

    /**
     * With simulate record enabled, the simulating flag decides. Otherwise frames count as
     * recorded only while sourceRecorder is running.
     */
    public boolean isSimulatingFrames() {
        if (getConfig().isEnableSimulateRecord()) {
            return simulating;
        }
        return sourceRecorder != null && sourceRecorder.isRunning();
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * The camera size comes from getCameraWidth and getVideoBitrate2. With auto clip, the ratio is
     * width over height, inverted for 90 or 270 degrees: 1280 by 720 at 90 gives 720/1280 =
     * 0.5625. That ratio and the video size go to Media.computeClipRect, which fills clip, and the
     * bounds are cleared.
     */
    public void setupCamera(int orientation, CameraMedia cameraMedia) {
        int cameraWidth = getConfig().getCameraWidth();
        int cameraHeight = getConfig().getVideoBitrate2();
        cameraController.setSize(cameraWidth, cameraHeight);
        cameraController.setRotationAngle(orientation);
        if (getConfig().isEnableCameraAutoClip()) {
            Rect clip = new Rect();
            float cameraRatio = cameraWidth / (float) cameraHeight;
            if (orientation % 180 != 0) {
                cameraRatio = 1 / cameraRatio;
            }
            Media.computeClipRect(cameraRatio,
                    getConfig().getVideoWidth(), getConfig().getVideoHeight(),
                    clip);
            cameraController.setClipRect(clip);
            cameraController.setBounds((Rect) null);
        }
        if (cameraMedia != null) {
            cameraMedia.updateParams();
        }
    }

    /**
     * Calls setPaused(false, true) on each manager, the video layer and the music controller;
     * setLayersActive makes the same calls with true as the first argument.
     */
    public void deactivate() {
        textLayer.setPaused(false, true);
        blendLayer.setPaused(false, true);
        particleLayer.setPaused(false, true);
        effectLayer.setPaused(false, true);
        videoLayer.setPaused(false, true);
        RecorderManager.getInstance().getMusicController().setPaused(false, true);
    }

    /**
     * Zeroes startNanos so the render clock restarts on the next renderFrame. Returns null unless
     * the camera layer's native handle is a TextureProvider.
     */
    public SurfaceTexture getSurfaceTexture() {
        startNanos = 0;
        Object handles = createLayerHandle(cameraController);
        if (handles instanceof TextureProvider) {
            return ((TextureProvider) handles).getSurfaceTexture();
        }
        return null;
    }

    public ExtendedRecorderConfig getConfig() {
        return RecorderManager.getInstance().getConfig();
    }

    /**
     * Replaces any existing watermark layer. addLayerAt appends the watermark itself at the end,
     * and later state-0 layers are inserted before it.
     */
    public void updateWatermark(Context context) {
        Watermark watermark = RecorderManager.getInstance().getWatermark();
        FilterController layer = watermarkLayer;
        if (layer != null) {
            removeLayer(watermarkLayer);
        }
        if (watermark == null) {
            watermarkLayer = null;
        } else {
            watermarkLayer = FilterController.createWatermark(context, watermark, this);
            if (watermarkLayer != null) {
                addLayerAt(watermarkLayer, 0);
            }
        }
    }

    /**
     * In simulated mode, the clock starts at the first simulated frame. Each time a full second
     * passes since lastSecondMark, that second's frame count moves to pendingFrames. Elapsed time
     * is divided by speed, so at speed 2.0 a 3000 ms run gives 1500. A positive pendingFrames is
     * capped at the frame rate and posted as record status. Outside simulate mode, the time is the
     * manager's offset plus the recorder's progress.
     */
    private long computeFrameTime(long currentMs) {
        long timeStamp = 0;
        if (getConfig().isEnableSimulateRecord()) {
            if (isSimulatingFrames() && simStartTime == -1) {
                simStartTime = currentMs;
                lastSecondMark = 0;
                frameCounter = 0;
            }

            if ((int) ((currentMs - lastSecondMark) / 1000) >= 1) {
                lastSecondMark = currentMs;
                pendingFrames = frameCounter;
                frameCounter = 0;
            } else {
                ++frameCounter;
            }

            long elapsedMs = currentMs - simStartTime;
            elapsedMs /= speed;
            timeStamp = elapsedMs;
            if (pendingFrames > 0) {
                pendingFrames = Math.min(pendingFrames, RecorderManager.getInstance().getConfig().getVideoFrameRate());
                RecorderManager.getInstance().postRecordStatus((int) elapsedMs, pendingFrames);
            }
        } else if (sourceRecorder != null) {
            timeStamp = RecorderManager.getInstance().getTimeOffset() + sourceRecorder.getProgress();
        }
        return timeStamp;
    }

    /**
     * Rebuilds mediaArray so native code and the recorder stop receiving the removed visual. A
     * layer that is not in the list still triggers the rebuild.
     */
    public synchronized void removeLayer(FilterController layer) {
        layers.remove(layer);
        mediaArray = new Media[layers.size()];
        for (int i = 0; i < layers.size(); ++i) {
            mediaArray[i] = layers.get(i).getVisualM();
        }
    }

    public MediaObjectRecorder getEffectLayer() {
        return effectLayer;
    }

    public void clearComposite() {
        compositeLayer.releaseVisual();
    }

    @Override
    public void finalize() throws Throwable {
        try {
            destroy();
        } finally {
            super.finalize();
        }
    }

    public Handler getHandler() {
        return handler;
    }

    public void resetLayers() {
        particleLayer.reset();
        blendLayer.resetAll();
        textLayer.releaseEffects();
        videoLayer.reset();
        effectLayer.resetAll();
        RecorderManager.getInstance().getMusicController().reset();
    }

    /**
     * Releases the render node, then the native context, then each layer's visual.
     * m_lNativeContext is zeroed so that a later call, such as from finalize, skips
     * native_release.
     */
    public void destroy() {
        if (rootNode != null) {
            rootNode.destroy();
        }
        if (m_lNativeContext != 0) {
            native_release();
            m_lNativeContext = 0;
        }

        for (FilterController layer : layers) {
            layer.releaseVisual();
        }
        layers.clear();
    }

    public FilterController.BeautyFrame getCameraController() {
        return cameraController;
    }

    /**
     * Progress is sent in ten-thousandths: 0.25 becomes 2500, sent with feature 3 and the layer's
     * visual.
     */
    public void setLayerScale(FilterController layer) {
        native_applyFeature(3, (int) (10000 * layer.getProgress()), 0, layer.getVisualM());
    }

    public EffectOverlayFrame getVideoLayer() {
        return videoLayer;
    }

    public void setLayersActive(boolean active) {
        textLayer.setPaused(true, active);
        blendLayer.setPaused(true, active);
        particleLayer.setPaused(true, active);
        effectLayer.setPaused(true, active);
        videoLayer.setPaused(true, active);
        RecorderManager.getInstance().getMusicController().setPaused(true, active);
    }

    /**
     * Frame slot = round(elapsed seconds × frame rate). At 30 fps, 50 ms gives round(1.5) = 2, and
     * a call at 60 ms also gives 2 and returns early. The elapsedMs > 0 test lets the first call
     * through even though slot 0 equals the initial lastFrame.
     */
    public void renderFrame() {
        if (0 == startNanos) {
            startNanos = SystemClock.elapsedRealtimeNanos();
        }
        long elapsedNanos = SystemClock.elapsedRealtimeNanos() - startNanos;
        long elapsedMs = elapsedNanos / 1000000;
        double currentProgress = Math.round((elapsedMs / 1000.0) * // Progress in seconds
                RecorderManager.getInstance().getConfig().getVideoFrameRate());

        if (currentProgress <= lastFrame && elapsedMs > 0) {
            // Still in prev loop
            return;
        }

        lastFrame = (int) currentProgress;

        // Stays -1 only when not simulating, in which case it is never read.
        long frameTime = -1;

        if (isSimulatingFrames()) {
            frameTime = computeFrameTime(elapsedMs);
        }

        try {
            // Features 5 and 6 bracket the frame; 6 is sent in finally, so it goes out even when
            // an update throws.
            native_applyFeature(5, 0, 0, null);

            if (isSimulatingFrames()) {
                elapsedMs = frameTime;
            }

            // Milliseconds: real elapsed time, or the simulated or progress time from
            // computeFrameTime.
            timestamp = elapsedMs;

            if (renderVideo(timestamp)) {
                videoLayer.setActive(true);
            } else {
                videoLayer.setActive(false);
            }
            textLayer.seek(timestamp);
            blendLayer.updatePosition(timestamp);
            effectLayer.updatePosition(timestamp);
            particleLayer.update(timestamp);
            RecorderManager.getInstance().getMusicController().updatePosition(timestamp);
            // Preview gets the millisecond timestamp times 1000, that is microseconds, while the
            // recorder below gets elapsedNanos, the real elapsed time in nanoseconds.
            native_setPreviewFrames(mediaArray, timestamp * 1000);

            // With simulate record on, no frames reach the recorder.
            if (!getConfig().isEnableSimulateRecord()) {
                if (sourceRecorder != null) {
                    sourceRecorder.pushFrames(mediaArray, elapsedNanos);
                }
            }
        } finally {
            native_applyFeature(6, 0, 0, null);
        }
    }

    /**
     * Ignores duplicates. State 2 requires cameraController to be in the list, since its index is
     * used directly, and state 1 without a video layer falls through to the watermark rules.
     * Example with [camera, composite, video, watermark]: state 1 inserts at index 2, and state 0
     * at index 3, before the watermark.
     */
    public synchronized void addLayerAt(FilterController layer, int state) {
        if (layers.contains(layer))
            return;

        int videoPosition = layers.indexOf(videoLayer);
        // 2: before the camera layer, 1: before the video layer, otherwise before the watermark
        if (state == 2) {
            layers.add(layers.indexOf(cameraController), layer);
        } else if (state == 1 && videoPosition >= 0) {
            layers.add(videoPosition, layer);
        } else if (layer == watermarkLayer || watermarkLayer == null) {
            layers.add(layer);
        } else {
            layers.add(layers.indexOf(watermarkLayer), layer);
        }

        // Rebuilt in list order, so the array order is the layer order used for preview and
        // recording.
        mediaArray = new Media[layers.size()];
        for (int i = 0; i < layers.size(); ++i) {
            mediaArray[i] = layers.get(i).getVisualM();
        }
    }

    private int duration;

    public int getRecordedDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    private boolean playing;

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    private boolean recording;

    public boolean isRecording() {
        return recording;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    private int viewWidth;
    private int viewHeight;

    public void setViewSize(int viewWidth, int viewHeight) {
        this.viewWidth = viewWidth; this.viewHeight = viewHeight;
    }
}
