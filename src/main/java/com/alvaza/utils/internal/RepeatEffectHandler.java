/*
 * Builds a repeating pattern across a time range. For each step of duration milliseconds from the
 * start, it adds a playback segment covering the first half of the step and a decelerating move
 * segment that shrinks the unit region to 0.666 around its centre. The scaled rect is computed
 * with EffectDispatcher's shared static matrix.
 */
package com.alvaza.utils.internal;

import android.graphics.RectF;

import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.EffectResourceStore;

import java.util.ArrayList;
import java.util.List;

public class RepeatEffectHandler implements EffectDispatcher.EffectHandler {
    public int duration = 500;

    @Override
    public List<AnimationEffects> createEffects(float startTime, float endTime, EffectResourceStore resource) {
        List<AnimationEffects> mediaList = new ArrayList<>();
        // Seconds are scaled by 1000 and truncated to int, so 1.2345 becomes 1234.
        int t = (int) (endTime * 1000);
        AnimationEffects mediaObject;
        // With start 1.0, end 2.0 and duration 500, ms takes the values 1000 and 1500, giving
        // segments 1000–1250 and 1500–1750. With end 1.2, the single segment is clipped to
        // 1000–1200.
        for (int ms = (int) (startTime * 1000); ms < t; ) {
            mediaObject = new AnimationEffects(65551, ms, Math.min(t, ms + (duration / 2)));// 播放 50%
            mediaObject.setOffset(duration / 2, 0);
            mediaList.add(mediaObject);

            mediaObject = new AnimationEffects(duration / 2, VisualM.AnimationType2.MOVE, ms, Math.min(t, ms + (duration / 2)));
            mediaObject.setAnimation(VisualM.AnimationType2.MOVE, VisualM.Interpolator.DECELERATE);
            RectF src = new RectF(0, 0, 1, 1);
            RectF dst = new RectF(src);
            // The matrix is shared, so it is reset first to clear any earlier handler's transform.
            EffectDispatcher.matrix.reset();
            // Scaling about (0.5, 0.5) maps the unit rect to about (0.167, 0.167, 0.833, 0.833).
            EffectDispatcher.matrix.setScale(0.666f, 0.666f, 0.5f, 0.5f);
            EffectDispatcher.matrix.mapRect(dst, src);
            mediaObject.setRegionF(src, dst);
            mediaList.add(mediaObject);

            ms += duration;
        }
        return mediaList;
    }
}
