package com.alvaza.recorder.api;

import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.recorder.modal.AudioConfig;
import com.alvaza.recorder.modal.VideoConfig2;

import java.io.Serializable;

/**
 * Recorder settings. Setters return this so calls can be chained, except setBufferTime and
 * applyChange.
 */
public class RecorderConfig implements Serializable {
    public VideoConfig2 videoConfig;
    public AudioConfig audioConfig;
    public boolean enableBeautify = true;
    public boolean enableLowPreview = false;
    public boolean enableFrontMirror = true;
    public boolean enableHW = true;
    public int bufferTime = 3000;
    public boolean enableFront = true;
    public int beautifyLevel = 3;
    public boolean enableRecordingHint;
    public boolean enableAutoFocus = false;
    public boolean enableAutoFocusRecording = false;

    public boolean zOrderOnTop = true;
    public boolean zOrderMediaOverlay = true;
    public boolean toggleVideoStabilization;
    /**
     * Integer.MAX_VALUE is the default exposure compensation, distinct from any value a caller
     * sets.
     */
    public int exposureCompensation = Integer.MAX_VALUE;
    public boolean enableCameraAutoClip = true;
    public boolean enableSimulateRecord = false;
    public int previewFrameRate=30;
    public AspectRatioFitMode aspectRatioFitMode = AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING;

    public RecorderConfig() {
        this(false);
    }

    /**
     * md is passed to setDefault as forEncoder, which sets the video encode mode.
     */
    public RecorderConfig(boolean md) {
        setDefault(md);
    }

    /**
     * Replaces the audio and video configs with new objects and resets most flags.
     * enableFrontMirror, exposureCompensation, enableSimulateRecord, previewFrameRate and
     * aspectRatioFitMode keep their current values.
     */
    public RecorderConfig setDefault(boolean forEncoder) {
        audioConfig = new AudioConfig();
        audioConfig.init();
        // Default audio is 44.1 kHz, 16-bit mono at 64 * 1024 = 65536 bps.
        audioConfig.setSampleRate(44100);
        audioConfig.setBitWidth(16);
        audioConfig.setBitrate(64 * 1024);
        audioConfig.setChannels(1);

        bufferTime = 3000;
        enableFront = true;

        beautifyLevel = 3;

        videoConfig = new VideoConfig2();
        videoConfig.setEncodeMode(forEncoder);

        // Hardware encoding is on by default only where CoreUtils.hasJELLY_BEAN_MR2() is true.
        enableHW = CoreUtils.hasJELLY_BEAN_MR2();

        enableBeautify = true;
        enableFront = true;
        enableLowPreview = false;
        enableRecordingHint = false;
        enableAutoFocus = false;
        enableAutoFocusRecording = false;
        zOrderOnTop = true;
        zOrderMediaOverlay = true;
        // Video stabilization is on after setDefault even though the field's initial value is
        // false.
        toggleVideoStabilization = true;
        enableCameraAutoClip = true;
        return this;
    }

    /**
     * Copies every setting from config. Null audio or video configs in the source leave the
     * current ones in place.
     */
    public void applyChange(RecorderConfig config) {
        final AudioConfig audioConfig = config.getAudioConfig();
        if (audioConfig != null) {
            // The audio and video configs are copied into new objects, so later changes to config
            // do not reach this instance.
            this.audioConfig = new AudioConfig(audioConfig.copy());
        }

        final VideoConfig2 videoConfig = config.getVideoConfiguration();
        if (videoConfig != null) {
            this.videoConfig = new VideoConfig2(videoConfig.getValues());
        }
        setEnableHW(config.isEnableHW());
        // setBufferTime ignores values of zero or less, so a non-positive buffer time in config is
        // not copied.
        setBufferTime(config.getBufferTime());
        setEnableBeautify(config.isEnableBeautify());
        setEnableFront(config.isEnableFront());
        // The front camera flag is written both to this config and into the video config. This
        // runs after the video config copy, so it needs a video config either from config or from
        // this instance.
        getVideoConfiguration().setFrontCamera(config.isEnableFront());
        setEnableFrontMirror(config.isEnableFrontMirror());
        setEnableLowPreview(config.isEnableLowPreview());

        setEnableRecordingHint(config.isEnableRecordingHint());
        setEnableAutoFocus(config.isEnableAutoFocus());
        setEnableAutoFocusRecording(config.isEnableAutoFocusRecording());

        setZOrderOnTop(config.getZOrderOnTop());
        setZOrderMediaOverlay(config.getZOrderMediaOverlay());
        setToggleVideoStabilization(config.isToggleVideoStabilization());
        setExposureCompensation(config.getExposureCompensation());

        setEnableCameraAutoClip(config.isEnableCameraAutoClip());
        setEnableSimulateRecord(config.isEnableSimulateRecord());

        // The preview frame rate is read straight from the field because no getter is used here.
        setPreviewFrameRate(config.previewFrameRate);

        setAspectRatioFitMode(config.getAspectRatioFitMode());
    }

