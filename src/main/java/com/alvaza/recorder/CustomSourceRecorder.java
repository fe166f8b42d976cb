/*
 * Feeds a Recorder with video frames from a GL surface renderer and with PCM audio, taken either
 * from a PcmAudioRecorder on the microphone or from a video view's audio callback. The encode
 * context is built lazily: prepareFrame calls initialize on the first frame, with the EGL context
 * current on the render thread. A startRecording call that arrives before that only stores the
 * output and sets pendingStart, and initialize carries the start out once the context is ready.
 * Each rendered frame ends in videoEncodeAndTransmitEnd, which pushes a frame only while the
 * recorder runs. contextReady, pendingStart and audioRecorder are shared between the caller's
 * thread, the render thread and the microphone thread.
 */
package com.alvaza.recorder;

import app.util.text.TextHelper;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.opengl.EGL14;
import android.os.Build;
import android.os.SystemClock;

import com.alvaza.VirtualVideoView;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.SurfaceRenderer;
import com.alvaza.internal.editor.utils.EditorLog;
import com.alvaza.internal.view.GL2ViewBase;
import com.alvaza.recorder.api.IRecorderSourceCustom;

import java.nio.ByteBuffer;

/**
 * 自定义输入源录制器
 *
 */
public class CustomSourceRecorder implements EnhanceVideoEditor.ByteBufferListener,
        SurfaceRenderer.FrameListener, IRecorderSourceCustom, PcmAudioRecorder.AudioDataListener {
    public int clearColor = Color.BLACK;
    public boolean contextReady;
    public int width;
    public int height;
    public PcmAudioRecorder audioRecorder;
    public GL2ViewBase glView;
    public final Recorder recorder;
    public boolean pendingStart;
    public final boolean audioEnabled;
    public VirtualVideoView videoView;

    /**
     * 使用回调视图
     */
    public CustomSourceRecorder(VirtualVideoView videoView) {
        // Audio is enabled exactly when a view is given; the view then reports renderer state and
        // its own decoded audio to this object.
        this(videoView != null);
        if (videoView != null) {
            videoView.getInternalView().setRendererStateListener(this);
        }
        this.videoView = videoView;
        if (videoView != null) {
            videoView.getInternalView().setAudioDataCallbackListener(this);
        }
    }

    /**
     * 使用自定义视图
     */
    public CustomSourceRecorder(boolean isEnableAudio) {
        recorder = new Recorder(2);
        // Any status report from the recorder stops and drops the microphone recorder, whatever
        // result and message it carries.
        recorder.setListener(new Recorder.Listener() {

            @Override
            public void onStatus(int result, String msg) {
                if (audioRecorder != null) {
                    audioRecorder.stopRecording();
                    audioRecorder = null;
                }
            }

        });
        audioEnabled = isEnableAudio;
    }

    private void unbindSurface() {
        // The size is written to the shared config before configure gets a null renderer, so
        // initialize leaves the config matching the last width and height even when no view is
        // passed.
        RecorderManager.getInstance().getConfig().setVideoSize(width, height);
        recorder.configure((SurfaceRenderer) null);
    }

    private void startAudioRecording() {
        recorder.setAudioFailed(false);
        recorder.setAudioEnabled(true);// 先打开音频开关，再初始化
        // A new microphone recorder is made only when the config has audio settings and none
        // exists yet; otherwise an existing running one is reused. With no audio settings and no
        // running microphone, neither branch runs and startRecord is not called.
        if (RecorderManager.getInstance().getConfig().getAudioConfig() != null && audioRecorder == null) {
            try {
                audioRecorder = new PcmAudioRecorder(RecorderManager.getInstance().getConfig().getAudioConfig(),
                        this);
                audioRecorder.startRecording();
                recorder.startRecord();
            } catch (RuntimeException | RecorderException e) {
                // On failure the audio flag is turned off and the recorder is asked to stop before
                // the partly started microphone is stopped; the error is then reported with code
                // -3.
                recorder.setAudioEnabled(false);
                recorder.requestStop(false);
                if (audioRecorder != null) {
                    audioRecorder.stopRecording();
                }
                audioRecorder = null;
                RecorderManager.getInstance().notifyError(-3,
                        TextHelper.newBuilderOf("Audio recorder start failed,")
                                .append(e.getMessage()).toString());
                RecorderUtils.RecorderLog.logException(e);
            }
        } else if (audioRecorder != null && audioRecorder.isRecording()) {
            try {
                recorder.startRecord();
            } catch (RecorderException e) {
                RecorderManager.getInstance().notifyError(-4,
                        TextHelper.newBuilderOf("Audio recorder start failed,")
                                .append(e.getMessage())
                                .toString());
            }
        }
    }

    @Override
    public void onBuffer(int num, int numChannel, ByteBuffer byteBuffer) {
        // Audio from the video view goes straight to the encoder at full volume, with the channel
        // count and sample count passed through unchanged.
        recorder.transmitAudio(1, byteBuffer, 1.0f, numChannel, num);
    }


    @Override
    public void onFeatureApplied(SurfaceRenderer surfaceRenderer) {
        // not used
    }

    @Override
    public void onFeatureStart(SurfaceRenderer surfaceRenderer, int width, int height) {
        // not used
    }

    @Override
    public void onFrameRendered(SurfaceRenderer surfaceRenderer, long timestamp) {
        // The renderer's background colour is kept so that videoEncodeAndTransmitEnd hands it to
        // setExtraFeature.
        this.clearColor = surfaceRenderer.getBackgroundColor();
        videoEncodeAndTransmitEnd();
    }

    /**
     * 开始录制
     *
     * @param outputType      输出类型
     * @param outputFile      录制输出文件
     * @param outputFrameRate 输出帧率
     */
    public void startRecording(String outputType, String outputFile, double outputFrameRate) throws RecorderException {
        // The output is set before the readiness check so that a deferred start uses it when
        // initialize later calls startRecord.
        recorder.setOutput(outputType, outputFile, outputFrameRate);
        if (!contextReady) {
            pendingStart = true;
            return;
        }
        if (audioEnabled) {
            startAudioRecording();
        } else {
            recorder.startRecord();
        }
    }

    @Override
    public void onAudioReady(boolean ready) {
        recorder.setAudioReady(ready);
    }

    @Override
    public void onPcmData(short[] buffer, final int readResult) {
        // A result of zero or less is logged through NativeErrorInfo.fromCode, and the buffer is
        // not retried.
        final int nResult = recorder.audioEncodeAndTransmit(buffer, readResult);
        if (nResult <= 0) {
            EditorLog.error("SourceCustomRecorder",
                    TextHelper.newBuilderOf("Audio encode failed,")
                            .append(NativeErrorInfo.fromCode(nResult).errorInfo).toString());
        }
    }

    @Override
    public boolean isRecorderRunning() {
        // The microphone thread polls this to decide whether a read buffer is counted and
        // delivered.
        return recorder != null && recorder.isRunning();
    }

    @Override
    public boolean audioEncodeAndTransmit(byte[] buffer) {
        // Returns false without encoding when the recorder is stopped, and also when transmitAudio
        // reports a negative result.
        return recorder.isRunning() && recorder.transmitAudio(buffer) >= 0;
    }

    @Override
    public boolean audioMixEncodeAndTransmit(int num, byte[] pcm, float leftVolume, int leftChannel, int rightChannel) {
        return recorder.isRunning() && num > 0 && recorder.transmitAudio(num, pcm, leftVolume, leftChannel, rightChannel) >= 0;
    }

    public void disposeRecorder() {
        // Releasing under the lock keeps it apart from the queued GL-thread teardown in recycle,
        // which locks this same instance.
        synchronized (this) {
            if (recorder != null) {
                recorder.release();
            }
        }
        // Detaching the audio callback stops the view from pushing audio into a released recorder.
        if (videoView != null) {
            videoView.getInternalView().setAudioDataCallbackListener(null);
        }
    }

    /**
     * 初始化录制器
     *
     * @return true if success to setup video encode context
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public boolean initialize(GL2ViewBase view, int width, int height) {
        this.glView = view;
        this.width = width;
        this.height = height;
        unbindSurface();
        if (view != null) {
            // initTransmit takes the EGL context that is current on the calling thread, so this
            // must run on the render thread, as it does when reached from prepareFrame.
            contextReady = recorder.initTransmit(EGL14.eglGetCurrentContext());
            recorder.setVideoSize(width, height);
            // Reports 1 or -1 to the manager, depending on whether the encode context came up.
            RecorderManager.getInstance().notifyPrepared(contextReady ? 1 : -1, null, null);
            if (contextReady && pendingStart) {
                if (audioEnabled) {
                    startAudioRecording();
                } else {
                    try {
                        recorder.startRecord();
                    } catch (RecorderException e) {
                        RecorderManager.getInstance().notifyError(e.getErrorCode(), e.getMessage());
                    }
                }
                // The pending request is cleared even when the start failed, so the failure is
                // reported once and is not retried on the next initialize.
                pendingStart = false;
            }
        }
        return contextReady;
    }

    @Override
    public void onDestroyed(SurfaceRenderer surfaceRenderer) {
        // A running recording is stopped before the transmit context is torn down. glView is
        // cleared so that a later recycle does not queue a second teardown.
        if (recorder.isRunning()) {
            stopRecording();
        }
        recorder.finishFeature();
        recorder.uninitializeTransmit();
        this.glView = null;
    }

    public boolean stopRecording() {
        // The microphone is stopped first, which blocks until its read loop has exited; only then
        // is the recorder asked to stop.
        if (audioRecorder != null) {
            audioRecorder.stopRecording();
            audioRecorder = null;
        }
        return recorder != null && recorder.requestStop(true);
    }

    @Override
    public void recycle() {
        stopRecording();
        if (glView != null) {
            // Teardown of the transmit context is posted to the GL thread because the context is
            // bound to that thread's EGL context.
            glView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    //must sync
                    synchronized (CustomSourceRecorder.this) {
                        if (recorder != null) {
                            recorder.finishFeature();
                            recorder.uninitializeTransmit();
                        }
                    }
                }
            });
            glView = null;
        }
        if (videoView != null) {
            videoView.getInternalView().setAudioDataCallbackListener(null);
        }
    }


    @Override
    public int prepareFrame(SurfaceRenderer surfaceRenderer) {
        if (!contextReady) {
            // The first frame that arrives before the context is ready initializes it with the
            // renderer's view and viewport size.
            initialize(surfaceRenderer.getGlView(), surfaceRenderer.getViewportWidth(), surfaceRenderer.getViewportHeight());
        }
        videoEncodeAndTransmitBegin();
        return 0;
    }

    /**
     * Called from the microphone thread when its first read fails or a read throws. Audio is
     * marked failed and disabled, the recorder is stopped, and the reference is dropped so that a
     * later startAudioRecording builds a fresh microphone recorder.
     */
    @Override
    public void onRecordFailed() {
        //audio record failed..
        recorder.setAudioFailed(true);
        recorder.setAudioEnabled(false);
        recorder.requestStop(false);
        RecorderManager.getInstance().notifyError(-3, "Audio recorder start failed,");
        audioRecorder=null;
    }

    @Override
    public boolean videoEncodeAndTransmitBegin() {
        return recorder.queryNativeFlag();
    }

    @Override
    public boolean videoEncodeAndTransmitEnd() {
        recorder.setExtraFeature(clearColor);
        if (recorder.isRunning()) {
            // Frames are stamped with the monotonic elapsedRealtimeNanos clock. While the recorder
            // is stopped, only the clear colour is updated, and the method still returns true.
            recorder.pushFrames(null, SystemClock.elapsedRealtimeNanos());
        }
        return true;
    }

}
