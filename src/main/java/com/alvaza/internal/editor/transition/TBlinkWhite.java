/*
 * Picks the fade-through-white shader by passing the TRANSITION_BLINK_WHITE ordinal as the shader
 * id, so reordering TransitionType changes which shader is chosen.
 */
package com.alvaza.internal.editor.transition;

import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.models.TransitionType;

/**
 * The left group fades to white and the right one fades in from white.
 */
public class TBlinkWhite extends TCustomShaderBase {

    public TBlinkWhite(MGroup left, MGroup right, int duration) {
        super(left, right, TransitionType.TRANSITION_BLINK_WHITE.ordinal(), duration);
    }
}
