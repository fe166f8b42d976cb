/*
 * Carries a caller-chosen filter id as the shader id instead of a TransitionType ordinal. It keeps
 * the given EffectParams reference exactly as passed, for the renderer to read.
 */
package com.alvaza.internal.editor.transition;

import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VisualM;

/**
 * A transition drawn by a custom filter shader (registered by id), with its parameters.
 */
public class TCustomShader extends TCustomShaderBase {
    public final VisualM.EffectParams params;

    public TCustomShader(MGroup left, MGroup right, int filterId, VisualM.EffectParams params, int duration) {
        super(left, right, filterId, duration);
        this.params = params;
    }
}
