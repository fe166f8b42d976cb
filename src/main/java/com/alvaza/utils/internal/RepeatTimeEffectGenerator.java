/*
 * Splits a single video visual into up to three clones. The first is a lead-in playing the source
 * up to `from`. The second covers from..to at double speed with repeat on. The third is a tail
 * stretched to end at the original timeline end. The list is cleared and refilled in place, and
 * each clone is bound to the media object when one is given. Lists with more than one visual, or
 * with no video object, come back unchanged.
 */
package com.alvaza.utils.internal;

import android.util.Log;

import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.MediaObject;

import java.util.List;

public class RepeatTimeEffectGenerator implements EffectLinker.EffectHandler {
    public String TAG = "RepeatTimeEffectGenerator";

    @Override
    public List<VisualM> apply(MediaObject object, float startTime, List<VisualM> effectVisuals, float from, float to, Object... params) {
        if (effectVisuals.size() > 1) {
            return effectVisuals;
        }
        final int fromMs = (int) (from * 1000);
        final int toMs = (int) (to * 1000);
        final int duration = toMs - fromMs;
        final VideoObject effectImage = EffectLinker.findVideoObject(effectVisuals);
        if (effectImage == null) {
            return effectVisuals;
        }
        float scaleSrc = effectImage.getSpeedFactor();
        int totalDuration = effectImage.getLength(true);
        effectImage.invalidate();

        effectVisuals.clear();

        final int srcOutStartTime = effectImage.getClipStart();
        // A clip end of 0 means the clip runs to the full length.
        final int srcOutEndTime = effectImage.getClipEnd() == 0 ? totalDuration : effectImage.getClipEnd();

        int lg;
        int st = 0 + srcOutStartTime;

        VideoObject visualM = EffectLinker.cloneVideoObject(effectImage);

        int outTime = 0;

        // The lead-in exists only when from > 0. With from 2 s, speed factor 1, timeline start 0
        // and clip start 500, its timeline is 0..2000 and its clip is 500..2500, capped at the
        // clip end.
        if (fromMs > 0) {
            outTime = effectImage.getTimelineStart();

            int inTime = outTime;
            int outStartTime = (int) (fromMs * scaleSrc + inTime);
            visualM.setTimelineRange(inTime, outStartTime);
            outTime = outStartTime;

            lg = fromMs + st;

            lg = Math.min(lg, srcOutEndTime);
            visualM.setClipRange(st, lg);
            st = lg;

            if (object != null)
                object.addBindedImageObjectInternal(visualM, startTime);

            effectVisuals.add(visualM);
        }

        int reserveStartTime = outTime;
        // Continuing the example with to = 5 s, the repeated part spans timeline 2000..5000 and
        // clip 2500..min(end, 5500).
        int reserveEndTime = (int) (duration * scaleSrc + reserveStartTime);

        visualM = EffectLinker.cloneVideoObject(effectImage);
        visualM.setTimelineRange(reserveStartTime, reserveEndTime);
        lg = Math.min(srcOutEndTime, srcOutStartTime + toMs);
        visualM.setClipRange(st, lg);
        visualM.setSpeed(scaleSrc * 2);
        visualM.setRepeat(true);

        st = lg;

        if (object != null)
            object.addBindedImageObjectInternal(visualM, startTime);
        effectVisuals.add(visualM);

        // lg now holds the repeated part's timeline end, which is where the tail starts.
        lg = visualM.getTimelineEnd();

        // A tail is only added when the range ends before the source's total duration and
        // some clip source remains after the repeated span.
        if (toMs < totalDuration && st < srcOutEndTime) {

            visualM = EffectLinker.cloneVideoObject(effectImage);
            visualM.setTimelineRange(lg, effectImage.getTimelineEnd());
            visualM.setClipRange(st, srcOutEndTime);

            float sourceTemp = visualM.getTimelineEnd() - visualM.getTimelineStart();
            float newDuration = visualM.getClipEnd() - visualM.getClipStart();
            // The tail's speed is timeline length over clip length. Timeline 5000..8000 over clip
            // 5500..7000 gives 3000 / 1500 = 2.0. The st < srcOutEndTime check keeps that clip
            // length positive.
            float scale = (0 + sourceTemp) / newDuration;
            visualM.setSpeed(scale);
            if (object != null)
                object.addBindedImageObjectInternal(visualM, startTime);
            effectVisuals.add(visualM);
        }

        for (int i = 0; i < effectVisuals.size(); i++) {
            VisualM m = effectVisuals.get(i);
            Log.e(TAG, "onGenerateEffect: " + i + "/" + effectVisuals.size() + " :" + m);
        }
        return effectVisuals;

    }

}
