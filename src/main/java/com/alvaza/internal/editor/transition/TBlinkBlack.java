/*
 * Picks the fade-through-black shader by passing the TRANSITION_BLINK_BLACK ordinal as the shader
 * id, so reordering TransitionType changes which shader is chosen.
 */
package com.alvaza.internal.editor.transition;

import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.models.TransitionType;

/**
 * The left group fades to black and the right one fades in from black.
 */
public class TBlinkBlack extends TCustomShaderBase {

    public TBlinkBlack(MGroup left, MGroup right, int duration) {
        super(left, right, TransitionType.TRANSITION_BLINK_BLACK.ordinal(), duration);
    }
}
