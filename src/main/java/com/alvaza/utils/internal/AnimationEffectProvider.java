/*
 * Builds one timed animation effect for a span given in seconds and, unless it applies globally,
 * attaches it to a media object's visual. The effect's id and parameters come from the filter
 * config when one is set. Failing that, they come from effectId, with an index parameter when
 * index is above 0. The result is always a one-element list.
 */
package com.alvaza.utils.internal;

import com.alvaza.annotation.EffectApplyRange;
import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.EffectResourceStore;
import com.alvaza.models.MediaObject;
import com.alvaza.models.VisualFilterConfig;

import java.util.ArrayList;
import java.util.List;

public class AnimationEffectProvider implements EffectDispatcher.EffectHandler {

    public VisualFilterConfig filterConfig;
    public MediaObject mediaObject;
    public int index = 0;

    @EffectApplyRange
    public int applyRange = 1;

    public int effectId;

    public AnimationEffectProvider(int effectId, int index, VisualFilterConfig configFilter, @EffectApplyRange int applyRange,
                                   MediaObject object) {
        this.effectId = effectId;
        this.index = index;
        this.filterConfig = configFilter;
        this.applyRange = applyRange;
        this.mediaObject = object;
    }

    @Override
    public List<AnimationEffects> createEffects(float start, float end, EffectResourceStore resourceStore) {

        List<AnimationEffects> animationEffectsList = new ArrayList<>();
        AnimationEffects animationEffects;
        // Branch order matters: a non-null filterConfig wins over effectId and index. Times are
        // cast to whole milliseconds, so start 1.25 and end 3.5 become 1250 and 3500, and 0.0015
        // becomes 1.
        if (null != filterConfig) {
            animationEffects = new AnimationEffects(filterConfig.getId(), filterConfig.build(),
                    (int) (start * 1000f), (int) (end * 1000f));
        } else if (index > 0) {
            VisualM.EffectParams params = new VisualM.EffectParams();
            params.index = index;
            animationEffects = new AnimationEffects(effectId,
                    params, (int) (start * 1000f), (int) (end * 1000f));
        } else {
            animationEffects = new AnimationEffects(effectId,
                    (int) (start * 1000f), (int) (end * 1000f));
        }

        // Only applyRange 1 marks the effect global. For any other value it is non-global and is
        // bound to the media's visual. If the media or its visual is null, the effect is still
        // returned, but unbound.
        if (applyRange == 1) {
            animationEffects.setGlobal(true);
        } else {
            animationEffects.setGlobal(false);

            //bind target
            if (null != mediaObject && mediaObject.getInternalObj().getVisualM() != null) {
                animationEffects.setMask(mediaObject.getInternalObj().getVisualM());
                mediaObject.getInternalObj().addAnimation(animationEffects);
            }
        }
        animationEffectsList.add(animationEffects);
        return animationEffectsList;
    }
}
