/*
 * Wraps a blend effect for the recorder. It copies the given effect's media path, type, mask clip
 * type and chroma color, and builds a blend FilterController from them. Playback runs through a
 * PlaybackSyncSource, which also serves as this object's RecorderControl. Timeline range,
 * visibility and flexible time parameters are forwarded to that source.
 */
package com.alvaza.recorder;

import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.BlendEffectObject;
import com.alvaza.recorder.api.RecorderBlendEffectCtrl;
import com.alvaza.recorder.modal.FilterController;

import java.io.IOException;

public class BlendEffectObjectEx extends BlendEffectObject implements RecorderBlendEffectCtrl
        , RecorderControl.Factory {
    public final PlaybackSyncSource source;

    public BlendEffectObjectEx(RecorderPreviewUtil recorder, BlendEffectObject blend) throws IOException {
        super(blend.getMediaPath(), blend.getEffectObjectType(), blend.getMaskClipType());
        setChromaColor(blend.getChromaColor());

        int tag = 0;
        int type = 0;
        // Effect types other than SCREEN, CHROMA and MASK leave both type and tag at 0.
        switch (blend.getEffectObjectType()) {
            case SCREEN:
                type = 2;
                break;
            case CHROMA:
                type = 8;
                break;
            case MASK:
                type = 4;
                // Tag is 2 for MASK_CLIP_TB and 1 for any other mask clip type.
                tag = getMaskClipType() == EffectMaskClipType.MASK_CLIP_TB ? 2 : 1;
                break;
        }
        FilterController controller = FilterController.createBlend(type, tag, getChromaColor(), recorder);
        source = new PlaybackSyncSource("RecorderCore(blend)", recorder, getMediaPath(), controller, 0, blend.isForceSWDecoder());
        // Runs only after source is assigned, because the overridden setTimelineRange writes the
        // range and duration into source.
        setTimelineRange(blend.getTimelineFrom(), blend.getTimelineTo());
    }

    @Override
    public RecorderControl getControl() {
        return source;
    }

    @Override
    public BlendEffectObject getBlendEffect() {
        return this;
    }

    @Override
    public boolean isVisibility() {
        return source.isVisibility();
    }

    @Override
    public void setFlexibleParam(AEFragmentInfo.FlexibleTimeParam param) {
        source.setTimeParam(param);
    }

    @Override
    public void setTimelineRange(float from, float to) {
        // The base range is stored first, so getDuration on the next lines is read after the new
        // bounds are in place.
        super.setTimelineRange(from, to);
        source.setRange(from, to);
        source.setDuration(getDuration());
    }

    @Override
    public void setVisibility(boolean isVisibility) {
        source.setVisibility(isVisibility);
    }
}
