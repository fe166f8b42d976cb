/*
 * Declares the handle for one media object in a recording, which reports whether it is the
 * background and sets its timeline range.
 */
package com.alvaza.recorder.api;

import com.alvaza.models.MediaObject;
import com.alvaza.recorder.RecorderControl;

/**
 * Control of a media object (picture in picture) added to the recording.
 */
public interface RecorderMediaObjectCtrl extends RecorderResourceCtrlBase {
    RecorderControl getControl();

    MediaObject getMediaObject();

    boolean isBackground();

    MediaObject setTimelineRange(float from, float to);
}
