/*
 * Controller for animation effect visuals built from an effect type and effect params. setFilters
 * is overridden to route through applyFilters, which calls the base implementation and casts the
 * result back, so callers can chain on the subclass type.
 */
package com.alvaza.recorder.modal;

import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.recorder.RecorderPreviewUtil;

import java.util.List;

public class RecorderFilterEffect extends FilterController {
    public RecorderFilterEffect(VisualM visualM, RecorderPreviewUtil previewUtil) {
        super(visualM, previewUtil);
    }

    public static RecorderFilterEffect create(int type, VisualM.EffectParams params, RecorderPreviewUtil previewUtil) {

        AnimationEffects effects = new AnimationEffects(type, params);

        return new RecorderFilterEffect(effects, previewUtil);
    }


    public RecorderFilterEffect applyFilters(List<VisualFilterConfig> actives) {
        // The base setFilters returns this, so the cast holds. Calling this.setFilters here
        // instead would recurse without end.
        return (RecorderFilterEffect) super.setFilters(actives);
    }

    @Override
    public FilterController setFilters(final List<VisualFilterConfig> actives) {
        return applyFilters(actives);
    }
}
