/*
 * Wraps a media object for the recorder. It copies the object and builds an image FilterController
 * sized to the source width and height, using its clip rectangle and rotation angle. Playback runs
 * through a PlaybackSyncSource, which also serves as its RecorderControl. Timeline range and
 * visibility changes are forwarded to that source.
 */
package com.alvaza.recorder;

import com.alvaza.models.MediaObject;
import com.alvaza.recorder.api.RecorderMediaObjectCtrl;
import com.alvaza.recorder.modal.FilterController;

import java.io.IOException;

public class MediaObjectEx extends MediaObject implements RecorderMediaObjectCtrl, RecorderControl.Factory {
    public final PlaybackSyncSource source;
    public boolean background;

    public MediaObjectEx(RecorderPreviewUtil recorder, MediaObject object, boolean background) throws IOException {
        super(object);
        this.background = background;

        FilterController controller = FilterController.createImage(object.getWidth(), object.getHeight(), recorder);
        controller.setClipRect(getClipRect());
        controller.setRotationAngle(getAngle());

        // The source type is 2 for a background object and 1 otherwise.
        int type = background ? 2 : 1;
        source = new PlaybackSyncSource("RecorderCore(mediaObject)", recorder, getMediaPath(), controller, type, object.isForceSWDecoder());
        // Runs only after source is assigned, since the overridden setTimelineRange pushes the
        // range and duration into it.
        setTimelineRange(object.getTimelineFrom(), object.getTimelineTo());
    }

    @Override
    public RecorderControl getControl() {
        return source;
    }

    // ========== RecorderMediaObjectCtrl implementation.
    @Override
    public MediaObject getMediaObject() {
        return this;
    }

    @Override
    public boolean isBackground() {
        return background;
    }

    @Override
    public boolean isVisibility() {
        return source.isVisibility();
    }

    @Override
    public MediaObject setTimelineRange(float from, float to) {
        super.setTimelineRange(from, to);
        source.setRange(from, to);
        source.setDuration(getDuration());
        return this;
    }

    @Override
    public void setVisibility(boolean isVisibility) {
        source.setVisibility(isVisibility);
    }
}
