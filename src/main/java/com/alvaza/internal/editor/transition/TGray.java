/*
 * Selects the gray-map shader by the TRANSITION_GRAY ordinal, so enum order decides the shader. It
 * keeps the gray image path as given, without checking that the file exists.
 */
package com.alvaza.internal.editor.transition;

import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.models.TransitionType;

/**
 * The right group appears through a gray image: each pixel switches once the transition's
 * progress passes that pixel's gray value.
 */
public class TGray extends TCustomShaderBase {
    public final String grayAlphaPath;

    public TGray(MGroup left, MGroup right, String grayAlphaPath, int duration) {
        super(left, right, TransitionType.TRANSITION_GRAY.ordinal(), duration);
        this.grayAlphaPath = grayAlphaPath;
    }
}