    public AspectRatioFitMode getAspectRatioFitMode() {
        return aspectRatioFitMode;
    }

    public RecorderConfig setAspectRatioFitMode(AspectRatioFitMode aspectRatioFitMode) {
        this.aspectRatioFitMode = aspectRatioFitMode;
        return this;
    }

    public VideoConfig2 getVideoConfiguration() {
        return videoConfig;
    }

    public AudioConfig getAudioConfig() {
        return audioConfig;
    }

    /**
     * set (width, height) of video frame size.
     *
     * @param width  frame width in pixels
     * @param height frame height in pixels
     * @return this instance
     */
    public RecorderConfig setVideoSize(int width, int height) {
        // Video setters and getters go straight to videoConfig; they rely on it being set, which
        // the constructor and setDefault do.
        videoConfig.setVideoSize(width, height);
        return this;
    }

    /**
     * set video bitrate.
     *
     * @param videoBitrate bitrate in bps.
     * @return this instance
     */
    public RecorderConfig setVideoBitrate(int videoBitrate) {
        videoConfig.setBitrate(videoBitrate);
        return this;
    }

    /**
     * set video frame rate.<br/>
     * the playback/encoding frame rate(fps) of recorder
     *
     * @param videoRate frame rate in fps
     * @return this instance
     */
    public RecorderConfig setVideoFrameRate(int videoRate) {
        videoConfig.setFrameRate(videoRate);
        return this;
    }

    public int getVideoFrameRate() {
        return videoConfig.getFrameRate();
    }

    public int getKeyFrameTime() {
        return videoConfig.getKeyFrameTime();
    }

    public RecorderConfig setKeyFrameTime(int keyIntervalTime) {
        videoConfig.setKeyFrameTime(keyIntervalTime);
        return this;
    }

    /**
     * set audio encoding parameters.<br/>
     * {@link AudioConfig}
     *
     * @param channels   number of channels
     * @param sampleRate sample rate
     * @param bitrate    audio bitrate in bps ，optional {@code 96 * 1024} {@code
     *                   64 * 1024} {@code 128 * 1024}
     * @return this instance
     */
    public RecorderConfig setAudioEncodingParameters(int channels, int sampleRate,
                                                     int bitrate) {
        // With no audio config, the parameters are dropped without an error.
        if (audioConfig != null) {
            audioConfig.setChannels(channels);
            audioConfig.setSampleRate(sampleRate);
            audioConfig.setBitrate(bitrate);
        }
        return this;
    }

    /**
     * get video width which is set by {@code videoWidth}
     *
     * @return in pixels
     */
    public int getVideoWidth() {
        return videoConfig.getVideoWidth();
    }

    /**
     * get video height which is set by {@code videoHeight}
     *
     * @return in pixels
     */
    public int getVideoHeight() {
        return videoConfig.getVideoHeight();
    }

    /**
     * enable to display video frame mirrored.
     *
     * @param isMirror true if mirrored
     * @return this instance
     */
    @Deprecated
    public RecorderConfig setEnableFrontMirror(boolean isMirror) {
        enableFrontMirror = isMirror;
        return this;
    }

    /**
     * @return true,front camera mirrored
     */
    public boolean isEnableFrontMirror() {
        return enableFrontMirror;
    }

    /**
     * @return true,hardware encoding
     */
    public boolean isEnableHW() {
        return enableHW;
    }

    /**
     * set whether to enable hardware accelerated encoding.
     *
     * @param enable true to enable
     * @return this instance
     */
    public RecorderConfig setEnableHW(boolean enable) {
        enableHW = enable;
        return this;
    }

    /**
     * @return time to record video data when audio stream goes wrong
     */
    public int getBufferTime() {
        return bufferTime;
    }

