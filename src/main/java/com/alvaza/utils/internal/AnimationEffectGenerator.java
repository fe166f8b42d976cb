/*
 * Builds animation effects for a span given in seconds: one STATIC effect covers the whole span,
 * then one MOVE effect starts every `interval` ms and shrinks the unit rectangle toward its centre
 * over half an interval. It reuses the shared EffectDispatcher.matrix, so each MOVE effect resets
 * it before use.
 */
package com.alvaza.utils.internal;

import android.graphics.RectF;

import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.EffectResourceStore;

import java.util.ArrayList;
import java.util.List;

public class AnimationEffectGenerator implements EffectDispatcher.EffectHandler {
    public int interval = 500;

    @Override
    public List<AnimationEffects> createEffects(float startTime, float endTime, EffectResourceStore storeAnimation) {
        List<AnimationEffects> effects = new ArrayList<>();

        int startTimeMs = (int) (startTime * 1000);
        int endTimeMs = (int) (endTime * 1000);


        effects.add(new AnimationEffects(VisualM.AnimationType2.STATIC, startTimeMs, endTimeMs));

        // Start 0 s and end 1.2 s give MOVE effects at 0, 500 and 1000 ms; the last ends at
        // min(1200, 1250) = 1200.
        for (int i = startTimeMs; i < endTimeMs; i += interval) {


            AnimationEffects effect = new AnimationEffects(interval / 2, VisualM.AnimationType2.MOVE,
                    i, Math.min(endTimeMs, i + interval / 2));

            RectF src = new RectF(0, 0f, 1f, 1f);
            RectF dst = new RectF(src);

            float scale = 0.666f;
            EffectDispatcher.matrix.reset();

            // Scaling by 0.666 about (0.5, 0.5) maps (0, 0, 1, 1) to about (0.167, 0.167, 0.833,
            // 0.833).
            EffectDispatcher.matrix.setScale(scale, scale, 0.5f, 0.5f);

            EffectDispatcher.matrix.mapRect(dst, src);

            effect.setRegionF(src, dst);

            effect.updateTimeline(0, interval / 2);
            effect.setTimeRange(100,100,20);

            effects.add(effect);
        }

        return effects;
    }
}
