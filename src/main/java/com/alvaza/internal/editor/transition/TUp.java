/*
 * Selects the upward slide by handing the TRANSITION_TO_UP ordinal to the base as the shader id,
 * so enum order decides the shader.
 */
package com.alvaza.internal.editor.transition;

import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.models.TransitionType;

/**
 * The right group slides in upwards over the left one.
 */
public class TUp extends TCustomShaderBase {

    public TUp(MGroup left, MGroup right, int duration) {
        super(left, right, TransitionType.TRANSITION_TO_UP.ordinal(), duration);
    }
}
