/*
 * Makes one move animation that spans the whole range. Its clip points alternate between the full
 * unit rect and a centred rect scaled to 0.7, and it uses EffectDispatcher's shared static matrix.
 */
package com.alvaza.utils.internal;

import android.graphics.RectF;

import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.EffectResourceStore;

import java.util.ArrayList;
import java.util.List;

public class ScaleEffectHandler implements EffectDispatcher.EffectHandler {
    public int duration = 500;

    @Override
    public List<AnimationEffects> createEffects(float startTime, float endTime, EffectResourceStore resource) {
        List<AnimationEffects> mediaList = new ArrayList<>();
        AnimationEffects mediaObject = new AnimationEffects(duration, VisualM.AnimationType2.MOVE, (int) (startTime * 1000), (int) (endTime * 1000));
        RectF src = new RectF(0, 0, 1, 1);
        RectF dst = new RectF(src);
        EffectDispatcher.matrix.reset();
        // Scaling about the centre maps the unit rect to (0.15, 0.15, 0.85, 0.85).
        EffectDispatcher.matrix.setScale(0.7f, 0.7f, 0.5f, 0.5f);
        EffectDispatcher.matrix.mapRect(dst, src);
        // Points go full at 0, scaled at 100, full again at 100, scaled at 200, full at 200, and
        // full held to 500. Two points sharing a position make the switch back a jump rather than
        // a tween.
        mediaObject.addClipPoint(src, 0);
        mediaObject.addClipPoint(dst, 100);
        mediaObject.addClipPoint(src, 100);
        mediaObject.addClipPoint(dst, 200);
        mediaObject.addClipPoint(src, 200);
        mediaObject.addClipPoint(src, 500);
        mediaList.add(mediaObject);
        return mediaList;
    }
}
