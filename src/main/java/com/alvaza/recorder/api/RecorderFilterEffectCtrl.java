/*
 * Declares the handle for one filter effect in a recording; its config and timeline-range setters
 * return an EffectInfo.
 */
package com.alvaza.recorder.api;

import com.alvaza.models.EffectInfo;
import com.alvaza.models.VisualFilterConfig;

/**
 * Control of a filter effect added to the recording.
 */
public interface RecorderFilterEffectCtrl extends RecorderResourceCtrlBase {
    EffectInfo getEffectInfo();

    EffectInfo setFilterConfig(VisualFilterConfig config);

    void setFilterId(int id);

    EffectInfo setTimelineRange(float from, float to);
}
