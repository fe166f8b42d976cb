/*
 * Declares the handle for one blend effect in a recording: it exposes the effect and its recorder
 * control, and sets the effect's flexible timing and timeline range.
 */
package com.alvaza.recorder.api;

import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.BlendEffectObject;
import com.alvaza.recorder.RecorderControl;

/**
 * Control of a blend effect added to the recording.
 */
public interface RecorderBlendEffectCtrl extends RecorderResourceCtrlBase {
    RecorderControl getControl();

    BlendEffectObject getBlendEffect();

    void setFlexibleParam(AEFragmentInfo.FlexibleTimeParam param);

    void setTimelineRange(float from, float to);
}
