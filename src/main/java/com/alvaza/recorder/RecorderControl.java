/*
 * Combines resource control and playback control in one interface, adding release, per-timestamp
 * update and reset, plus a Factory that supplies instances.
 */
package com.alvaza.recorder;

import com.alvaza.recorder.api.RecorderResourceCtrlBase;
import com.alvaza.recorder.modal.PlaybackControl;

public interface RecorderControl extends RecorderResourceCtrlBase, PlaybackControl {
    public void release();

    public static interface Factory {
        public RecorderControl getControl();
    }

    void update(long timestamp);

    void reset();
}
