/*
 * Selects the cross-fade by handing the TRANSITION_OVERLAP ordinal to the base as the shader id,
 * so enum order decides the shader.
 */
package com.alvaza.internal.editor.transition;

import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.models.TransitionType;

/**
 * The left group fades into the right one.
 */
public class TOverlap extends TCustomShaderBase {

    public TOverlap(MGroup left, MGroup right, int duration) {
        super(left, right, TransitionType.TRANSITION_OVERLAP.ordinal(), duration);
    }
}
