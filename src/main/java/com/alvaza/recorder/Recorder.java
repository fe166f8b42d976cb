/*
 * Java side of a native video recorder: the constructor creates a native context, and settings are
 * pushed to it as numbered feature keys through native_applyFeature. Start requests, stop requests
 * and frame encoding are posted to a dedicated HandlerThread as messages 1, 2 and 3 and dispatched
 * in handleMessage. pushFrames and the audio transmit methods call native code on the caller's
 * thread. The running, startPending, stopRequested and paused flags decide which requests are
 * accepted. Native code calls back through postEventFromNative with a weak reference to report
 * errors, which stop the recording, and progress, which is forwarded to RecorderManager.
 */
package com.alvaza.recorder;

import android.opengl.EGLContext;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.internal.editor.SurfaceRenderer;
import com.alvaza.internal.editor.modal.Media;
import com.alvaza.models.MusicFilterType;
import com.alvaza.recorder.api.IRecorderCallBack;
import com.alvaza.recorder.modal.VideoConfig2;
import com.alvaza.utils.Log;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class Recorder implements Handler.Callback {
    public HandlerThread workThread;
    public Handler handler;
    /**
     * Set only once a native start succeeds and cleared at the end of stopRecord; atomic so that
     * threads calling pushFrames or isRunning see changes made on the worker thread.
     */
    public AtomicBoolean running = new AtomicBoolean();
    /**
     * True from startRecord until doStartRecord finishes, whatever the outcome.
     */
    public boolean startPending;
    /**
     * Set by requestStop and cleared by stopRecord; while it is set, pushFrames drops frames and
     * further stop requests return false.
     */
    public boolean stopRequested;
    /**
     * Read only by release, which skips native_release while it is 0.
     */
    public long m_lNativeContext;
    public Listener listener;
    /**
     * Last progress value from native event 2, reset to 0 by startRecord.
     */
    public int progress;
    public boolean framesEnabled;
    public boolean audioEnabled;
    public boolean paused;
    public boolean simulateRecord;

    /**
     * The native context is set up before the worker thread exists. The hashCode argument goes to
     * native code and into the thread name, next to the Java object's own hashCode(). The handler
     * is bound to the started thread's looper and routes messages to handleMessage.
     */
    public Recorder(int hashCode) {
        native_setup(new WeakReference<>(this),
                RecorderManager.getInstance().getConfig().isEnableHW(), hashCode);

        workThread = new HandlerThread("RecorderThread-" + hashCode() + "(" + hashCode + ")");

        workThread.start();
        handler = new Handler(workThread.getLooper(), this);
    }

    public static native int apiIsRDEncyptVideo(String srcFile);

    public static native int apiRDVideoEncypt(String srcFile);

    public native static void native_init();

    private native void native_setup(Object recorderThis, boolean enableH264,
                                     int hashCode);

    private native int native_startRecord();

    private native Object native_applyFeature(int key, int value1, int value2, Object vobj);

    private native int native_setRecordFrames(Object[] frames, long timestamp);

    private native int native_pauseRecord();

    private native int native_continueRecord();

    private native void native_encodeFrames();

    private native int native_stopRecord();

    private native void native_release();

    /**
     * Called from native code with the weak reference passed to native_setup; it returns at once
     * when the recorder has been collected. Type 1 reports the error code in arg1. Type 2 stores
     * arg1 as progress and forwards arg1 and arg2 to postRecordStatus. Other types are ignored,
     * and the return value is always null.
     */
    public static Object postEventFromNative(Object weakRef, int msgType,
                                             int arg1, int arg2, Object obj) {
        Recorder ref = (Recorder) ((WeakReference) weakRef).get();
        if (ref == null) {
            return null;
        }

        if (msgType == 1) {
            ref.reportError(arg1);
        } else if (msgType == 2) {
            ref.progress = arg1;
            RecorderManager.getInstance().postRecordStatus(arg1, arg2);
        }

        return null;
    }

    public void setListener(Listener listener2) {
        listener = listener2;
    }

    public void setAudioFeature(int format) {
        native_applyFeature(7, format, 0, null);
    }

    /**
     * Sends the video, audio, encoder and renderer features in the order 1, 2, 3, 9. It is ignored
     * while recording, so these settings cannot be changed this way mid-record.
     */
    public void configure(SurfaceRenderer renderer) {
        if (isRunning()) {
            return;
        }

        VideoConfig2 configuration = config().getVideoConfiguration();
        native_applyFeature(1, config().isEnableFrontMirror() ? 1 : 0, 0, configuration.getValues());
        native_applyFeature(2, 0, 0, config().getAudioConfig().getNativeParams());
        native_applyFeature(3, config().isEnableHW() ? 1 : 0, 0, null);
        native_applyFeature(9, 0, 0, renderer);
    }

    /**
     * Feature 3, as configure sends it: 1 encodes in hardware, 0 in software.
     */
    public void setEncoderType(int type) {
        native_applyFeature(3, type, 0, null);
    }

    public void setFeatureTen(int values) {
        native_applyFeature(10, values, 0, null);
    }

    public void setBitrateLevel(int level) {
        native_applyFeature(4, level, 0, null);
    }

    public void setOverlay(String layPath, String boxPath, double alpha) {
        // Alpha is sent as an integer in ten-thousandths: 0.5 becomes 5000, and the cast truncates
        // anything beyond four decimal places.
        native_applyFeature(8, (int) (10000 * alpha), 0, new Object[]{layPath, boxPath});

    }

    /**
     * Feature 11 with value 1 is a query. Only a Long result equal to 1 counts as true; null or
     * any other type gives false.
     */
    public boolean queryNativeFlag() {
        Object feedback = native_applyFeature(11, 1, 0, null);
        if (feedback instanceof Long) {
            long value = (Long) feedback;
            return value == 1;
        }
        return false;
    }

    public boolean isRunning() {
        return running.get();
    }

    private void setRunning(boolean flag) {
        running.set(flag);
    }

    /**
     * Frames are dropped while a stop is pending, before a start has succeeded, when frames are
     * disabled or while paused. When native code reports at least one frame taken, message 3 is
     * posted so that native_encodeFrames runs on the worker thread.
     */
    public void pushFrames(Media[] frames, long timestamp) {
        if (stopRequested) {
            return;
        }

        if (!running.get() || !framesEnabled || paused) {
            return;
        }

        if (native_setRecordFrames(frames, timestamp) >= 1) {
            if (handler != null) {
                handler.obtainMessage(3).sendToTarget();
            }
        }
    }

    public native int audioEncodeAndTransmit(short[] localPlaying,
                                             int numberSamples);

    /**
     * Returns -1 without calling native code when bufferLen is 0 or negative; otherwise it returns
     * the native mix-encode result.
     */
    public int transmitAudio(int bufferLen, ByteBuffer buffer,
                             float mixFactor, int sampleRate, int channels) {
        if (bufferLen > 0) {
            return native_audioMixEncodeAndTransmit(bufferLen, buffer,
                    mixFactor, sampleRate, channels);
        } else {
            return -1;
        }
    }

    private native int native_audioMixEncodeAndTransmit(int bufferLen,
                                                        ByteBuffer localPlaying, float mixFactor, int sampleRate,
                                                        int channels);

    private native int native_audioMixEncodeAndTransmit(int bufferLen, byte[] localPlaying,
                                                        float mixFactor, int sampleRate,
                                                        int channels);

    public int transmitAudio(int bufferLen, byte[] buffer,
                             float mixFactor, int sampleRate, int channels) {
        if (bufferLen > 0) {
            return native_audioMixEncodeAndTransmit(bufferLen, buffer,
                    mixFactor, sampleRate, channels);
        } else {
            return -1;
        }
    }

    /**
     * Passes a length of 0 with mix factor 1.0 straight to native code, without the
     * positive-length check the other overloads apply.
     */
    public int transmitAudio(byte[] buff) {
        return native_audioMixEncodeAndTransmit(0, buff, 1.0f, 0, 0);
    }

    /**
     * EGLContext.getNativeHandle exists from API 18, so older devices get false. Otherwise,
     * success means a non-negative native result.
     */
    public boolean initTransmit(EGLContext context) {
        if (CoreUtils.hasJELLY_BEAN_MR2()) {
            return native_initializeTransmit(context
                    .getNativeHandle()) >= 0;
        }
        return false;
    }

    private native int native_initializeTransmit(long context);

    public native int uninitializeTransmit();

    /**
     * Queued encode messages are removed before the native pause, so none of them runs after it.
     * Returns -1 when not running.
     */
    public int pause() {
        if (isRunning()) {
            if (handler != null) {
                handler.removeMessages(3);
            }
            paused = true;
            return native_pauseRecord();
        }
        return -1;
    }

    /**
     * Acts only when paused. The flag is cleared before the native continue call, so pushFrames
     * accepts frames again.
     */
    public int resume() {
        if (isPaused()) {
            paused = false;
            return native_continueRecord();
        }
        return -1;
    }

    @Override
    public void finalize() throws Throwable {
        try {
            release();
        } finally {
            super.finalize();
        }

    }

    /**
     * Drops queued encode messages and nulls the handler, then quits the worker thread.
     * quitSafely, available from API 18, still runs messages that are already due, such as a
     * queued stop. quit drops them.
     */
    public void release() {
        if (workThread != null) {
            handler.removeMessages(3);
            handler = null;
        }
        if (workThread != null) {
            if (CoreUtils.hasJELLY_BEAN_MR2()) {
                workThread.quitSafely();
            } else {
                workThread.quit();
            }
            workThread = null;
        }

        if (m_lNativeContext != 0) {
            native_release();
        }
    }

    /**
     * Throws error -4 while recording. Any earlier pending message 1 is removed under the lock
     * before a new one is sent, so only one start is ever queued. The actual start happens later
     * in doStartRecord on the worker thread.
     */
    public void startRecord() throws RecorderException {
        if (isRunning()) {
            throw new RecorderException(-4, "Recording...");
        }

        synchronized (this) {
            startPending = true;
            handler.removeMessages(1);
            handler.obtainMessage(1).sendToTarget();
        }
        progress = 0;
    }

    /**
     * Set music filter by {@link MusicFilterType} ordinal
     */
    public void setMusicFilter(int mixMusicFilterType) {
        native_applyFeature(6, mixMusicFilterType, 0, null);
    }

    public void setExtraFeature(int feature) {
        native_applyFeature(11, 2, feature, null);
    }

    /**
     * Returns false if a stop is already pending, so repeated calls queue a single stop. cancel
     * travels as arg1, 1 or 0, and handleMessage turns arg1 == 1 into stopRecord's notify flag. So
     * only cancel true makes stopRecord post postRecordEnd.
     */
    public synchronized boolean requestStop(boolean cancel) {
        if (stopRequested) {
            return false;
        }

        stopRequested = true;

        if (handler != null) {
            handler.removeMessages(2);
            handler.obtainMessage(2, cancel ? 1 : 0, 0).sendToTarget();
        }
        return true;
    }

    /**
     * A code known to NativeErrorInfo is replaced by its app result and message. A final value of
     * 0 becomes -1, so an error is never reported as 0. The recording is stopped with notification
     * before the listener and RecorderManager are told.
     */
    private void reportError(int error) {
        NativeErrorInfo info = NativeErrorInfo.fromCode(error);
        String message = "";
        if (info != null) {
            message = info.errorInfo;
            error = info.appResult;
        }
        RecorderUtils.RecorderLog.info("Recorder got error:" + error + ",info:" + message);
        if (error == 0) {
            error = -1;
        }
        stopRecord(true);
        // Copied to a local so a concurrent setListener(null) between the check and the call
        // cannot cause a null dereference.
        Listener listeneer = listener;
        if (listeneer != null) {
            listeneer.onStatus(error, message);
        }

        RecorderManager.getInstance().notifyError(error, message);
    }

    /**
     * @return The progress in milliseconds
     */
    public int getProgress() {
        return progress;
    }

    public void setSize(int width, int height) {
        // Feature 11 is shared by several calls and told apart by the first value: 0 with an int[]
        // of {width, height} here, 1 in queryNativeFlag, 2 in setExtraFeature and 3 in
        // finishFeature.
        native_applyFeature(11, 0, 0, new int[]{width, height});
    }

    public void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
        native_applyFeature(5, audioEnabled ? 1 : 0, 0, null);
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    private ExtendedRecorderConfig config() {
        return RecorderManager.getInstance().getConfig();
    }

    /**
     * Runs on the worker thread. Before the native start, it applies the music filter by ordinal,
     * feature 10 and, when positive, the extra feature as audio feature 7. In simulate mode none
     * of this runs and the result is taken as 0.
     */
    private void doStartRecord() {
        String message = "";
        int result;
        if (!simulateRecord) {
            MusicFilterType filterType = RecorderManager.getInstance().getMusicFilterType();
            if (filterType != null) {
                setMusicFilter(filterType.ordinal());
            }
            setFeatureTen(RecorderManager.getInstance().getFeatureTen());
            int feature = RecorderManager.getInstance().getExtraFeature();
            if (feature > 0) {
                setAudioFeature(feature);
            }
            result = native_startRecord();
        } else {
            result = 0;
        }
        // A result above 0 marks the recorder running and leaves status at 1. A result of 0 or
        // less is mapped through NativeErrorInfo when known, reported to the listener and used as
        // the status. So a simulated start always takes this error path with 0 and never sets
        // running.
        int status = 1;
        if (result <= 0) {
            NativeErrorInfo nativeErrorInfo = NativeErrorInfo.fromCode(result);
            if (nativeErrorInfo != null) {
                message = nativeErrorInfo.errorInfo;
                result = nativeErrorInfo.appResult;
                RecorderUtils.RecorderLog.info("onStartRecord:" + result + "," + message);
                Log.e("RecorderCore(R)", "onStartRecord:" + result + "," + message);
            } else {
                RecorderUtils.RecorderLog.info("onStartRecord:" + result);
            }
            Listener callback = listener;
            if (callback != null) {
                callback.onStatus(result, message);
            }
            status = result;
        } else {
            setRunning(true);
        }

        synchronized (this) {
            startPending = false;
        }
        // In simulate mode the queued stop finds running false, so stopRecord only clears
        // stopRequested, and no begin or end event is posted.
        if (simulateRecord) {
            requestStop(false);
        } else
            RecorderManager.getInstance().postRecordBegin(status, message);
    }

    /**
     * When not running, only stopRequested is cleared, so later stop requests are accepted again.
     * Otherwise queued encodes are dropped and the native stop runs. With notify, postRecordEnd
     * gets the result: 0 or less is mapped through NativeErrorInfo, or becomes -1 when unknown.
     * All flags are then reset and running is cleared.
     */
    private void stopRecord(boolean notify) {
        synchronized (this) {
            if (!running.get()) {
                stopRequested = false;
                return;
            }
        }

        String message = "";
        if (handler != null) {
            handler.removeMessages(3);
        }

        int result = native_stopRecord();
        if (notify) {
            if (result <= 0) {
                NativeErrorInfo nativeErrorInfo = NativeErrorInfo.fromCode(result);

                if (nativeErrorInfo != null) {
                    message = nativeErrorInfo.errorInfo;
                    result = nativeErrorInfo.appResult;
                } else {
                    result = -1;
                }
            }
            RecorderManager.getInstance().postRecordEnd(result, message);
        }

        synchronized (this) {
            startPending = false;
            stopRequested = false;
            paused = false;
        }
        setRunning(false);
    }

    public void finishFeature() {
        native_applyFeature(11, 3, 0, null);
    }

    /**
     * Reads under the same lock that stopRecord uses to clear paused.
     */
    public boolean isPaused() {
        synchronized (this) {
            return paused;
        }
    }

    public synchronized void setFramesEnabled(boolean enabled) {
        framesEnabled = enabled;
    }

    public synchronized void setStartPending(boolean pending) {
        startPending = pending;
    }

    public synchronized boolean isStartPending() {
        return startPending;
    }

    public synchronized void setSimulateRecord(boolean simulateRecord) {
        this.simulateRecord = simulateRecord;
    }

    /**
     * Message 1 starts, 2 stops and 3 encodes, all on the worker thread. Any other what returns
     * false and is left unhandled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                doStartRecord();
                return true;
            case 2:
                stopRecord(msg.arg1 == 1);
                return true;
            case 3:
                native_encodeFrames();
                return true;
        }
        return false;
    }

    public static interface Listener {
        public void onStatus(int status, String message);
    }

    private boolean audioFailed;

    public void setAudioFailed(boolean audioFailed) {
        this.audioFailed = audioFailed;
    }

    private boolean audioReady;

    public void setAudioReady(boolean audioReady) {
        this.audioReady = audioReady;
    }

    private boolean audioRecording;

    public void setAudioRecording(boolean audioRecording) {
        this.audioRecording = audioRecording;
    }

    private boolean enabledValue;

    public void setEnabled(boolean enabledValue) {
        this.enabledValue = enabledValue;
    }

    private String output;
    private String output2;
    private double output3;

    public void setOutput(String output, String output2, double output3) {
        this.output = output; this.output2 = output2; this.output3 = output3;
    }

    private int rotation;

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    private boolean suspended;

    /** The app's recording callback this recorder reports to. */
    public IRecorderCallBack callback;

    public void setCallback(IRecorderCallBack callback) {
        this.callback = callback;
    }

    public boolean isSuspended() {
        return suspended;
    }

    /**
     * 1 while recording, 0 otherwise.
     */
    public int getState() {
        return isRunning() ? 1 : 0;
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    private int videoWidth;
    private int videoHeight;

    public void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth; this.videoHeight = videoHeight;
    }
}
