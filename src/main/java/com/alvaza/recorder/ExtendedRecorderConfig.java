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
    public void setVideoSize(int width,int height) {
        getVideoConfiguration().setVideoSize(width, height);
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
        return getVideoConfiguration().getHeight();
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
        return getVideoConfiguration().getWidth();
    }

    /**
     * @return secondary bitrate for video encode
     */
    public int getVideoBitrate2() {
        return getVideoConfiguration().getSecondaryBitrate();
    }
    /**
     * @return base bit rate for video encode
     */
    public int getVideoBitrate(){
        return getVideoConfiguration().getBitrate();
    }
}
