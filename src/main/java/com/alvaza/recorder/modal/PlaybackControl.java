package com.alvaza.recorder.modal;

/**
 * Playback of a recorder resource kept in step with the recording: its speed follows the
 * recording speed, and it pauses or restarts with the recording.
 */
public interface PlaybackControl {
    void setSpeed(double speed);

    void setPaused(boolean paused, boolean restart);
}
