/*
 * Selects the leftward slide by handing the TRANSITION_TO_LEFT ordinal to the base as the shader
 * id, so enum order decides the shader.
 */
package com.alvaza.internal.editor.transition;

import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.models.TransitionType;

/**
 * The right group slides in to the left over the left one.
 */
public class TLeft extends TCustomShaderBase {

    public TLeft(MGroup left, MGroup right, int duration) {
        super(left, right, TransitionType.TRANSITION_TO_LEFT.ordinal(), duration);
    }
}