    /**
     * set time for recording video data when audio stream fails. the unit is
     * millisecond.
     *
     * @param time time in ms
     */
    public void setBufferTime(int time) {
        // Values of zero or less are ignored and keep the current buffer time, 3000 ms by default.
        if (time > 0)
            bufferTime = time;
    }

    /**
     * reduce the preview resolution to speed up the beauty effect.
     *
     * @param low true reduce the preview resolution
     * @return this instance
     */
    public RecorderConfig setEnableLowPreview(boolean low) {
        enableLowPreview = low;
        return this;
    }

    /**
     * @return true if preview in low resolution
     */
    public boolean isEnableLowPreview() {
        return enableLowPreview;
    }

    /**
     * set whether to enable beauty effect.
     *
     * @param enable true to enable
     * @return this instance
     */
    public RecorderConfig setEnableBeautify(boolean enable) {
        enableBeautify = enable;
        return this;
    }

    /**
     * set beautify level.
     *
     * @param level level of beauty effects
     * @return this instance
     */
    public RecorderConfig setBeauitifyLevel(int level) {
        beautifyLevel = level;
        return this;
    }

    /**
     * @return true if beautify is enabled
     * @see #setEnableBeautify(boolean)
     */
    public boolean isEnableBeautify() {
        return enableBeautify;
    }

    /**
     * @return level of beautify effects
     * @see #setBeauitifyLevel(int)
     */
    public int getBeautifyLevel() {
        return beautifyLevel;
    }

    /**
     * set whether to enable front camera firstly.
     *
     * @param isFront true if front camera is used
     * @return this instance
     */
    public RecorderConfig setEnableFront(boolean isFront) {
        enableFront = isFront;
        return this;
    }

    /**
     * @return true if use front camera for capturing
     */
    public boolean isEnableFront() {
        return enableFront;
    }


    public boolean isEnableRecordingHint() {
        return enableRecordingHint;
    }

    public RecorderConfig setEnableRecordingHint(boolean enable) {
        enableRecordingHint = enable;
        return this;
    }

    public boolean isEnableAutoFocus() {
        return enableAutoFocus;
    }

    public RecorderConfig setEnableAutoFocus(boolean autoFocus) {
        enableAutoFocus = autoFocus;
        return this;
    }

    public boolean isEnableAutoFocusRecording() {
        return enableAutoFocusRecording;
    }

    public RecorderConfig setEnableAutoFocusRecording(boolean autoFocus) {
        enableAutoFocusRecording = autoFocus;
        return this;
    }

    /**
     * DO NOT SET FALSE IN NORMAL CASE
     */
    public RecorderConfig setZOrderOnTop(boolean onTop) {
        zOrderOnTop = onTop;
        return this;
    }

    public boolean getZOrderOnTop() {
        return zOrderOnTop;
    }

    public RecorderConfig setZOrderMediaOverlay(boolean onTop) {
        zOrderMediaOverlay = onTop;
        return this;
    }

    public boolean getZOrderMediaOverlay() {
        return zOrderMediaOverlay;
    }

    public RecorderConfig setToggleVideoStabilization(boolean toggleVideoStabilization) {
        this.toggleVideoStabilization = toggleVideoStabilization;
        return this;
    }

    public boolean isToggleVideoStabilization() {
        return toggleVideoStabilization;
    }

    public RecorderConfig setExposureCompensation(int exposureCompensation) {
        this.exposureCompensation = exposureCompensation;
        return this;
    }

    public int getExposureCompensation() {
        return exposureCompensation;
    }

    public boolean isEnableCameraAutoClip() {
        return enableCameraAutoClip;
    }

    public RecorderConfig setEnableCameraAutoClip(boolean enableCameraAutoClip) {
        this.enableCameraAutoClip = enableCameraAutoClip;
        return this;
    }

    public boolean isEnableSimulateRecord() {
        return enableSimulateRecord;
    }

    public RecorderConfig setEnableSimulateRecord(boolean enableSimulateRecord) {
        this.enableSimulateRecord = enableSimulateRecord;
        return this;
    }

    public int getPreviewFrameRate() {
        return previewFrameRate;
    }

    public RecorderConfig setPreviewFrameRate(int previewFrameRate) {
        this.previewFrameRate = previewFrameRate;
        return this;
    }

    public int getVideoBitrate() {
        return videoConfig.getBitrate();
    }
}
