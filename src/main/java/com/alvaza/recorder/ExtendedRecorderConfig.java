package com.alvaza.recorder;

import com.alvaza.recorder.api.RecorderConfig;
import com.alvaza.recorder.modal.AudioConfig;
import com.alvaza.recorder.modal.VideoConfig2;

public class ExtendedRecorderConfig extends RecorderConfig {
    /**
     * @return max of record width and height
     */
    public int getMaxVideoSize() {
        // The longer edge, for example 1280 for 720x1280.
        return Math.max(getVideoWidth(),getVideoHeight());
    }
    /**
     * @return get frame rate
     */
    public float getFrameRate() {
        return getVideoConfiguration().getFrameRate();
    }
    /**
     * set video resolution
     */
    @Override
    public RecorderConfig setVideoSize(int width,int height) {
        getVideoConfiguration().setVideoSize(width, height);
        return this;
    }

    @Override
    public void applyChange(RecorderConfig recorderConfig) {
        super.applyChange(recorderConfig);
    }

    @Override
    public VideoConfig2 getVideoConfiguration() {
        return super.getVideoConfiguration();
    }

    /**
     * @return get max bitrate
     */
    public int getMaxVideoBitrate() {
        // Takes the larger of the primary and secondary bitrates.
        return Math.max(getVideoBitrate(),getVideoBitrate2());
    }
    /**
     * @return get record height
     */
    @Override
    public int getVideoHeight() {
        return getVideoConfiguration().getVideoHeight();
    }

    @Override
    public AudioConfig getAudioConfig() {
        return super.getAudioConfig();
    }
    /**
     * @return get record width
     */
    @Override
    public int getVideoWidth() {
        return getVideoConfiguration().getVideoWidth();
    }

    /**
     * @return the camera frame height (its callers pair it with getCameraWidth for the camera
     * viewport)
     */
    public int getVideoBitrate2() {
        return getVideoConfiguration().getCameraHeight();
    }

    public int getPreviewWidth() {
        return getVideoConfiguration().getPreviewWidth();
    }

    public int getPreviewHeight() {
        return getVideoConfiguration().getPreviewHeight();
    }

    /**
     * @return the camera frame width
     */
    public int getCameraWidth() {
        return getVideoConfiguration().getCameraWidth();
    }
    /**
     * @return base bit rate for video encode
     */
    public int getVideoBitrate(){
        return getVideoConfiguration().getBitrate();
    }
}
