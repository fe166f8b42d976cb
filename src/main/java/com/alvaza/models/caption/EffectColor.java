/*
 * Caption gradient colour stop: a colour and its 0 to 1 position, both stored by
 * LabelObject.ColorStop.
 */
package com.alvaza.models.caption;

import com.alvaza.internal.editor.modal.LabelObject;

/**
 * One colour of a caption's text or outline, with its position (0..1) in the gradient.
 */
public class EffectColor extends LabelObject.ColorStop {

    public EffectColor(int color, float factor) {
        super(color, factor);
    }
}
