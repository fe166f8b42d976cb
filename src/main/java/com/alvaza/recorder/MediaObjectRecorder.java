/*
 * Keeps one media-object controller per MediaObject in the base class's keyed store and builds
 * each one as a MediaObjectEx tied to the preview.
 */
package com.alvaza.recorder;

import com.alvaza.models.MediaObject;
import com.alvaza.recorder.api.RecorderMediaObjectCtrl;

import java.io.IOException;

public class MediaObjectRecorder extends RecorderObjectManager<MediaObject, MediaObjectEx, RecorderMediaObjectCtrl> {
    public boolean mEnabled;

    public MediaObjectRecorder(RecorderPreviewUtil previewUtil) {
        super(previewUtil);
    }

    @Override
    public RecorderMediaObjectCtrl createController(MediaObject object) throws IOException {
        return new MediaObjectEx(previewUtil, object, mEnabled);
    }

    public boolean removeMediaObject(MediaObject object) {
        return removeObject(object);
    }

    public boolean clearAllControllers() {
        return clearAll();
    }

    public RecorderMediaObjectCtrl getController(MediaObject object, boolean enabled) {
        // The flag is stored before the lookup because createController reads it. An object that
        // already has a controller keeps its old setting.
        mEnabled = enabled;
        return getOrCreate(object);
    }
}
