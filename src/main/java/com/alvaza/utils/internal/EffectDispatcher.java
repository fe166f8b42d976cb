/*
 * Turns an EffectResource into the AnimationEffects list for its time span. A resource whose
 * filter id is -1 and whose effect type is set is routed to the EffectHandler that the static
 * block registered for that type in a shared map. A resource with any other filter id goes to a
 * new AnimationEffectProvider built from its filter settings. Both paths return null unless the
 * start time is strictly before the end time.
 */
package com.alvaza.utils.internal;

import android.graphics.Matrix;

import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.models.EffectResourceStore;
import com.alvaza.models.EffectType;
import com.alvaza.models.internal.EffectResource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EffectDispatcher {
    public static Matrix matrix = new Matrix();

    public static List<AnimationEffects> dispatch(EffectResource res) {
        // A resource with a null effect type and filter id -1 falls to the else branch, skips the
        // provider and gets null.
        if (res.getEffectType() != null && res.getFilterId() == -1) {

            EffectHandler handler = handlers.get(res.getEffectType());
            // An unregistered type gives a null handler, so the result is null rather than an
            // empty list.
            if (res.getStartTime() < res.getEndTime() && handler != null) {
                return handler.createEffects(res.getStartTime(), res.getEndTime(), res);
            }


            return null;
        } else {
            if (res.getFilterId() != -1) {
                AnimationEffectProvider animationEffectProvider = new AnimationEffectProvider(res.getFilterId(),
                        res.getDuration(), res.getFilterConfig(), res.getApplyRange(), res.getPipMediaObject());
                if (res.getStartTime() < res.getEndTime()) {

                    return animationEffectProvider.createEffects(res.getStartTime(), res.getEndTime(), res);
                }
            }
            return null;
        }

    }

    public interface EffectHandler {
        List<AnimationEffects> createEffects(float startSecond, float endSecond,
                                             EffectResourceStore effectResourceStore);
    }

    /**
     * Static and shared by every caller, so a handler registered anywhere is seen by all later
     * dispatches.
     */
    public static Map<EffectType, EffectHandler> handlers = new HashMap<>();

    static {
        register(EffectType.AWAKENE, new AnimationEffectGenerator());

        register(EffectType.HEARTBEAT, new ScaleEffectHandler());

        register(EffectType.TREMBLE, new RepeatEffectHandler());

        register(EffectType.SPOTLIGHT, new SpotlightEffectBuilder());
    }

    /**
     * HashMap.put replaces any handler already stored under the same type, so a later register
     * call overrides one from the static block.
     */
    public static void register(EffectType type, EffectHandler effectHandler) {
        handlers.put(type, effectHandler);
    }
}
